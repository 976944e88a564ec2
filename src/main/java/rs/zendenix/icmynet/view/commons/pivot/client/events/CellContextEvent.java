package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Abstract class for cell contextual events
 *
 * @param <H>
 */
public abstract class CellContextEvent<H extends EventHandler> extends RowContextEvent<H>
{
	/** the index of the cell in the row */
	private int cell_index;

	/**
	 * Abstract class for cell contextual events
	 * 
	 * @param row_index
	 *            the row containing the cell
	 * @param cell_index
	 *            the cell index
	 * @param row_object
	 *            object representing the row containing the cell
	 * @param parent_row_object
	 */
	public CellContextEvent(int row_index, int cell_index, Object row_object, Object parent_row_object)
	{
		// Row index, row object and parent row object are stored by RowContextEvent. Only the cell
		// index lives here.
		super(row_index, row_object, parent_row_object);
		this.cell_index = cell_index;
	}

	public int getCellIndex()
	{
		return cell_index;
	}

	/**
	 * Redeclared abstract so each concrete cell event must supply its own Type and dispatch.
	 */
	@Override
	public abstract com.google.gwt.event.shared.GwtEvent.Type<H> getAssociatedType();


	@Override
	protected abstract void dispatch(H e);
}
