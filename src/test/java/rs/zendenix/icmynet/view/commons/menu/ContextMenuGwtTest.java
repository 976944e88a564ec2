/*
 * Drives a context menu through simulated DOM clicks. Commands are added one by one, or passed to
 * the constructor as a list. Each menu entry is a child of the FlowPanel the menu wraps, and a
 * separator takes a child slot as well. Clicking an entry must run that item's command and then
 * hide the menu.
 */
package rs.zendenix.icmynet.view.commons.menu;

import java.util.ArrayList;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.FlowPanel;

import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;

public class ContextMenuGwtTest extends GWTTestCase {

	/**
	 * Each command appends its item's title here, so the text shows which commands ran and in what
	 * order.
	 */
	private final StringBuilder ran = new StringBuilder();

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	private ContextMenuItem item(final String title) {
		return new ContextMenuItem(title, () -> ran.append(title));
	}

	/**
	 * Fires a native click on the menu's entry at the given child index of its inner FlowPanel,
	 * which relies on the menu's widget being that panel.
	 */
	private static void clickEntry(ContextMenu menu, int index) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false),
				((FlowPanel) menu.getWidget()).getWidget(index));
	}

	public void testClickRunsTheCommandAndHides() {
		ContextMenu menu = new ContextMenu();
		menu.addCommand(item("open"));
		menu.addSeparator();
		menu.addCommand(item("delete"));
		menu.show();
		// Index 2 is "delete", because the separator occupies index 1 between "open" and "delete".
		clickEntry(menu, 2);
		assertEquals("delete", ran.toString());
		assertFalse(menu.isShowing());
	}

	public void testItemsGivenToTheConstructorAreShownAndBound() {
		ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
		items.add(item("a"));
		items.add(item("b"));
		ContextMenu menu = new ContextMenu(items);
		// Items given to the constructor are counted like added commands, and with no separator
		// "b" sits at child index 1.
		assertEquals(2, menu.getItemCount());
		menu.show();
		clickEntry(menu, 1);
		assertEquals("b", ran.toString());
		assertFalse(menu.isShowing());
	}
}
