/*
 * Holds the sort, group and filter criteria that a table request carries, and is serializable so
 * it can be sent along with the request. The add methods ignore a null or empty column name and
 * rebuild a collection if it is null. The getSingle helpers either return the one entry or throw
 * when there is more than one.
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRequest implements Serializable {

	private static final long serialVersionUID = 215894092272423658L;
	/**
	 * Maps each column name to its direction. Because this is a HashMap, the order in which sorts
	 * were added is not kept.
	 */
	protected HashMap<String, SortDirection> orderBy = new HashMap<String, SortDirection>();
	/**
	 * The list keeps insertion order and accepts the same column more than once.
	 */
	protected List<String> groupBy = new ArrayList<String>();
	protected HashMap<String, String> filterBy = new HashMap<String, String>();

	public AbstractRequest() {
	}

	public void clearOrderBy() {
		if (orderBy != null)
			orderBy.clear();
	}

	/**
	 * NONE removes the column's sort, so the map only ever holds ASCENDING or DESCENDING values.
	 */
	public void addOrderBy(String columnName, SortDirection direction) {
		if (columnName == null || columnName.isEmpty())
			return;

		if (orderBy == null)
			orderBy = new HashMap<String, SortDirection>();

		if (direction != SortDirection.NONE)
			orderBy.put(columnName, direction);
		else
			orderBy.remove(columnName);
	}

	public void clearGroupBy() {
		if (groupBy != null)
			groupBy.clear();
	}

	public void addGroupBy(String columnName) {
		if (columnName == null || columnName.isEmpty())
			return;

		if (groupBy == null)
			groupBy = new ArrayList<String>();

		groupBy.add(columnName);
	}

	public void clearFilterBy() {
		if (filterBy != null)
			filterBy.clear();
	}

	/**
	 * A null or empty value removes the column's filter instead of storing an empty one.
	 */
	public void addFilterBy(String columnName, String value) {
		if (columnName == null || columnName.isEmpty())
			return;

		if (filterBy == null)
			filterBy = new HashMap<String, String>();

		if (value != null && !value.isEmpty())
			filterBy.put(columnName, value);
		else
			filterBy.remove(columnName);
	}

	/**
	 * Returns the field itself, not a copy, so callers can change the request through it.
	 */
	public HashMap<String, SortDirection> getOrderByMap() {
		return orderBy;
	}

	public SortDirection getOrderBy(String columnId) {
		return orderBy.get(columnId);
	}

	public SortDirection getSingleOrderBy() {
		return (SortDirection) getSingleMapItem(orderBy);
	}

	public boolean hasOrderBy() {
		return orderBy.size() > 0;
	}

	public List<String> getGroupByMap() {
		return groupBy;
	}

	public boolean hasGroupBy() {
		return groupBy.size() > 0;
	}

	public String getSingleGroupBy() {
		return (String) getSingleListItem(groupBy);
	}

	public HashMap<String, String> getFilterByMap() {
		return filterBy;
	}

	public String getFilterBy(String columnId) {
		return filterBy.get(columnId);
	}

	public boolean hasFilterBy() {
		return filterBy.size() > 0;
	}

	/**
	 * Returns null for an empty map and the single value for a map of size one; two or more
	 * entries throw a RuntimeException.
	 */
	private Object getSingleMapItem(Map<?, ?> map) {
		Set<?> keyset = map.keySet();

		if (keyset.size() == 0)
			return null;
		else if (keyset.size() == 1)
			return orderBy.get(keyset.iterator().next());

		throw new RuntimeException("More than one map item defined.");
	}

	private Object getSingleListItem(List<?> list) {
		if (list.size() == 0)
			return null;
		else if (list.size() == 1)
			return list.get(0);

		throw new RuntimeException("More than one list item defined.");
	}

}
