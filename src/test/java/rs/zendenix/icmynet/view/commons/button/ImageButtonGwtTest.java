/*
 * GWT tests of the image buttons. Each test attaches its widget to RootPanel, which gwtTearDown
 * clears after every test, then drives it with setters or synthetic clicks and checks which image
 * is visible, the style names and the selected state. ImageButton swaps its active and disabled
 * images, ToggleImageButton flips on each click unless radio behavior is set, HighlightButton
 * swaps its star image, and SelectImage fires a change on every click.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.ImageElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.card.resources.CardBundle;

public class ImageButtonGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtTearDown() {
		// Removes the widgets a test attached, so the next test starts on an empty page.
		RootPanel.get().clear();
	}

	private static void click(Widget target) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), target);
	}

	public void testDisablingSwapsTheImage() {
		ImageButton button = new ImageButton("OK", ButtonClientBundle.instance.ok(), ButtonClientBundle.instance.okDisabled());
		RootPanel.get().add(button);
		assertTrue(button.activeImage.isVisible());
		assertFalse(button.disabledImage.isVisible());

		// Disabling hides the active image, shows the disabled one and adds the disabled style.
		button.setEnabled(false);
		assertFalse(button.activeImage.isVisible());
		assertTrue(button.disabledImage.isVisible());
		assertTrue(button.getStyleName().contains("defaultImageButtonStyle-disabled"));

		button.setEnabled(true);
		assertTrue(button.activeImage.isVisible());
		assertFalse(button.getStyleName().contains("defaultImageButtonStyle-disabled"));
	}

	public void testClickTogglesTheSelectedState() {
		ToggleImageButton button = new ToggleImageButton("T", ButtonClientBundle.instance.alarmUnhide(), ButtonClientBundle.instance.alarmHide());
		RootPanel.get().add(button);
		// A click selects the button, hiding its active image; a second click restores it.
		click(button);
		assertTrue(button.isSelected());
		assertTrue(button.getStyleName().contains("defaultToggleImageButtonStyle-selected"));
		assertFalse(button.activeImage.isVisible());
		click(button);
		assertFalse(button.isSelected());
		assertTrue(button.activeImage.isVisible());

		// With radio behavior a click no longer unselects: the first click selects and the second
		// keeps it selected.
		button.setRadioButtonBehavior(true);
		click(button);
		click(button);
		assertTrue(button.isSelected());
	}

	public void testNewIconsShowInTheSelectedStateAlone() {
		ToggleImageButton button = new ToggleImageButton("T", ButtonClientBundle.instance.alarmUnhide(), ButtonClientBundle.instance.alarmHide());
		RootPanel.get().add(button);
		// the card icons differ from each other, the button icons do not
		CardBundle icons = CardBundle.INSTANCE;
		// images in order: active, selected, disabled
		NodeList<ImageElement> images = button.getElement().getElementsByTagName("img").cast();
		// While selected, the selected slot shows the new selected icon and is visible.
		button.setImageResource(icons.critical(), icons.plus());
		button.setSelected(true);
		assertEquals(icons.critical().getSafeUri().asString(), images.getItem(1).getSrc());
		assertTrue(UIObject.isVisible(images.getItem(1)));

		// New icons take effect at once while selected, and the active image stays hidden.
		button.setImageResource(icons.warning(), icons.plus());
		assertEquals(icons.warning().getSafeUri().asString(), images.getItem(1).getSrc());
		assertFalse(UIObject.isVisible(images.getItem(0)));
		// The three-icon form likewise keeps the active image hidden in the selected state.
		button.setImageResource(icons.critical(), icons.warning(), icons.plus());
		assertFalse(UIObject.isVisible(images.getItem(0)));
	}

	public void testHighlightButtonShowsTheSelectedStar() {
		HighlightButton button = new HighlightButton();
		RootPanel.get().add(button);
		// The button uses transparentStyle as its primary style.
		assertEquals("transparentStyle", button.getStylePrimaryName());
		button.setSelected(true);
		// Selecting swaps the active image to the highlighted star, unselecting back to the plain
		// one.
		assertSame(HighlightButton.highlitedImage, button.activeImageResource);
		button.setSelected(false);
		assertSame(HighlightButton.unHighlitedImage, button.activeImageResource);
	}

	public void testSelectImageClickFlipsAndFiresChange() {
		SelectImage image = new SelectImage();
		RootPanel.get().add(image);
		final int[] changes = {0};
		// Counts change events; each click should add one.
		image.addChangeHandler(event -> changes[0]++);
		click(image);
		assertTrue(image.isSelected());
		click(image);
		assertFalse(image.isSelected());
		assertEquals(2, changes[0]);
	}
}
