package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;

/**
 * Event that is fired when user sorts table
 * 
 *
 */
public class SortEvent extends GwtEvent<SortHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<SortHandler> TYPE 		= new com.google.gwt.event.shared.GwtEvent.Type<SortHandler>();
	private Cell<?,?> sortedBy;
	/**
	 * Direction is a plain int. This class neither checks nor interprets its value.
	 */
	private int sortDirection;
	
	/**
	 * Event that is fired when user sorts table
	 * @param sortBy the cell containing the sorting
	 * @param sortDirection the sorting direction
	 */
	public SortEvent(Cell<?,?> sortBy, int sortDirection){
		// Both values are stored as given. The cell is not checked for null.
		this.sortedBy = sortBy;
		this.sortDirection = sortDirection;
	}
	
	public Cell<?,?> getSortedBy(){
		return sortedBy;
	}
	
	public int getSortDirection(){
		return sortDirection;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<SortHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SortHandler handler) {
		// Calls onSort on each handler registered under TYPE.
		handler.onSort(this);
	}

}
