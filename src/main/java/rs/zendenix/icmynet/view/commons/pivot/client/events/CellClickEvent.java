package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user clicks on a cell
 * 
 *
 */
public class CellClickEvent extends CellContextEvent<CellClickHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<CellClickHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<CellClickHandler>();

	/** the <tbody> or <thead> element containing the clicked cell */
	private TableSectionElement													row_owner;

	/**
	 * Event that is fired when user clicks on a cell
	 * 
	 * @param row_index
	 *            the row containing the cell
	 * @param cell_index
	 *            the cell index
	 * @param row_object
	 *            object representing the row containing the cell
	 * @param parent_row_object
	 * @param row_owner
	 */
	public CellClickEvent(int row_index, int cell_index, Object row_object, Object parent_row_object,
			TableSectionElement row_owner)
	{
		// The cell index is kept by CellContextEvent and the row data by RowContextEvent. This
		// class adds only the section element.
		super(row_index, cell_index, row_object, parent_row_object);
		this.row_owner = row_owner;
	}

	/**
	 * Despite the name, this returns the enclosing tbody or thead element, not the row itself.
	 */
	public TableSectionElement getRowElement()
	{
		return row_owner;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<CellClickHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(CellClickHandler handler)
	{
		// Calls onClick, the only method CellClickHandler declares.
		handler.onClick(this);
	}
}
