/*
 * Base for FlexColumn types whose cell value is a GWT Widget. Its constructors hand width and CSS
 * class names straight to FlexColumn, and its final overrides take such columns out of sorting and
 * filtering.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.user.client.ui.Widget;

public abstract class FlexWidgetColumn<T> extends FlexColumn<T, Widget> {
	
	public FlexWidgetColumn(){
		super();
	}
	
	public FlexWidgetColumn(int width, String cssClassName) {
		super(width, cssClassName);
	}

	public FlexWidgetColumn(int width, String cssClassName, String cssSelectedClassName) {
		super(width, cssClassName, cssSelectedClassName);
	}

	public FlexWidgetColumn(int width) {
		super(width);
	}

	public FlexWidgetColumn(String cssClassName) {
		super(cssClassName);
	}
	
	public FlexWidgetColumn(String cssClassName, String cssSelectedClassName) {
		super(cssClassName, cssSelectedClassName);
	}
	
	@Override
	public final boolean isSortable(){
		return false;
	}
	
	@Override
	public final boolean isFilterable(){
		return false;
	}
	
	/**
	 * Every resource matches, so a filter string never hides a row because of this column.
	 */
	@Override
	public final boolean matches(T resource, String filter_criteria){
		return true;
	}
}
