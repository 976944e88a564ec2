/*
 * Adds the range of rows being asked for to the sort, group and filter criteria of a data request.
 */
package rs.zendenix.icmynet.view.commons.table.data;

import rs.zendenix.icmynet.view.commons.table.util.Range;

public class Request extends AbstractRequest {

	private static final long serialVersionUID = 215894092272423658L;
	protected Range range;

	public Request() {
	}

	public Request(Range range) {
		this.range = range;
	}

	public Range getRange() {
		return range;
	}

	public void setRange(Range range) {
		this.range = range;
	}
	
	/**
	 * Each part is added only when its collection is non-empty. For example, a filter
	 * {status=open} with a sort {name=ASCENDING} gives "Request [", then the range's text, then "
	 * where status = open, order by name ASCENDING,]".
	 */
	@Override
	public String toString(){
		String where = null;
		String order = null;
		String group = null;
		
		if (filterBy != null && !filterBy.isEmpty()){
			where = " where ";
			for (String key : filterBy.keySet()) {
				where += key + " = " + filterBy.get(key) + ",";
			}
		}
		
		if (orderBy != null && !orderBy.isEmpty()){
			order = " order by ";
			for (String key : orderBy.keySet()) {
				order += key + " " + orderBy.get(key) + ",";
			}
		}
		
		if (groupBy != null && !groupBy.isEmpty()){
			group = " group by ";
			for (String g : groupBy) {
				group += g + ",";
			}
		}
		
		StringBuilder sb = new StringBuilder();
	    sb.append("Request [")
	    .append(range)
	    .append((where != null) ? where : "")
	    .append((order != null) ? order : "")
	    .append((group != null) ? group : "")
	    .append("]")
	    .toString();

		return sb.toString();
	}

}
