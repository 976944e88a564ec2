package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;

/**
 * Event signalling that the sorting should be changed. This event contains
 * the column header cell that triggers this sorting action. The event is
 * cancellable.
 * 
 */
public class SortChangeEvent extends CancellableEvent<SortChangeEvent.Handler> {
	public static final Type<SortChangeEvent.Handler> TYPE = new Type<SortChangeEvent.Handler>();
	
	private HeadCell sortCell;

	/**
	 * Constructs a sort change event
	 * @param sortCell the cell which triggered this sorting action
	 */
	public SortChangeEvent(HeadCell sortCell) {
		this.sortCell = sortCell;
	}

	/**
	 * Delivers the cell which triggered this sorting action
	 * @return the cell
	 */
	public HeadCell getSortCell() {
		return sortCell;
	}

	@Override
	public Type<SortChangeEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSortEvent(this);
	}

	public interface Handler extends EventHandler {
		void onSortEvent(SortChangeEvent event);
	}
}
