package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.data.Request;

/**
 * Event signalling that a {@link Request} of a table is about to be sent.
 */
public class BeforeSendEvent extends GwtEvent<BeforeSendEvent.Handler> {

	/**
	 * One shared type key for all instances; handlers registered under it receive every
	 * BeforeSendEvent.
	 */
	public static final Type<BeforeSendEvent.Handler> TYPE = new Type<BeforeSendEvent.Handler>();
	
	private Table table;
	private Request request;
	
	/**
	 * Both values are stored as passed, with no null check.
	 */
	public BeforeSendEvent(Table table, Request request) {
		this.table = table;
		this.request = request;
	}
	
	public Table getTable() {
		return table;
	}
	
	public Request getRequest() {
		return this.request;
	}

	@Override
	public Type<BeforeSendEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Routes the event to onBeforeSend so that handlers can see the request before it goes
		// out.
		handler.onBeforeSend(this);
	}
	
	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that request data is about to be sent.
		 * 
		 * @param event the event holding the request and the table that sends it
		 */
		void onBeforeSend(BeforeSendEvent event);

	}
}
