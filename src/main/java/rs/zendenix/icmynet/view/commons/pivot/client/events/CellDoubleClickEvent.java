/*
 * Double-click event on a table cell that carries row index, cell index, row object and parent row
 * object through CellContextEvent; GWT calls dispatch, which forwards to onDoubleClick.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user double clicks on a cell
 * 
 *
 */
public class CellDoubleClickEvent extends CellContextEvent<CellDoubleClickEvent.Handler>
{
	/**
	 * A handler registered under this key only receives events whose getAssociatedType returns
	 * this same instance.
	 */
	public static com.google.gwt.event.shared.GwtEvent.Type<Handler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<Handler>();
	
	public interface Handler extends EventHandler
	{
		public void onDoubleClick(CellDoubleClickEvent event);
	}

	public CellDoubleClickEvent(int row_index, int cell_index, Object row_object, Object parent_row_object)
	{
		super(row_index, cell_index, row_object, parent_row_object);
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
