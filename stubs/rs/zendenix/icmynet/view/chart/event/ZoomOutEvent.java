package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the XY chart library, which can't be had. Fired when the user goes back one zoom
 * step (see XYChart.ZoomType); the handler method name onZoomOut is the stand-in's choice.
 */
public class ZoomOutEvent extends GwtEvent<ZoomOutEvent.Handler> {

	public interface Handler extends EventHandler {
		void onZoomOut(ZoomOutEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onZoomOut(this);
	}
}
