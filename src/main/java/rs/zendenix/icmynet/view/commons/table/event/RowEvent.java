package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.Event;

/**
 * Event signalling a browser event on a row of the associated table.
 * 
 */
public class RowEvent extends GwtEvent<RowEvent.Handler> {

	/**
	 * Shared type key for all row events.
	 */
	public static final Type<RowEvent.Handler> TYPE = new Type<RowEvent.Handler>();
	
	private Event domEvent;
	
	/**
	 * Only the DOM event is kept; the row itself has to be found from it.
	 */
	public RowEvent(Event domEvent) {
		this.domEvent = domEvent;
	}
	
	/**
	 * @return the internal DOM event
	 */
	public Event getDomEvent() {
		return domEvent;
	}
	
	@Override
	public Type<RowEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Dispatches to onBrowserEvent, the same name CellEvent.Handler uses.
		handler.onBrowserEvent(this);
	}
	
	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler of a browser event on a row
		 * 
		 * @param event the event
		 */
		void onBrowserEvent(RowEvent event);
	}
}
