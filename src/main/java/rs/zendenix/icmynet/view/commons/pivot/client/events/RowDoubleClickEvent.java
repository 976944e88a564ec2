package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user double clicks on a row
 * 
 *
 */
public class RowDoubleClickEvent extends RowContextEvent<RowDoubleClickEvent.Handler>
{
	/**
	 * Separate Type from RowClickEvent, so click and double-click handlers never receive each
	 * other's events.
	 */
	public static com.google.gwt.event.shared.GwtEvent.Type<Handler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<Handler>();

	/**
	 * Nested handler interface, registered against RowDoubleClickEvent.TYPE.
	 */
	public interface Handler extends EventHandler
	{
		public void onDoubleClick(RowDoubleClickEvent event);
	}

	
	/**
	 * Event that is fired when user double clicks on a row
	 * 
	 * @param row_index
	 *            the row index
	 * @param row_object
	 *            object representing the row containing the cell
	 * @param parent_row_object
	 */
	public RowDoubleClickEvent(int row_index, Object row_object, Object parent_row_object)
	{
		// All row data is stored by RowContextEvent. This class adds nothing.
		super(row_index, row_object, parent_row_object);
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler)
	{
		handler.onDoubleClick(this);
	}
}
