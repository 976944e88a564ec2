package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link DataLoadedEvent} event
 * 
 *
 */
public interface DataLoadedHandler extends EventHandler
{
	/**
	 * Called with the event carrying the loaded DataResponse.
	 */
	public void onComplete(DataLoadedEvent e);
}
