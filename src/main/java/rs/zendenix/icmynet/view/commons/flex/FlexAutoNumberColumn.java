/*
 * A column that numbers rows: AdvancedFlexTable.render writes each shown row's 1-based position
 * for this column type and never calls getValue. getValue returns a fixed marker, and the filter
 * matches the typed regular expression against that marker rather than the shown number.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.regexp.shared.RegExp;

public class FlexAutoNumberColumn<T> extends FlexColumn<T, String> {

	public FlexAutoNumberColumn() {
		super();
	}

	public FlexAutoNumberColumn(int width, String cssClassName) {
		super(width, cssClassName);
	}
	
	public FlexAutoNumberColumn(int width, String cssClassName, String cssSelectedClassName) {
		super(width, cssClassName, cssSelectedClassName);
	}

	public FlexAutoNumberColumn(int width) {
		super(width);
	}

	public FlexAutoNumberColumn(String cssClassName) {
		super(cssClassName);
	}
	
	public FlexAutoNumberColumn(String cssClassName, String cssSelectedClassName) {
		super(cssClassName, cssSelectedClassName);
	}

	@Override
	protected boolean matches(T resource, String criteria) {
		if (criteria == null || criteria.isEmpty()) {
			return true;
		}

		// Because the marker is the same for every item, a non-empty criteria gives the same
		// result on every row.
		return RegExp.compile(criteria).test(getValue(resource));
	
	}

	@Override
	protected final String getValue(T resource) {
		return "#AUTO_ID#";
	}
}
