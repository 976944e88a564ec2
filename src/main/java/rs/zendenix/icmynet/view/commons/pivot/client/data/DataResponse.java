/*
 * Abstract serializable holder for a list of result rows plus a flag marking a main-row response;
 * MainDataResponse passes true, SubrowDataResponse false.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for server response
 */
public abstract class DataResponse<DT> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<DT> dataSet;
	private boolean isMain;

	public DataResponse() {
		// The default gives an empty ArrayList rather than null, with the flag false.
		this(new ArrayList<DT>(), false);
	}
	
	public DataResponse(List<DT> dataSet, boolean isMain) {
		this.dataSet = dataSet;
		this.isMain = isMain;
	}
		
	public boolean isMain(){
		return isMain;
		
	}
	
	public List<DT> getDataSet(){
		return dataSet;
	}
}
