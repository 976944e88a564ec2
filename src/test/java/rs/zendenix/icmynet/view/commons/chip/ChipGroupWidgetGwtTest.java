/*
 * Tests a chip group that edits a set of names. doEdit adds a text box to the container, where
 * Enter or space turns the text into a chip and Backspace in an empty box removes the last chip.
 * doSave and doCancel leave edit mode and report through the ActionHandler. gwtSetUp builds a
 * fresh attached group holding 'one' and logs every handler call; gwtTearDown clears the page
 * between tests.
 */
package rs.zendenix.icmynet.view.commons.chip;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class ChipGroupWidgetGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Handler calls in order, compared as one string at the end of a test.
	 */
	private final List<String> actions = new ArrayList<String>();
	private ChipGroupWidget group;

	@Override
	protected void gwtSetUp() {
		group = new ChipGroupWidget();
		group.setActionHandler(new ChipGroupWidget.ActionHandler() {
			@Override
			public void onSave(Set<String> chipNames) {
				// TreeSet sorts the names so the logged text does not depend on set order.
				actions.add("save " + new TreeSet<String>(chipNames));
			}

			@Override
			public void onCancel() {
				actions.add("cancel");
			}

			@Override
			public void onEdit() {
				actions.add("edit");
			}
		});
		RootPanel.get().add(group);
		group.setChipNames(Arrays.asList("one"));
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	/**
	 * The text box exists only in edit mode, so outside it this returns null, as the tests assert.
	 */
	private TextBox input() {
		for (int i = 0; i < group.container.getWidgetCount(); i++) {
			if (group.container.getWidget(i) instanceof TextBox) {
				return (TextBox) group.container.getWidget(i);
			}
		}
		return null;
	}

	private void type(String text, int key) {
		input().setText(text);
		// Sets the text and then fires a key-down with the given code on the box; the group reacts
		// to the key code, not to typed characters.
		DomEvent.fireNativeEvent(Document.get().createKeyDownEvent(false, false, false, false, key), input());
	}

	private String names() {
		return new TreeSet<String>(group.getChipNames()).toString();
	}

	public void testAddsAndRemovesChipsThenSaves() {
		assertNull(input());
		group.doEdit();
		assertTrue(group.isEditMode());
		// Names are stored lower case, so 'Two' becomes two; 'ONE' matches the existing one, so no
		// chip is added and the text stays in the box.
		type("Two", KeyCodes.KEY_ENTER);
		// Space, passed as its character code, also commits a chip.
		type("three", ' ');
		type("ONE", KeyCodes.KEY_ENTER);
		assertEquals("ONE", input().getText());
		assertEquals("[one, three, two]", names());

		// Backspace in an empty box removes the last chip added, three.
		type("", KeyCodes.KEY_BACKSPACE);
		assertEquals("[one, two]", names());
		((ChipWidget) group.container.getWidget(0)).onClick(null);
		assertEquals("[two]", names());

		// 'x' commits nothing, yet the save below reports four, so text left in the box becomes a
		// chip on save.
		type("four", 'x');
		group.doSave();
		assertFalse(group.isEditMode());
		assertNull(input());
		assertEquals("[edit, save [four, two]]", actions.toString());
	}

	public void testClickableChipKeepsItsOwnStyles() {
		ChipWidget chip = new ChipWidget("a", false);
		chip.setClickChipHandler(c -> actions.add("click"));
		chip.setEditMode(false);
		// A chip with a click handler outside edit mode gets the pointer style and keeps GWT's
		// default InlineLabel class.
		assertTrue(chip.nameLabel.getElement().hasClassName(chip.style.pointer()));
		assertTrue(chip.nameLabel.getElement().hasClassName("gwt-InlineLabel"));
	}

	public void testCancelRestoresChipsAndShowsMessageWhenEmpty() {
		group.doEdit();
		type("", KeyCodes.KEY_BACKSPACE);
		type("new", KeyCodes.KEY_ENTER);
		// Cancel undoes both the removal and the new chip, restoring the names held before doEdit.
		group.doCancel();
		assertEquals("[one]", names());
		assertEquals("[edit, cancel]", actions.toString());

		group.setChipNames(new ArrayList<String>());
		// An empty name list shows the nothing-to-show message in the container.
		assertTrue(group.container.getElement().getInnerText().contains(CommonsMessages.instance.mainPanelNothingToShow()));
	}
}
