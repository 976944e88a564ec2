package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link PageRequestEvent} event
 * 
 *
 */
public interface PageRequestHandler extends EventHandler
{
	/**
	 * Called with the event holding the requested page number.
	 */
	public void onPageRequest(PageRequestEvent e);
}
