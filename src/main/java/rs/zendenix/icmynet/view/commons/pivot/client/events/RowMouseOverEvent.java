package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired a row's mouse over event
 * 
 *
 */
public class RowMouseOverEvent extends GwtEvent<RowMouseOverHandler> {
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<RowMouseOverHandler> TYPE = new com.google.gwt.event.shared.GwtEvent.Type<RowMouseOverHandler>();

	/** the row index */
	private int row_index;

	/**
	 * Construct an object for the RowMouseOverEvent
	 * 
	 * @param row_index the row index with which the overed cell belongs to
	 */
	public RowMouseOverEvent(int row_index) {
		// Only the row index is carried, with no row object, unlike the click events.
		this.row_index = row_index;
	}

	/**
	 * Get the row index
	 * @return The row index of the table
	 */
	public int getRowIndex() {
		return row_index;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<RowMouseOverHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RowMouseOverHandler handler) {
		// Calls onMouseOver on each handler registered under TYPE.
		handler.onMouseOver(this);
	}

}
