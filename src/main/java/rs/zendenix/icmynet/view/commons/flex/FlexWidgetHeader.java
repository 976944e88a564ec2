/*
 * Header whose value is the widget given at construction; when no class name is passed, FlexHeader
 * receives null.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.user.client.ui.Widget;

public class FlexWidgetHeader extends FlexHeader {

	private Widget widget;
	
	public FlexWidgetHeader(Widget widget){
		this(widget, null);
	}
	
	public FlexWidgetHeader(Widget widget, String cssClassName){
		super(cssClassName);
		this.widget = widget;
	}
	
	@Override
	public Widget getValue() {
		return widget;
	}
}
