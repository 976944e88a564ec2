package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link CellClickEvent} event
 * 
 *
 */
public interface CellClickHandler extends EventHandler
{
	/**
	 * Called with the CellClickEvent being dispatched to this handler.
	 */
	public void onClick(CellClickEvent event);
}
