package rs.zendenix.icmynet.view.commons.flex;

/**
 * Base header. The CSS class name is added to the header cell; null adds none.
 */
public abstract class FlexHeader {
	protected String cssClassName;

	FlexHeader(String cssClassName) {
		this.cssClassName = cssClassName;
	}

	/**
	 * The header content: HTML text or a widget, depending on the header kind.
	 */
	public abstract Object getValue();

	protected String getCssClassName() {
		return cssClassName;
	}
}
