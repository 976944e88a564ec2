/*
 * Bundles the tab panel stylesheet as a CSS resource, reached through one shared instance that GWT
 * generates.
 */
package rs.zendenix.icmynet.view.commons.tab.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * TabPanel ClientBundle, containing CSS for
 * {@link rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel AdvancedTabPanel}
 *
 */
public interface AdvancedTabPanelBundle extends ClientBundle{

	public static AdvancedTabPanelBundle instance = GWT.create(AdvancedTabPanelBundle.class);
	
	/**
	 * NotStrict lets the stylesheet use class names that have no matching accessor, since this
	 * interface declares none.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/AdvancedTabPanel.css")
	@CssResource.NotStrict
	public CssResource tabPanelCss();
}
