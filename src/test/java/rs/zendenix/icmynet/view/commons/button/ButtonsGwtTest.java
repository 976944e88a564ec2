/*
 * GWT tests of the toggle buttons: RadioToggleButton in single and multi select mode and with a
 * before-selection handler, then SlideRadioButton and SelectImage. Each test drives a widget with
 * synthetic clicks fired straight at its handlers, so no widget is attached to the page. A
 * recording listener keeps every change event, so the tests can count them and check their index,
 * text, value, selected flag and sender.
 */
package rs.zendenix.icmynet.view.commons.button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.junit.client.GWTTestCase;

import rs.zendenix.icmynet.view.commons.button.event.RadioToggleBeforeSelectionEvent;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleBeforeSelectionHandler;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleCallback;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleChangeEvent;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleChangeHandler;

public class ButtonsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testSingleSelectKeepsOneButtonAndReportsChanges() {
		RadioToggleButton radio = new RadioToggleButton(Arrays.asList("a", "b", "c"), 50);
		List<RadioToggleChangeEvent> events = record(radio);
		click(radio.getButton(1));
		click(radio.getButton(2));
		// A click on the button already selected keeps it and fires nothing, so clicks on 1, 2 and
		// 2 give only two events.
		click(radio.getButton(2));
		assertEquals(2, radio.getSelectedIndex());
		assertFalse(radio.getButton(1).isSelected());
		assertEquals(2, events.size());
		assertEvent(events.get(1), 2, "c", true, radio);
	}

	public void testMultiSelectReportsEveryChangeIncludingTheLowest() {
		RadioToggleButton radio = new RadioToggleButton(Arrays.asList("a", "b", "c"), 50);
		radio.setMultiSelect(true);
		List<RadioToggleChangeEvent> events = record(radio);
		click(radio.getButton(0));
		click(radio.getButton(2));
		click(radio.getButton(0));
		click(radio.getButton(2));
		// With a and c each clicked twice nothing stays selected, which getSelectedIndex reports
		// as -1.
		assertEquals(-1, radio.getSelectedIndex());
		assertEquals(4, events.size());
		// The events run select a, select c, deselect a, deselect c; the deselections carry false.
		assertEvent(events.get(1), 2, "c", true, radio);
		assertEvent(events.get(2), 0, "a", false, radio);
		assertEvent(events.get(3), 2, "c", false, radio);
	}

	public void testBeforeSelectionHandlerCancelsOrContinues() {
		RadioToggleButton radio = new RadioToggleButton(Arrays.asList("a", "b"), 50);
		List<RadioToggleChangeEvent> events = record(radio);
		final List<RadioToggleCallback> callbacks = new ArrayList<RadioToggleCallback>();
		final List<RadioToggleBeforeSelectionEvent> asked = new ArrayList<RadioToggleBeforeSelectionEvent>();
		radio.addBeforeSelectionHandler(new RadioToggleBeforeSelectionHandler() {
			@Override
			public void onBeforeSelection(RadioToggleBeforeSelectionEvent event, RadioToggleCallback callback) {
				asked.add(event);
				callbacks.add(callback);
			}
		});
		// The click only asks the handler; the selection waits until the callback is used.
		click(radio.getButton(1));
		assertEquals(1, asked.get(0).getIndex());
		// Cancelling leaves nothing selected; the later continueSelection selects b and fires the
		// only change event.
		callbacks.get(0).cancelSelection();
		assertEquals(-1, radio.getSelectedIndex());
		click(radio.getButton(1));
		callbacks.get(1).continueSelection();
		assertEquals(1, radio.getSelectedIndex());
		assertEquals(1, events.size());
	}

	public void testSlideRadioButtonAndSelectImageToggleAndReport() {
		// Slot 0 counts slide button clicks, slot 1 counts SelectImage change events.
		final int[] clicks = new int[2];
		SlideRadioButton slide = new SlideRadioButton();
		slide.setButtonClickHandler(new SlideRadioButton.ButtonClickHandler() {
			@Override
			public void onClick() {
				clicks[0]++;
			}
		});
		click(slide.wrapper);
		assertEquals(1, clicks[0]);
		// Active state shows as the selected class on compareButton; inactive drops the selected
		// class of the wrapper.
		slide.setActive(true);
		assertTrue(slide.compareButton.getElement().hasClassName(slide.style.buttonSelected()));
		slide.setActive(false);
		assertFalse(slide.wrapper.getElement().hasClassName(slide.style.wrapperSelected()));

		SelectImage select = new SelectImage();
		select.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				clicks[1]++;
			}
		});
		// Each click flips the selection and fires a change, so two clicks give two events.
		click(select);
		assertTrue(select.isSelected());
		click(select);
		assertFalse(select.isSelected());
		assertEquals(2, clicks[1]);
	}

	/**
	 * The returned list fills as the radio fires change events.
	 */
	private static List<RadioToggleChangeEvent> record(RadioToggleButton radio) {
		final List<RadioToggleChangeEvent> events = new ArrayList<RadioToggleChangeEvent>();
		radio.addValueChangeHandler(new RadioToggleChangeHandler() {
			@Override
			public void onValueChange(RadioToggleChangeEvent event) {
				events.add(event);
			}
		});
		return events;
	}

	private static void assertEvent(RadioToggleChangeEvent event, int index, String text, boolean selected, RadioToggleButton sender) {
		assertEquals(index, event.getSelectedIndex());
		assertEquals(text, event.getSelectedText());
		// For these buttons the event's value equals the button's text.
		assertEquals(text, event.getSelectedValue());
		assertEquals(Boolean.valueOf(selected), event.isSelected());
		assertSame(sender, event.getSender());
	}

	/**
	 * A plain left click at 0, 0 with no modifier keys.
	 */
	private static void click(HasHandlers target) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), target);
	}
}
