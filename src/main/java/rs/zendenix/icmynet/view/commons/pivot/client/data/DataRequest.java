/*
 * Serializable bean holding the parameters of a data request: a sort column name and int
 * direction, a group column name, a list of RequestFilter conditions and a PagerRange. Values come
 * in through the full constructor or the setters and are read back through the getters, with
 * toString printing all five.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.data;

import java.io.Serializable;
import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.PagerRange;
import rs.zendenix.icmynet.view.commons.pivot.client.RequestFilter;

/**
 * Container for data request
 */
public class DataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sortBy;
	private int sortDir;
	private String groupBy;
	private List<RequestFilter> filterBy;
	private PagerRange range;
	
	/**
	 * Leaves every object field null and sortDir at 0 until the setters fill them.
	 */
	public DataRequest() {
	}

	public DataRequest(String sortBy, int sortDir, String groupBy, List<RequestFilter> filterBy,
			PagerRange range) {
		this.sortBy = sortBy;
		this.sortDir = sortDir;
		this.groupBy = groupBy;
		// The list reference is stored as given, so later changes by the caller show through
		// getFilterBy.
		this.filterBy = filterBy;
		this.range = range;
	}
	
	public String getSortBy() {
		return sortBy;
	}

	public int getSortDir() {
		return sortDir;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public List<RequestFilter> getFilterBy() {
		return filterBy;
	}
	
	public PagerRange getRange() {
		return range;
	}
	
	// setters
	
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public void setSortDir(int sortDir) {
		this.sortDir = sortDir;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public void setFilterBy(List<RequestFilter> filterBy) {
		this.filterBy = filterBy;
	}

	public void setRange(PagerRange range) {
		this.range = range;
	}

	@Override
	public String toString() {
		// Null fields print as "null", and filterBy and range print through their own toString.
		return "DataRequest [sortBy: " + sortBy + ", sortDir: " + sortDir + ", groupBy: " + groupBy + ", filterBy: "+filterBy+", pagerRange: "+range+"]";
	}
}
