package rs.zendenix.icmynet.view.commons.pivot.client.proxy;

import com.google.gwt.event.shared.HasHandlers;

import rs.zendenix.icmynet.view.commons.pivot.client.data.DataRequest;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;

/**
 * Source of the data of a PivotTable. A proxy delivers every answer, at once or later, by firing
 * a DataLoadedEvent on the HasHandlers it is given; the table ignores the return value, which may
 * be null.
 */
public interface PivotDataProxy<RT, SRT> {

	/** Loads the main rows the request describes. */
	DataResponse<RT> get(DataRequest request, HasHandlers eventBus);

	/** Loads the sub-rows of the main row object at rowIndex. */
	DataResponse<SRT> getSubData(RT parent, int rowIndex, HasHandlers eventBus);
}
