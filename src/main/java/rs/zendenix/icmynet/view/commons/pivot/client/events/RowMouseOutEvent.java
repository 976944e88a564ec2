package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired a row's mouse out event
 * 
 *
 */
public class RowMouseOutEvent extends GwtEvent<RowMouseOutHandler> {
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<RowMouseOutHandler> TYPE = new com.google.gwt.event.shared.GwtEvent.Type<RowMouseOutHandler>();

	/** the row index */
	private int row_index;

	/**
	 * Construct an object for the RowMouseOutEvent
	 * 
	 * @param row_index the row index which the left cell belongs to
	 */
	public RowMouseOutEvent(int row_index) {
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
	public com.google.gwt.event.shared.GwtEvent.Type<RowMouseOutHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RowMouseOutHandler handler) {
		// Calls onMouseOut on each handler registered under TYPE.
		handler.onMouseOut(this);
	}

}
