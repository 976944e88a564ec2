package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link SortEvent} event
 * 
 *
 */
public interface SortHandler extends EventHandler {
	/**
	 * Called with the event holding the sort cell and direction.
	 */
	public void onSort(SortEvent e);
}
