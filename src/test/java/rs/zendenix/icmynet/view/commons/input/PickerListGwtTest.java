/*
 * Tests PickerList moving items between its available and selected list boxes with four buttons.
 * Setup reaches the parts by child position, so any rearranging of PickerList's children breaks
 * it. Each side starts with two items added out of order, and labels() flattens a list into
 * label-plus-value text to check both order and contents.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.List;

import rs.zendenix.icmynet.view.commons.button.ImageButton;

public class PickerListGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	private PickerList picker;
	private CustomListBox available;
	private CustomListBox selected;
	private ImageButton add;
	private ImageButton addAll;
	private ImageButton remove;
	private ImageButton removeAll;

	@Override
	protected void gwtSetUp() {
		picker = new PickerList();
		RootPanel.get().add(picker);
		// Available is child 2, the button panel child 3 and selected child 4; the buttons are
		// add, add all, remove and remove all, in that order.
		available = (CustomListBox) picker.getWidget(2);
		selected = (CustomListBox) picker.getWidget(4);
		FlowPanel buttons = (FlowPanel) picker.getWidget(3);
		add = (ImageButton) buttons.getWidget(0);
		addAll = (ImageButton) buttons.getWidget(1);
		remove = (ImageButton) buttons.getWidget(2);
		removeAll = (ImageButton) buttons.getWidget(3);
		// Later assertions show each list kept sorted by label after moves, e.g. selected reads
		// "a1b2c3".
		picker.addAvailable("d", 4);
		picker.addAvailable("b", 2);
		picker.addSelected("c", 3);
		picker.addSelected("a", 1);
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private static String labels(List<CustomListBox.Item> items) {
		StringBuilder sb = new StringBuilder();
		for (CustomListBox.Item item : items) {
			sb.append(item.getLabel().getText()).append(item.getValue());
		}
		return sb.toString();
	}

	public void testMovesItemsBothWays() {
		available.setSelectedIndex(available.indexOfItem("b"));
		assertTrue(add.isEnabled());
		// Moving "b" leaves only "d4" available and slots "b" into the selected list in label
		// order.
		add.click();
		assertEquals("d4", labels(picker.getAvailable()));
		assertEquals("a1b2c3", labels(picker.getSelected()));

		selected.setSelectedIndex(selected.indexOfItem("a"));
		remove.click();
		assertEquals("a1d4", labels(picker.getAvailable()));
		assertEquals("b2c3", labels(picker.getSelected()));

		addAll.click();
		assertEquals("a1b2c3d4", labels(picker.getSelected()));
		// With nothing left available, add all is disabled; likewise remove all once selected is
		// empty.
		assertFalse(addAll.isEnabled());
		removeAll.click();
		assertEquals("a1b2c3d4", labels(picker.getAvailable()));
		assertEquals(0, picker.getSelectedCount());
		assertFalse(removeAll.isEnabled());
	}

	/** Re-sorting the receiving list drops its selection, and its button must follow. */
	public void testButtonStateFollowsSortedList() {
		selected.setSelectedIndex(selected.indexOfItem("c"));
		available.setSelectedIndex(available.indexOfItem("b"));
		add.click();
		// Inserting "b" drops the selection on "c", so remove must turn off with it.
		assertEquals(-1, selected.getSelectedIndex());
		assertFalse(remove.isEnabled());

		// The mirror case: removing "a" drops the available list's selection, so add must turn
		// off.
		available.setSelectedIndex(available.indexOfItem("d"));
		selected.setSelectedIndex(selected.indexOfItem("a"));
		remove.click();
		assertEquals(-1, available.getSelectedIndex());
		assertFalse(add.isEnabled());
	}
}
