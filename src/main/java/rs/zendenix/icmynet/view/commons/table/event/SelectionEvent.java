package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that the selection of the table has changed. It carries no payload; handlers
 * read the selection from the table.
 *
 */
public class SelectionEvent extends GwtEvent<SelectionEvent.Handler> {

	/**
	 * Shared type key for every selection event.
	 */
	public static final Type<SelectionEvent.Handler> TYPE = new Type<SelectionEvent.Handler>();

	public SelectionEvent() {
	}

	@Override
	public Type<SelectionEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSelection(this);
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that the selection has changed
		 * @param event the event
		 */
		void onSelection(SelectionEvent event);
	}
}
