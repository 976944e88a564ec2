package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;

/**
 * Event that is fired when user groups table
 * 
 *
 */
public class GroupEvent extends GwtEvent<GroupHandler>
{
	/** the event type */
	public static Type<GroupHandler>	TYPE	= new Type<GroupHandler>();
	/**
	 * Column head cell the table was grouped by, stored exactly as supplied.
	 */
	private Cell<?, ?>					groupedBy;

	/**
	 * Event that is fired when user groups table
	 * 
	 * @param groupedBy
	 *            the cell containing the grouping
	 */
	public GroupEvent(Cell<?, ?> groupedBy)
	{
		this.groupedBy = groupedBy;
	}

	public Cell<?, ?> getGroupedBy()
	{
		return groupedBy;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<GroupHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(GroupHandler handler)
	{
		// Calls onGroup on each handler registered under TYPE.
		handler.onGroup(this);		
	}
}
