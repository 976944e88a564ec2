package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that the table has been rendered again or has expanded or collapsed subrows,
 * so its layout (height) may have changed.
 *
 */
public class LayoutUpdateEvent extends GwtEvent<LayoutUpdateEvent.Handler> {

	/**
	 * Shared type key for every layout update event.
	 */
	public static final Type<LayoutUpdateEvent.Handler> TYPE = new Type<LayoutUpdateEvent.Handler>();

	public LayoutUpdateEvent() {
	}

	@Override
	public Type<LayoutUpdateEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onChange();
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that the layout of the table has changed
		 */
		void onChange();
	}
}
