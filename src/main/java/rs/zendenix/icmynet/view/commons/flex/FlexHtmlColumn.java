package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.regexp.shared.RegExp;

public abstract class FlexHtmlColumn<T> extends FlexColumn<T, String> {

	public FlexHtmlColumn() {
		super();
	}

	public FlexHtmlColumn(int width, String cssClassName) {
		super(width, cssClassName);
	}
	
	public FlexHtmlColumn(int width, String cssClassName, String cssSelectedClassName) {
		super(width, cssClassName, cssSelectedClassName);
	}

	public FlexHtmlColumn(int width) {
		super(width);
	}

	public FlexHtmlColumn(String cssClassName) {
		super(cssClassName);
	}
	
	public FlexHtmlColumn(String cssClassName, String cssSelectedClassName) {
		super(cssClassName, cssSelectedClassName);
	}

	@Override
	protected boolean matches(T resource, String criteria) {
		// Empty or null criteria keeps every row. Otherwise the text is a case-sensitive regular
		// expression that may match anywhere in the value. Text that is no valid expression yet,
		// such as "a(" while typing, is matched as plain text.
		if (criteria == null || criteria.isEmpty()) {
			return true;
		}

		RegExp exp;
		try {
			exp = RegExp.compile(criteria);
		} catch (RuntimeException e) {
			return getValue(resource).contains(criteria);
		}
		return exp.test(getValue(resource));
	
	}
}
