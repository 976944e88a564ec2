package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.pivot.client.PivotTable;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;

/**
 * Event that is fired when user clicks on a column head
 * 
 *
 */
public class ColumnHeadClickEvent extends GwtEvent<ColumnHeadClickHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<ColumnHeadClickHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<ColumnHeadClickHandler>();

	/** the column head clicked on */
	private Cell<?, ?>																cell;

	/** the <tbody> or <thead> element containing the clicked cell */
	private TableSectionElement														row_owner;
	
	/**
	 * Table that owns the clicked column. Its wildcard type parameters mean handlers must cast to
	 * use typed members.
	 */
	private PivotTable<?, ?> table;

	/**
	 * Event that is fired when user clicks on a column head
	 * 
	 * @param cell
	 *            the column head clicked on
	 * @param table
	 *            the table containing the column
	 * @param row_owner
	 *            the element containing the clicked cell
	 */
	public ColumnHeadClickEvent(Cell<?, ?> cell, PivotTable<?, ?> table, TableSectionElement row_owner)
	{
		// All three references are stored as given. None are checked for null.
		this.cell = cell;
		this.table = table;
		this.row_owner = row_owner;
	}

	public Cell<?, ?> getCell()
	{
		return cell;
	}

	public PivotTable<?, ?> getTable()
	{
		return table;
	}

	/**
	 * Returns the tbody or thead element holding the head cell, not the row.
	 */
	public TableSectionElement getRowElement()
	{
		return row_owner;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<ColumnHeadClickHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(ColumnHeadClickHandler handler)
	{
		// Calls onClick on ColumnHeadClickHandler, which shares the method name with other click
		// handlers but takes this event type.
		handler.onClick(this);
	}
}
