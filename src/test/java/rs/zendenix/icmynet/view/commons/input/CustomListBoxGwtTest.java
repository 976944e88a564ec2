/*
 * Tests CustomListBox in both drop-down and inline modes. Each box is attached to the root panel
 * and filled with items whose values are their labels upper-cased. clickShown clicks the widget at
 * a position in the box's scroll panel, which is what the user sees, so tests can compare the
 * shown order with the item order after sorting. Teardown empties the page between tests.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class CustomListBoxGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	/**
	 * The position indexes the displayed widgets in scroll, not the item list.
	 */
	private static void clickShown(CustomListBox box, int position) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false),
				box.scroll.getWidget(position));
	}

	private static CustomListBox box(boolean dropDown, String... labels) {
		CustomListBox box = new CustomListBox(dropDown);
		RootPanel.get().add(box);
		for (String label : labels) {
			// The value is the label upper-cased, so "b" has value "B".
			box.addItem(label, label.toUpperCase());
		}
		return box;
	}

	public void testSelectsByClickAndByIndexAndFiresChangeInBothModes() {
		// The same checks run in both modes; drop-down mode must open its popup first, and a click
		// there closes it and copies the label into the text.
		for (boolean dropDown : new boolean[] {true, false}) {
			CustomListBox box = box(dropDown, "a", "b", "c");
			final int[] changes = {0};
			box.addChangeHandler(event -> changes[0]++);
			if (dropDown) {
				box.showPopup();
				assertTrue(box.popup.isShowing());
			}
			clickShown(box, 1);
			assertEquals(1, box.getSelectedIndex());
			assertEquals("B", box.getSelectedValue());
			assertEquals(1, changes[0]);
			if (dropDown) {
				assertEquals("b", box.text.getText());
				assertFalse(box.popup.isShowing());
			} else {
				assertTrue(box.scroll.getWidget(1).getStyleName().contains("customListBoxItemSelectedStyle"));
			}

			// Selecting by index also fires change, bringing the count to two.
			box.setSelectedIndex(2);
			assertEquals("C", box.getSelectedValue());
			assertEquals(2, changes[0]);
		}
	}

	public void testAfterSortingAClickPicksTheItemShown() {
		CustomListBox box = box(false, "c", "a", "b");
		box.setSelectedIndex(0);
		// After sorting, item 0 is "a" while the selection stays on "c" (value "C"); clicking
		// displayed position 0 must then pick "a".
		box.sortItems(true);
		assertEquals("a", box.getItemText(0));
		assertEquals("C", box.getSelectedValue());
		clickShown(box, 0);
		assertEquals("A", box.getSelectedValue());
		assertEquals("a", box.scroll.getWidget(0).getElement().getInnerText());
	}

	public void testClearingOrRemovingTheSelectionClearsWhatIsShown() {
		CustomListBox inline = box(false, "a", "b");
		inline.setSelectedIndex(1);
		inline.clearSelection();
		assertEquals(-1, inline.getSelectedIndex());
		assertFalse(inline.scroll.getWidget(1).getStyleName().contains("customListBoxItemSelectedStyle"));

		CustomListBox dropDown = box(true, "a", "b", "c");
		dropDown.setSelectedIndex(1);
		// Removing the selected item in drop-down mode leaves no selected value and blanks the
		// shown text.
		dropDown.removeItem(1);
		assertNull(dropDown.getSelectedValue());
		assertEquals("", dropDown.text.getText());
	}

	public void testSetPixelWidthTakesPixelsOnly() {
		CustomListBox box = box(true);
		// A bare number and a "px" suffix in any case are accepted, e.g. "130PX" gives 130.
		box.setPixelWidth("120");
		assertEquals(120, box.currentWidth);
		box.setPixelWidth("130PX");
		assertEquals(130, box.currentWidth);
		// Any other unit or plain text throws IllegalArgumentException with this fixed message.
		for (String width : new String[] {"120em", "wide"}) {
			try {
				box.setPixelWidth(width);
				fail(width);
			} catch (IllegalArgumentException expected) {
				assertEquals("PX unit is only permitted", expected.getMessage());
			}
		}
	}
}
