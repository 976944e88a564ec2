package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the XY chart library, which can't be had. Fired by the chart at the end of every
 * draw.
 */
public class RenderEndEvent extends GwtEvent<RenderEndEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEnd(RenderEndEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEnd(this);
	}
}
