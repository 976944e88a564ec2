package rs.zendenix.icmynet.view.commons.panel.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after a widget has laid out its content again (for example after a scroll panel refresh).
 */
public class LayoutUpdateEvent extends GwtEvent<LayoutUpdateEvent.Handler> {

	public static final Type<LayoutUpdateEvent.Handler> TYPE = new Type<LayoutUpdateEvent.Handler>();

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
		 * Called after the layout has changed.
		 */
		void onChange();
	}
}
