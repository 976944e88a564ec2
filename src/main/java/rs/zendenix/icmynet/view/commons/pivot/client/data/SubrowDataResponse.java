/*
 * Response for subrows: isMain is always false and rowIndex records which table row they belong
 * to.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.data;

import java.util.ArrayList;
import java.util.List;

public class SubrowDataResponse<DT> extends DataResponse<DT> {
	
	private static final long serialVersionUID = -6928796487385792579L;
	
	private int rowIndex;

	public SubrowDataResponse() {
		// Defaults to an empty list attached to row index 0.
		this(new ArrayList<DT>(), 0);
	}
	
	public SubrowDataResponse(List<DT> dataSet, int rowIndex) {
		super(dataSet, false);
		
		this.rowIndex = rowIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}
}
