package rs.zendenix.icmynet.view.commons.pivot.client.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * Stylesheet of the PivotPageBrowser. Its class names are set as literals, so pageBrowser.css
 * declares them external.
 */
public interface PageBrowserClientBundle extends ClientBundle {

	PageBrowserClientBundle instance = GWT.create(PageBrowserClientBundle.class);

	@Source("pageBrowser.css")
	CssResource pageBrowserCss();
}
