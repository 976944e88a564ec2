package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;

/**
 * Event signalling that a column grouping should be changed. This event
 * contains the cell that triggers this grouping action. The event is
 * cancellable.
 * 
 */
public class GroupChangeEvent extends CancellableEvent<GroupChangeEvent.Handler> {
	/**
	 * Shared type key for all group change events.
	 */
	public static final Type<GroupChangeEvent.Handler> TYPE = new Type<GroupChangeEvent.Handler>();
	
	/**
	 * The head cell that triggered the grouping action.
	 */
	private HeadCell headCell;

	/**
	 * Constructs a group change event
	 * @param headCell the cell which triggered this grouping action
	 */
	public GroupChangeEvent(HeadCell headCell) {
		this.headCell = headCell;
	}

	/**
	 * Delivers the cell which triggered this grouping action
	 * @return the cell
	 */
	public HeadCell getSortCell() {
		return headCell;
	}

	@Override
	public Type<GroupChangeEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Handlers may call cancel() here; the flag is what the sender can inspect afterwards.
		handler.onGroup(this);
	}

	public interface Handler extends EventHandler {
		void onGroup(GroupChangeEvent event);
	}
}
