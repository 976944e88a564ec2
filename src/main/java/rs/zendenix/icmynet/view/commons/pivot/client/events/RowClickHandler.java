package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link RowClickEvent} event
 * 
 *
 */
public interface RowClickHandler extends EventHandler
{
	/**
	 * Called with the event describing the clicked row.
	 */
	public void onClick(RowClickEvent event);
}
