package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;

/**
 * Event that is triggered when data is loaded and parsed into datamodel
 * 
 *
 */
public class DataLoadedEvent extends GwtEvent<DataLoadedHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<DataLoadedHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<DataLoadedHandler>();

	/** The DataResponse object returned from service */
	private DataResponse<?>					response;

	/**
	 * Event that is triggered when data is loaded and parsed into datamodel
	 * 
	 * @param response
	 *            The DataResponse object
	 */
	public DataLoadedEvent(DataResponse<?> response)
	{
		// The response is stored as passed. Its type parameter is not known to handlers.
		this.response = response;
	}

	/**
	 * Handlers read the parsed data through this getter. No other data is carried.
	 */
	public DataResponse<?> getResponse()
	{
		return response;
	}

	@Override
	public Type<DataLoadedHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(DataLoadedHandler handler)
	{
		// Calls onComplete, the only method DataLoadedHandler declares.
		handler.onComplete(this);		
	}

}
