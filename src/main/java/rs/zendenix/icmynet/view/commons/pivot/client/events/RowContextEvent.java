package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Abstract class for row contextual events
 * 
 *
 * @param <H>
 */
public abstract class RowContextEvent<H extends EventHandler> extends GwtEvent<H>
{
	/** the index of the row containing the cell */
	private int		row_index;

	/** the data object containing the row data */
	private Object	row_object;
	
	/** the data object containing the parent row data (if this is a sub-row) */
	private Object	parent_row_object;

	/**
	 * Abstract class for row contextual events
	 * 
	 * @param row_index
	 *            the index of the row
	 * @param row_object
	 *            the data object containing the row data
	 */
	public RowContextEvent(int row_index, Object row_object, Object parent_row_object)
	{
		// Stored as given. A null parent_row_object marks a top-level row rather than a sub-row.
		this.row_index = row_index;
		this.row_object = row_object;
		this.parent_row_object = parent_row_object;
	}

	public int getRowIndex()
	{
		return row_index;
	}

	public Object getRowObject()
	{
		return row_object;
	}
	
	public Object getParentRowObject()
	{
		return parent_row_object;
	}	

	/**
	 * True only when a parent row object was supplied. Handlers use this to tell sub-rows from
	 * top-level rows.
	 */
	public boolean isSubRowEvent(){
		return parent_row_object != null;
	}

	@Override
	public abstract com.google.gwt.event.shared.GwtEvent.Type<H> getAssociatedType();

	/**
	 * Redeclared abstract so every concrete row event must supply its own Type and dispatch.
	 */
	@Override
	protected abstract void dispatch(H e);
}
