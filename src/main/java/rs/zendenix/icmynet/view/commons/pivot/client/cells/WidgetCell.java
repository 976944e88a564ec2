package rs.zendenix.icmynet.view.commons.pivot.client.cells;

import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.pivot.client.ElementTemplates;

/**
 * Column showing a widget made for each row object.
 */
public abstract class WidgetCell<O> extends Cell<Widget, O> {

	public WidgetCell(String name) {
		super(name, null);
	}

	@Override
	public abstract Widget getWidget(O object);

	@Override
	public Widget getValue(O object) {
		return getWidget(object);
	}

	@Override
	public TableCellElement render(O object) {
		TableCellElement td = ElementTemplates.td("", "");
		Widget widget = getWidget(object);
		if (widget != null) {
			// Attached through RootPanel so its handlers fire; its element is then moved into the
			// cell, as the table does with its header widgets.
			RootPanel.get().add(widget);
			td.getFirstChildElement().appendChild(widget.getElement());
		}
		return td;
	}
}
