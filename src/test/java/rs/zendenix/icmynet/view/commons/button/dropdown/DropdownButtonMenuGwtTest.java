/*
 * Checks that a dropdown menu attached to the page runs the command of the item a user clicks. The
 * test clicks the cell styled main-button and collects the cells styled item-button. It clicks the
 * second of them, then waits 200 ms on a timer before checking which command recorded its name.
 */
package rs.zendenix.icmynet.view.commons.button.dropdown;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;

public class DropdownButtonMenuGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testChosenItemRunsItsCommand() {
		// One-slot array so the anonymous commands, which can only capture final locals, can
		// record which item ran; it stays null if none does.
		final String[] ran = new String[1];
		DropdownButtonMenu menu = new DropdownButtonMenu(ButtonClientBundle.instance.settings(), "Actions");
		menu.addMenuItem(null, "first", command(ran, "first"));
		menu.addMenuItem(ButtonClientBundle.instance.edit(), "second", command(ran, "second"));
		RootPanel.get().add(menu);

		// The main button is clicked before the item cells are looked up, so the items are
		// searched in the opened menu.
		click(withClass("main-button").get(0));
		List<Element> items = withClass("item-button");
		assertEquals(2, items.size());
		click(items.get(1));
		// delayTestFinish makes the test asynchronous: it fails unless finishTest is called within
		// 3000 ms, and the 200 ms timer below calls it after its assertion.
		delayTestFinish(3000);
		new Timer() {
			@Override
			public void run() {
				assertEquals("second", ran[0]);
				finishTest();
			}
		}.schedule(200);
	}

	private static Scheduler.ScheduledCommand command(final String[] ran, final String name) {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				ran[0] = name;
			}
		};
	}

	private static List<Element> withClass(String name) {
		List<Element> found = new ArrayList<Element>();
		// Only td cells under the page body are searched. Results keep document order, which is
		// why index 1 is the second item added.
		NodeList<Element> cells = RootPanel.getBodyElement().getElementsByTagName("td");
		for (int i = 0; i < cells.getLength(); i++) {
			if (cells.getItem(i).hasClassName(name)) {
				found.add(cells.getItem(i));
			}
		}
		return found;
	}

	private static void click(Element element) {
		// A plain click with detail 0, all coordinates zero and no modifier keys, dispatched
		// straight on the element.
		element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
	}
}
