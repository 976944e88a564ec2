package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the XY chart library, which can't be had. Fired when the user zooms into an x range
 * (see XYChart.ZoomType); the handler method name onZoomIn is the stand-in's choice.
 */
public class ZoomInEvent extends GwtEvent<ZoomInEvent.Handler> {

	public interface Handler extends EventHandler {
		void onZoomIn(ZoomInEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onZoomIn(this);
	}
}
