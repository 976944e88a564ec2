package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.data.Response;

/**
 * Event signalling that the associated table has received data from the server.
 * 
 */
public class DataReceivedEvent extends GwtEvent<DataReceivedEvent.Handler> {

	/**
	 * Shared type key for every received-data event.
	 */
	public static final Type<DataReceivedEvent.Handler> TYPE = new Type<DataReceivedEvent.Handler>();
	
	/**
	 * The wildcard leaves the row type open, so handlers must know or check the element type
	 * themselves.
	 */
	private Response<?> response;
	
	/**
	 * The response is stored as given; it may be null if the caller passes null.
	 */
	public DataReceivedEvent(Response<?> response) {
		this.response = response;
	}

	/**
	 * @return the response which contains the received data
	 */
	public Response<?> getResponse() {
		return response;
	}
	
	@Override
	public Type<DataReceivedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onData(this);
	}
	
	public interface Handler extends EventHandler {

		/**
		 * Called when data from the server has been received.
		 * 
		 * @param event the event
		 */
		void onData(DataReceivedEvent event);
	}
}
