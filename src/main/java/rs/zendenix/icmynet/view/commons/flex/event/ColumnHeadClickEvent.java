/*
 * Event fired with the FlexColumn whose header was clicked. Handlers register under the static
 * TYPE, dispatch hands the event to each handler's onClick, and getColumn gives the column back
 * there.
 */
package rs.zendenix.icmynet.view.commons.flex.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.flex.FlexColumn;

public class ColumnHeadClickEvent extends GwtEvent<ColumnHeadClickEvent.Handler> {

	public interface Handler extends EventHandler {
		void onClick(ColumnHeadClickEvent event);
	}

	/**
	 * One Type object is shared by all these events, so it is the key that handlers must register
	 * with.
	 */
	public static final Type<Handler> TYPE = new Type<ColumnHeadClickEvent.Handler>();

	private FlexColumn<?, ?> column;

	public ColumnHeadClickEvent(FlexColumn<?, ?> column) {
		this.column = column;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onClick(this);
	}

	public FlexColumn<?, ?> getColumn() {
		return column;
	}
}
