package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user clicks on a row
 * 
 *
 */
public class RowClickEvent extends RowContextEvent<RowClickHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<RowClickHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<RowClickHandler>();

	/**
	 * Event that is fired when user clicks on a row
	 * 
	 * @param row_index
	 *            the row index
	 * @param row_object
	 *            object representing the row containing the cell
	 * @param parent_row_object
	 */
	public RowClickEvent(int row_index, Object row_object, Object parent_row_object)
	{
		// A row click has no cell index. Row index, row object and parent row object are all kept
		// by RowContextEvent.
		super(row_index, row_object, parent_row_object);
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<RowClickHandler> getAssociatedType()
	{
		// Returns the shared static TYPE that RowClickHandler instances are registered under.
		return TYPE;
	}

	@Override
	protected void dispatch(RowClickHandler handler)
	{
		handler.onClick(this);
	}
}
