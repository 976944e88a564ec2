package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for the {@link ColumnHeadClickEvent} event
 * 
 *
 */
public interface ColumnHeadClickHandler extends EventHandler
{
	public void onClick(ColumnHeadClickEvent event);
}
