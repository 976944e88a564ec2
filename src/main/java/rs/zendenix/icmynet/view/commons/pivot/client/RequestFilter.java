/*
 * A serializable value that names a column, a value and a FilterType for filtering requested data.
 * The fields are set only by the three-argument constructor and are read through getters. The
 * no-argument constructor leaves all of them null.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import java.io.Serializable;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

/**
 * Filter on a single column of requested data
 */
public class RequestFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName;
	private String value;
	private FilterType type;

	// GWT serialization
	public RequestFilter() {
	}

	public RequestFilter(String columnName, String value, FilterType type) {
		super();
		this.columnName = columnName;
		this.value = value;
		this.type = type;
	}

	public FilterType getType() {
		return type;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Any null field prints as null.
		return "RequestFilter [columnName: " + columnName + ", value: " + value + ", filterType: " + type + "]";
	}
}
