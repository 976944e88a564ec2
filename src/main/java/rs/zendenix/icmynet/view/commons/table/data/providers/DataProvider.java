/*
 * Drives how data is fetched for a table model. sendRequest records the request, fires
 * BeforeSendEvent on the model's event bus and calls the subclass's loadData. The subclass later
 * passes the result to putResponse, which stores it, hands it to the model and fires
 * DataReceivedEvent. The paging methods build their next request from the last response, or from
 * the default page size when there is none yet. setModel must be called before any request is
 * sent.
 */
package rs.zendenix.icmynet.view.commons.table.data.providers;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.event.BeforeSendEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.util.Range;

public abstract class DataProvider<T> {
	
	protected int defaultPageSize;
	protected TableModel<T> model;
	protected Request lastRequest;
	protected Response<T> lastResponse;
	
	public DataProvider() {
		this( Range.DEFAULT_PAGESIZE );
	}
	
	public DataProvider( int defaultPageSize ) {
		this.defaultPageSize = defaultPageSize;
	}

	public void setModel(TableModel<T> model) {
		this.model = model;
	}
	
	public TableModel<T> getModel() {
		return model;
	}

	public int getDefaultPageSize() {
		return defaultPageSize;
	}

	public void setDefaultPageSize(int defaultPageSize) {
		this.defaultPageSize = defaultPageSize;
	}
	
	/**
	 * The event fires before loadData, so listeners see the request before loading starts, even
	 * when loadData answers at once.
	 */
	public final void sendRequest( Request request ){
		lastRequest = request;
        model.getEventBus().fireEvent( new BeforeSendEvent( model.getTable(), request ) );
		loadData( request );
	}
	
	public final void resendLastRequest(){
		assert( lastRequest != null ) : "No last request";
		sendRequest( lastRequest );
	}
	
	/**
	 * The model takes the response before DataReceivedEvent fires, so listeners read the model
	 * after it has been updated.
	 */
	public final void putResponse( Response<T> response ){
		lastResponse = response;
		model.putResponse(response);
		model.getEventBus().fireEvent( new DataReceivedEvent( response ) );
	}
	
	public Response<T> getLastResponse() {
		return lastResponse;
	}
	
	public Request getLastRequest() {
		return lastRequest;
	}
	
	public void nextPage(){
		if (lastResponse != null && lastResponse.hasNext())
			sendRequest( model.createDataRequest(lastResponse.getRangeForNextPage()) );
	}

	/**
	 * This goes only through hasNext, so it does nothing when the current page is already the last
	 * one.
	 */
	public void lastPage(){
		if (lastResponse != null && lastResponse.hasNext())
			sendRequest( model.createDataRequest(lastResponse.getRangeForLastPage()) );
	}
	
	public void previousPage(){
		if (lastResponse != null && lastResponse.hasPrevious())
			sendRequest( model.createDataRequest(lastResponse.getRangeForPreviousPage()) );
	}
	
	/**
	 * Without a last response, or when already on the first page, it asks for page 1 at the
	 * default page size.
	 */
	public void firstPage(){
		if (lastResponse != null && lastResponse.hasPrevious())
			sendRequest( model.createDataRequest(lastResponse.getRangeForFirstPage()) );
		else
			sendRequest( model.createDataRequest(1, defaultPageSize) );
	}
	
	/**
	 * An out-of-range page resets to page 1 with the last page size. For example, with 35 rows at
	 * 10 per page, page(5) fails hasPage (4 pages) and requests page 1. Before any response
	 * exists, the page is requested as given at the default page size.
	 */
	public void page( int page ){
		if (lastResponse != null){
			if (lastResponse.hasPage(page))
				sendRequest( model.createDataRequest(lastResponse.getRangeForPage(page)) );
			else
				sendRequest( model.createDataRequest(1, lastResponse.getPageSize()) );
		}
		else
			sendRequest( model.createDataRequest(page, defaultPageSize) );
			
	}
	
	public void page( int page, int page_size ){
		sendRequest( model.createDataRequest(page, page_size));
			
	}
	
	protected abstract void loadData(Request request);
	
}
