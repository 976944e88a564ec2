package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that the whole data set of the table has changed, so every row must be
 * rendered again.
 *
 */
public class DataChangedEvent extends GwtEvent<DataChangedEvent.Handler> {

	/**
	 * Shared type key for every data changed event.
	 */
	public static final Type<DataChangedEvent.Handler> TYPE = new Type<DataChangedEvent.Handler>();

	public DataChangedEvent() {
	}

	@Override
	public Type<DataChangedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onChange(this);
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that the whole data set has changed
		 * @param event the event
		 */
		void onChange(DataChangedEvent event);
	}
}
