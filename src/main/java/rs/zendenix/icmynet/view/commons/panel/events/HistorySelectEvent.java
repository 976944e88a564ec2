package rs.zendenix.icmynet.view.commons.panel.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on an event bus when a history item has been picked; the source is the history panel.
 */
public class HistorySelectEvent extends GwtEvent<HistorySelectEvent.Handler> {

	public static final Type<HistorySelectEvent.Handler> TYPE = new Type<HistorySelectEvent.Handler>();

	private final Object selected;

	/**
	 * @param selected the chosen history item
	 */
	public HistorySelectEvent(Object selected) {
		this.selected = selected;
	}

	public Object getSelected() {
		return selected;
	}

	@Override
	public Type<HistorySelectEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onHistorySelect(this);
	}

	public interface Handler extends EventHandler {

		void onHistorySelect(HistorySelectEvent event);
	}
}
