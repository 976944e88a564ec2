package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link PagerClickEvent} event
 * 
 *
 */
public interface PagerClickHandler extends EventHandler
{
	/**
	 * Called with the event naming which pager button was clicked.
	 */
	public void onClick(PagerClickEvent event);
}
