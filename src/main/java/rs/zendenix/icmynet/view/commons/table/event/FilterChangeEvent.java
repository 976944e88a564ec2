package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;

/**
 * Event signalling that a column filter should be changed. This event contains
 * the cell that triggers this filter action. The event is cancellable.
 * 
 */
public class FilterChangeEvent extends CancellableEvent<FilterChangeEvent.Handler> {

	/**
	 * Shared type key for all filter change events.
	 */
	public static final Type<FilterChangeEvent.Handler> TYPE = new Type<FilterChangeEvent.Handler>();
	
	/**
	 * The head cell that triggered the filter action.
	 */
	private HeadCell headCell;

	/**
	 * Constructs a filter change event
	 * @param headCell the cell which triggered this filter action
	 */
	public FilterChangeEvent(HeadCell headCell) {
		this.headCell = headCell;
	}

	/**
	 * Delivers the cell which triggered this filter action
	 * @return the cell
	 */
	public HeadCell getSortCell() {
		return headCell;
	}

	@Override
	public Type<FilterChangeEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Handlers may call cancel() here; the flag is what the sender can inspect afterwards.
		handler.onFilterEvent(this);
	}

	public interface Handler extends EventHandler {
		void onFilterEvent(FilterChangeEvent event);
	}
}
