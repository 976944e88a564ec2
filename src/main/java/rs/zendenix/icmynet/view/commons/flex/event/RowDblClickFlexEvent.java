/*
 * GWT event that hands a double-clicked row's object to each registered Handler. The firing code
 * builds it with the object, dispatch calls onDoubleClick, and handlers read the object back
 * through getObject.
 */
package rs.zendenix.icmynet.view.commons.flex.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a row is double-clicked; carries the selected row object.
 */
public class RowDblClickFlexEvent extends GwtEvent<RowDblClickFlexEvent.Handler> {

	public interface Handler extends EventHandler {
		void onDoubleClick(RowDblClickFlexEvent event);
	}

	/**
	 * One shared type key, under which handlers register and through which the event is routed.
	 */
	public static final Type<Handler> TYPE = new Type<RowDblClickFlexEvent.Handler>();

	private Object object;

	public RowDblClickFlexEvent(Object object) {
		this.object = object;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onDoubleClick(this);
	}

	public Object getObject() {
		return object;
	}
}
