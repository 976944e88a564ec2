package rs.zendenix.icmynet.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.chart.data.PieDatapoint;

/**
 * Stand-in for the pie chart library: a click on a slice, fired after the slice's selected flag
 * was toggled.
 */
public class PieClickEvent extends GwtEvent<PieClickEvent.Handler> {

	public interface Handler extends EventHandler {
		void onClick(PieClickEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	private final PieDatapoint datapoint;

	public PieClickEvent(PieDatapoint datapoint) {
		this.datapoint = datapoint;
	}

	public PieDatapoint getDatapoint() {
		return datapoint;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onClick(this);
	}
}
