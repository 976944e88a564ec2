package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Panel;

/**
 * Stand-in for the XY chart library, which can't be had. Fired by the chart once a plot's container
 * for user widgets (at the plot's top right corner) exists, on the plot's first draw.
 */
public class PlotUserWidgetsAttachEvent extends GwtEvent<PlotUserWidgetsAttachEvent.Handler> {

	public interface Handler extends EventHandler {
		void onAttach(PlotUserWidgetsAttachEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	private final Panel container;

	public PlotUserWidgetsAttachEvent(Panel container) {
		this.container = container;
	}

	public Panel getContainer() {
		return container;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onAttach(this);
	}
}
