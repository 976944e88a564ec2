package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link RowMouseOutEvent} event
 * 
 *
 */
public interface RowMouseOutHandler extends EventHandler {
	/**
	 * Called with the event holding the index of the row the pointer left.
	 */
	public void onMouseOut(RowMouseOutEvent event);
}
