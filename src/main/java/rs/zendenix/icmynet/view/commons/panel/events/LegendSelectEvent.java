package rs.zendenix.icmynet.view.commons.panel.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on an event bus when the selection of a legend changes; the source is the legend panel.
 */
public class LegendSelectEvent extends GwtEvent<LegendSelectEvent.Handler> {

	public static final Type<LegendSelectEvent.Handler> TYPE = new Type<LegendSelectEvent.Handler>();

	private final Object element;

	/**
	 * @param element the selected legend element, or null when the selection was cleared
	 */
	public LegendSelectEvent(Object element) {
		this.element = element;
	}

	public Object getElement() {
		return element;
	}

	@Override
	public Type<LegendSelectEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onLegendSelect(this);
	}

	public interface Handler extends EventHandler {

		void onLegendSelect(LegendSelectEvent event);
	}
}
