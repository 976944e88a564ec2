/*
 * Checks a deck panel that shows one of several titled widgets, switching either by title or by a
 * click on its tab. A switch handler counts each switch. The deck is attached to the root panel so
 * that tab clicks reach their handlers, and the root panel is cleared at the end.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;

public class CustomDeckPanelGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testShowsWidgetByTitleOrClickAndReportsTheSwitch() {
		CustomDeckPanel deck = new CustomDeckPanel();
		RootPanel.get().add(deck);
		SimpleLayoutPanel one = new SimpleLayoutPanel();
		SimpleLayoutPanel two = new SimpleLayoutPanel();
		deck.addWidget(one, "One");
		deck.addWidget(two, "Two");
		// A one-element array lets the lambda increment a counter that the test can read
		// afterwards.
		final int[] switches = {0};
		deck.setDeckSwitchEventHandler(() -> switches[0]++);

		deck.showDefaultWidget();
		assertSame(one, deck.getDisplayedWidget());
		// The lower-case "two" still finds the widget titled "Two", so title lookup ignores case.
		deck.showWidgetByTitle("two", true);
		assertSame(two, deck.getDisplayedWidget());
		// showDefaultWidget did not count as a switch, because only the switch to "two" has been
		// reported so far.
		assertEquals(1, switches[0]);

		// Clicking the first tab goes through the tab's own click handling, so it both switches
		// back and reports a second switch.
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false),
				deck.tabsPanel.getWidget(0));
		assertSame(one, deck.getDisplayedWidget());
		assertEquals(2, switches[0]);
		assertTrue(deck.tabsPanel.getWidget(0).getStyleName().contains(deck.style.tabSelected()));
		RootPanel.get().clear();
	}
}
