/*
 * Checks a popup panel's own behaviour beyond the stock popup. A glass click can hide the popup
 * even with auto-hide off, and showNextTo places the popup against a widget's right edge. A small
 * subclass exposes the glass element, which is otherwise protected.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

public class CustomPopupPanelGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testGlassClickHidesWithAutoHideOff() {
		GlassProbe popup = new GlassProbe();
		popup.add(new Label("list"));
		// Auto-hide is turned off so that only the glass-click setting can account for the hide.
		popup.setAutoHideEnabled(false);
		popup.setHideOnGlassClick(true);
		popup.setGlassEnabled(true);
		popup.show();
		popup.glass().dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
		assertFalse(popup.isShowing());
	}

	/** Reaches the glass element the popup lays under itself. */
	private static class GlassProbe extends CustomPopupPanel {
		/**
		 * Gives the test access to the protected glass element so that a click can be dispatched
		 * straight on it.
		 */
		Element glass() {
			return getGlassElement();
		}
	}

	public void testShowNextToPlacesThePopupBesideTheWidget() {
		Label field = new Label("field");
		field.setPixelSize(120, 20);
		RootPanel.get().add(field, 30, 40);
		CustomPopupPanel popup = new CustomPopupPanel(true);
		popup.add(new Label("error"));
		popup.showNextTo(field);
		assertTrue(popup.isShowing());
		// The field is 120 px wide, so the popup's left edge is the field's absolute left plus
		// 120, and its top lines up with the field's top.
		assertEquals(field.getAbsoluteLeft() + 120, popup.getPopupLeft());
		assertEquals(field.getAbsoluteTop(), popup.getPopupTop());
		popup.hide();
		RootPanel.get().clear();
	}
}
