/*
 * Extends the data provider with a second channel that loads sub-data for a single parent object.
 * sendSubRequest records the request and calls loadSubData. The subclass returns its result
 * through putSubResponse, which stores it and passes it to the pivot model. Unlike the main
 * channel, this path fires no events.
 */
package rs.zendenix.icmynet.view.commons.table.data.providers;

import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;

public abstract class PivotDataProvider<T, S> extends DataProvider<T> {
	
	protected SubDataRequest<T> lastSubRequest;
	protected SubDataResponse<T, S> lastSubResponse;
	
	public PivotDataProvider() {
		super();
	}
	
	public PivotDataProvider( int defaultPageSize ) {
		super(defaultPageSize);
	}

	/**
	 * The stored model is cast on each call, so setModel must receive a PivotTableModel, or the
	 * cast throws a ClassCastException.
	 */
	@Override
	public PivotTableModel<T, S> getModel() {
		return (PivotTableModel<T, S>) super.getModel();
	}

	public final void sendSubRequest( 
			SubDataRequest<T> request ){
		lastSubRequest = request;
		loadSubData( request );
	}
	
	public final void resendLastSubRequest(){
		assert( lastSubRequest != null ) : "No last sub-request";
		sendSubRequest( lastSubRequest );
	}
	
	public final void putSubResponse( SubDataResponse<T, S> response ){
		lastSubResponse = response;
		getModel().putSubResponse(response);
	}
	
	protected abstract void loadSubData(SubDataRequest<T> subRequest);
	
}
