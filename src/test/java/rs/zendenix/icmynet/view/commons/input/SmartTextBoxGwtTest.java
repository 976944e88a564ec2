/*
 * Tests validation in SmartTextBox and SmartTextAreaBox. Setting text runs the added validators,
 * puts the message into the note's title and, when errors are shown, into a popup div on the page.
 * getValue or validate then throws InvalidInputException carrying a summary and the validation
 * error. shownError scans every div in the body for the error class, typing-driven validation is
 * checked after a delay, and the last test covers PairedIPAddressValidator counting entries
 * against another box.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextArea;

import rs.zendenix.icmynet.view.commons.input.validator.LengthValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PairedIPAddressValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PortValidator;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class SmartTextBoxGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	/** Text of the shared error popup, or null when it is not on the page. */
	private static String shownError() {
		NodeList<com.google.gwt.dom.client.Element> divs = Document.get().getBody().getElementsByTagName("div");
		for (int i = 0; i < divs.getLength(); i++) {
			// The class must equal the name exactly, so a div with extra classes is not found.
			if (divs.getItem(i).getClassName().equals("smart-text-box-error")) {
				return divs.getItem(i).getInnerText();
			}
		}
		return null;
	}

	public void testValidatesShowsAndClearsError() {
		SmartTextBox box = new SmartTextBox("Port");
		box.addValidator(new PortValidator());
		box.setShowValidationError(true);
		RootPanel.get().add(box);

		box.setText("abc");
		String message = CommonsMessages.instance.validatorValueNumber();
		assertEquals(message, box.note.getTitle());
		assertEquals(message, shownError());
		try {
			box.getValue();
			fail("invalid input accepted");
		} catch (InvalidInputException e) {
			// The summary quotes the raw text and ends with the label given to the constructor.
			assertEquals("\"abc\" is not a valid input for Port", e.getMessage());
			assertEquals(message, e.getValidationError());
		}

		// Surrounding spaces are trimmed, so " 80 " yields "80", and a valid value clears both the
		// note and the popup.
		box.setText(" 80 ");
		try {
			assertEquals("80", box.getValue());
		} catch (InvalidInputException e) {
			fail(e.getMessage());
		}
		assertEquals("", box.note.getTitle());
		assertNull(shownError());

		// With auto-validation off, setText does not validate, so "abc" stays without error.
		box.setAutoValidate(false);
		box.setText("abc");
		try {
			assertEquals("abc", box.getText());
		} catch (InvalidInputException e) {
			fail("validated with auto-validation off");
		}
	}

	public void testTextAreaBoxValidatesWithPopup() {
		SmartTextAreaBox box = new SmartTextAreaBox();
		RootPanel.get().add(box);
		assertTrue(box.input instanceof TextArea);
		// No minimum and a maximum of 3, so "abcd" is one character over; without a label the
		// summary ends at "input".
		box.addValidator(new LengthValidator(null, 3));
		box.setText("abcd");
		assertEquals(CommonsMessages.instance.validatorMaxCharLength(3), shownError());
		try {
			box.validate();
			fail("invalid input accepted");
		} catch (InvalidInputException e) {
			assertEquals("\"abcd\" is not a valid input", e.getMessage());
		}
	}

	public void testValidatesAfterTyping() {
		final SmartTextBox box = new SmartTextBox();
		RootPanel.get().add(box);
		box.addValidator(new PortValidator());
		// Writes the inner input directly instead of calling setText, then fires key-up; the note
		// is still empty right after, and the error must appear within one second.
		box.input.setText("x");
		box.fireNativeEvent(Document.get().createKeyUpEvent(false, false, false, false, 'X'));
		assertEquals("", box.note.getTitle());
		delayTestFinish(5000);
		new Timer() {
			@Override
			public void run() {
				assertEquals(CommonsMessages.instance.validatorValueNumber(), box.note.getTitle());
				finishTest();
			}
		}.schedule(1000);
	}

	public void testPairedIPAddressesCountEntries() {
		SmartTextBox other = new SmartTextBox();
		// The other box holds two addresses separated by "; ".
		other.setText("1.1.1.1; 2.2.2.2");
		PairedIPAddressValidator paired = PairedIPAddressValidator.create();
		try {
			// Without the other box, validate throws a RuntimeException.
			paired.validate("1.1.1.1");
			fail("no second box");
		} catch (RuntimeException expected) {
		}
		paired.otherSmartTextBox(other);
		// Two comma-separated addresses match the other box's two entries and pass; a single
		// address against two is refused with the pairing message.
		assertNull(paired.validate("3.3.3.3,4.4.4.4"));
		assertEquals(CommonsMessages.instance.validatorPairingIPError(), paired.validate("3.3.3.3"));
	}
}
