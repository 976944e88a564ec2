package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link GroupEvent} event
 * 
 *
 */
public interface GroupHandler extends EventHandler
{
	/**
	 * Called with the event naming the cell the grouping uses.
	 */
	public void onGroup(GroupEvent e);
}
