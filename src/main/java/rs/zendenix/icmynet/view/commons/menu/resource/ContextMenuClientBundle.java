/*
 * Supplies the context menu stylesheet as a GWT CssResource, reached through one shared,
 * deferred-bound bundle instance.
 */
package rs.zendenix.icmynet.view.commons.menu.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface ContextMenuClientBundle extends ClientBundle {
	
	/**
	 * Callers call ensureInjected on this shared instance's stylesheet before using its class
	 * names.
	 */
	ContextMenuClientBundle instance = GWT.create(ContextMenuClientBundle.class);
	
	/**
	 * NotStrict stops the build from rejecting CSS classes that have no accessor method here.
	 */
	@Source("contextmenu.css")
	@CssResource.NotStrict
	CssResource contextMenuCss();
	
}
