/*
 * Main-row response: the constructor always passes true for isMain and adds the PagerRange
 * describing the returned page.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.data;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.PagerRange;

public class MainDataResponse<DT> extends DataResponse<DT>{

	private static final long serialVersionUID = 2830678597960456337L;
	
	private PagerRange range;

	public MainDataResponse() {
		// Defaults to an empty row list and a fresh PagerRange, so getRange is not null here.
		this(new ArrayList<DT>(), new PagerRange());
	}

	public MainDataResponse(List<DT> dataSet, PagerRange range) {
		super(dataSet, true);
		this.range = range;
	}

	public PagerRange getRange() {
		return range;
	}	
}
