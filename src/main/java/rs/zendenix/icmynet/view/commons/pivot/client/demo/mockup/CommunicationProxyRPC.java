/*
 * Forwards the grid's page and sub-row requests to the PagerService RPC endpoint under the
 * module's base URL and reports each answer through a DataLoadedEvent on the given bus. Both
 * methods return null at once, so callers must take the data from the event rather than from the
 * return value.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo.mockup;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import rs.zendenix.icmynet.view.commons.pivot.client.data.DataRequest;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.FooBar;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.Person;
import rs.zendenix.icmynet.view.commons.pivot.client.events.DataLoadedEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.proxy.PivotDataProxy;
import rs.zendenix.icmynet.view.commons.pivot.client.rpc.PagerService;
import rs.zendenix.icmynet.view.commons.pivot.client.rpc.PagerServiceAsync;

/**
 * 
 * Proxy that provides connection between pivot grid component and the server data source.
 *
 */
public class CommunicationProxyRPC implements PivotDataProxy<Person,FooBar> {
	
	@Override
	public DataResponse<Person> get(DataRequest request,final HasHandlers eventBus) {
		// A new async proxy is created and pointed at the endpoint on every call; nothing is kept
		// between requests.
		final PagerServiceAsync<Person,FooBar> service = GWT.create(PagerService.class);
		ServiceDefTarget endpoint = (ServiceDefTarget) service;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "PagerService";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		// The callback runs later, after get has already returned, so eventBus must stay usable
		// until the answer comes back.
		service.getData(request, new AsyncCallback<DataResponse<Person>>() {

			@Override
			public void onFailure(Throwable caught) {
				// Listeners get an event holding null, as SimpleCommunicationProxyEx sends when it
				// has no rows, and the error goes to the application's uncaught exception handler.
				eventBus.fireEvent(new DataLoadedEvent(null));
				GWT.reportUncaughtException(caught);
			}

			@Override
			public void onSuccess(DataResponse<Person> result) {
				eventBus.fireEvent(new DataLoadedEvent(result));					
			}
		});
		// Null is the normal result here; the rows reach the grid only through the event fired in
		// the callback.
		return null;
	}

	@Override
	public DataResponse<FooBar> getSubData(Person parent, int rowIndex, final HasHandlers eventBus) {
		// Built and pointed at the same endpoint as in get, each time this method is called.
		final PagerServiceAsync<Person,FooBar> service = GWT.create(PagerService.class);
		ServiceDefTarget endpoint = (ServiceDefTarget) service;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "PagerService";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		service.getSubRowData(parent,rowIndex, new AsyncCallback<DataResponse<FooBar>>() {

			@Override
			public void onFailure(Throwable caught) {
				// As in get, a failed call still fires an event so listeners are not left waiting,
				// then the error is reported.
				eventBus.fireEvent(new DataLoadedEvent(null));
				GWT.reportUncaughtException(caught);
			}
			
			@Override
			public void onSuccess(DataResponse<FooBar> result) {
				eventBus.fireEvent(new DataLoadedEvent(result));	
							
			}
			
		});
		// Like get, this returns before the server answers; the sub-rows arrive only through the
		// event.
		return null;		
	}

	
}
