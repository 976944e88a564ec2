package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that a cell editor has finished editing a value. It carries both the old and
 * the new value.
 *
 */
public class DataEditedEvent extends GwtEvent<DataEditedEvent.Handler> {

	/**
	 * Shared type key for every data edited event.
	 */
	public static final Type<DataEditedEvent.Handler> TYPE = new Type<DataEditedEvent.Handler>();

	private Object oldValue;
	private Object newValue;

	/**
	 * Construct a data edited event
	 *
	 * @param oldValue the value before the edit
	 * @param newValue the value after the edit
	 */
	public DataEditedEvent(Object oldValue, Object newValue) {
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/**
	 * @return the value before the edit
	 */
	public Object getOldValue() {
		return oldValue;
	}

	/**
	 * @return the value after the edit
	 */
	public Object getNewValue() {
		return newValue;
	}

	@Override
	public Type<DataEditedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEdit(this);
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that a value has been edited
		 * @param event the event
		 */
		void onEdit(DataEditedEvent event);
	}
}
