/*
 * Client bundle that compiles the severity display stylesheet and exposes it through one shared
 * instance whose ensureInjected call adds it to the page.
 */
package rs.zendenix.icmynet.view.commons.display.severity.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface SeverityDisplayBundle extends ClientBundle {
	
	public static final SeverityDisplayBundle severitybundleInstance = GWT.create(SeverityDisplayBundle.class);
		
	/**
	 * NotStrict stops the compiler from rejecting class names that have no accessor here, since
	 * this resource declares none.
	 */
	@Source("rs/zendenix/icmynet/view/commons/display/severity/resource/severityDisplay.css")
	@CssResource.NotStrict
	public CssResource severityDisplayCss();
}
