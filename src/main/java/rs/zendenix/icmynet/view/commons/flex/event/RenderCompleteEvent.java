package rs.zendenix.icmynet.view.commons.flex.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired at the end of every render of the table, also when it has no data.
 */
public class RenderCompleteEvent extends GwtEvent<RenderCompleteEvent.Handler> {

	public interface Handler extends EventHandler {
		void onRenderComplete(RenderCompleteEvent event);
	}

	public static final Type<Handler> TYPE = new Type<RenderCompleteEvent.Handler>();

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onRenderComplete(this);
	}
}
