/*
 * GWT event that carries the newly selected object to every Handler registered under TYPE.
 * Dispatch calls onSelectionChange, and handlers read the object through getObject.
 */
package rs.zendenix.icmynet.view.commons.flex.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the selection changes; carries the object, also when it was deselected (may be null).
 */
public class SelectionChangeFlexEvent extends GwtEvent<SelectionChangeFlexEvent.Handler> {

	public interface Handler extends EventHandler {
		void onSelectionChange(SelectionChangeFlexEvent event);
	}

	public static final Type<Handler> TYPE = new Type<SelectionChangeFlexEvent.Handler>();

	private Object object;

	public SelectionChangeFlexEvent(Object object) {
		// Null is stored as given after a deselection, so handlers have to check for it before
		// using the object.
		this.object = object;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSelectionChange(this);
	}

	public Object getObject() {
		return object;
	}
}
