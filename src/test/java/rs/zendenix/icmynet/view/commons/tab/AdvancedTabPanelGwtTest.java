package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

public class AdvancedTabPanelGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	String out = "";

	public void testProbe() {
		AdvancedTabPanel panel = new AdvancedTabPanel(30, Unit.PX, true, true);
		RootPanel.get().add(panel);
		panel.setPixelSize(300, 200);
		int[] widths = {100, 100, 150, 400};
		for (int i = 0; i < widths.length; i++) {
			CustomTabHeader h = new CustomTabHeader("tab" + i);
			h.setWidth(widths[i] + "px");
			h.getElement().getStyle().setProperty("padding", "0");
			panel.add(new Label("c" + i), h);
			dump(panel);
		}
		fail(out);
	}

	private void dump(AdvancedTabPanel panel) {
		out += "panel w " + panel.getOffsetWidth() + " scroll " + panel.isScrollVisible() + " sel " + panel.getSelectedIndex() + " right " + panel.getRightHiddenTabs().size() + "\n";
		for (int i = 0; i < panel.getWidgetCount(); i++) {
			Widget t = panel.getTabWidget(i).getParent();
			out += "  " + i + " left " + t.getElement().getOffsetLeft() + " w " + t.getOffsetWidth() + " hw " + panel.getTabWidget(i).getOffsetWidth() + " vis " + panel.getTabWidget(i).isVisible() + "\n";
		}
	}
}
