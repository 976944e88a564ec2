/*
 * Base of a table column: holds the pixel width and the CSS class names that AdvancedFlexTable
 * applies to the column's cells when rendering and selecting, and declares getValue for the shown
 * value and matches for the filter test.
 */
package rs.zendenix.icmynet.view.commons.flex;

public abstract class FlexColumn<T, V> {
	/**
	 * 0 means no explicit width; render sets a pixel width only when this is positive.
	 */
	protected int width;
	protected String cssClassName;
	protected String cssSelectedClassName;
	
	/**
	 * These constructors are package-private, so only classes in this package can extend this type
	 * directly.
	 */
	FlexColumn() {}

	
	FlexColumn(int width) {
		this(width, null, null);
	}
	
	FlexColumn(String cssClassName) {
		this(0, cssClassName, null);
	}
	
	FlexColumn(String cssClassName, String cssSelectedClassName) {
		this(0, cssClassName, cssSelectedClassName);
	}
	
	FlexColumn(int width, String cssClassName) {
		this(width, cssClassName, null);
	}
	
	FlexColumn(int width, String cssClassName, String cssSelectedClassName) {
		this.width = width;
		this.cssClassName = cssClassName;
		this.cssSelectedClassName = cssSelectedClassName;
	}

	protected abstract V getValue(T resource);
	protected abstract boolean matches(T resource, String criteria);

	protected int getWidth() {
		return width;
	}
	
	protected void setWidth(int width) {
		this.width = width;
	}
	
	protected String getCssClassName() {
		return cssClassName;
	}
	
	protected String getCssSelectedClassName() {
		return cssSelectedClassName;
	}

	protected void setCssClassName(String cssClassName) {
		this.cssClassName = cssClassName;
	}
	
	protected void setCssSelectedClassName(String cssSelectedClassName) {
		this.cssSelectedClassName = cssSelectedClassName;
	}
	
	/**
	 * Returns an extra CSS class per item that render adds to the cell; null adds nothing.
	 */
	protected String getConditionalClassName(T resource) {
		return null;
	}
	
	/**
	 * Both default to false; a subclass overrides them to make header clicks sort the column or to
	 * use the filter box in the header.
	 */
	protected boolean isSortable() {
		return false;
	}

	protected boolean isFilterable() {
		return false;
	}
}
