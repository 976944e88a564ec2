package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link RowMouseOverEvent} event
 * 
 *
 */
public interface RowMouseOverHandler extends EventHandler {
	/**
	 * Called with the event holding the index of the row under the pointer.
	 */
	public void onMouseOver(RowMouseOverEvent event);
}
