/*
 * Tests ValidationGroup. Constraints run in order until the first one throws, and that exception's
 * message is what validate() reports. The error is shown as an icon title, as an icon plus label,
 * or not at all, depending on ErrorType. runs counts executions of the counting constraints, and
 * the timer test checks that a hidden error does not come back later.
 */
package rs.zendenix.icmynet.view.commons.input.validation;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;

import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.validation.ValidationGroup.ErrorType;

public class ValidationGroupGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Incremented by each run of a counting constraint.
	 */
	private int runs;

	/**
	 * Builds a constraint that counts its run and always throws with the given message and
	 * validation error.
	 */
	private IsValidatable failing(final String why, final String error) {
		return () -> {
			runs++;
			throw new InvalidInputException(why, error);
		};
	}

	private String validate(ValidationGroup group) {
		try {
			group.validate();
			return null;
		} catch (InvalidInputException e) {
			return e.getMessage();
		}
	}

	public void testStopsAtFirstFailingConstraint() {
		ValidationGroup group = new ValidationGroup();
		IsValidatable first = failing("first", "error one");
		// The counting lambda runs, then first throws, so second never runs and runs ends at 2.
		group.addConstraint(() -> runs++, first, failing("second", null));
		assertEquals("first", validate(group));
		assertEquals(2, runs);
		// The default error type puts the validation error into the icon title and keeps the label
		// hidden.
		assertEquals("error one", group.icon.getTitle());
		assertFalse(group.label.isVisible());

		// Removal is by the same instance that was added.
		group.removeConstraint(first);
		assertEquals("second", validate(group));
		// Without a validation error the exception message is shown.
		assertEquals("second", group.icon.getTitle());
	}

	/** A blink still running when the error is hidden must not show the icon again. */
	public void testHiddenErrorStaysHidden() {
		final ValidationGroup passing = new ValidationGroup();
		final boolean[] fails = {true};
		passing.addConstraint(() -> {
			if (fails[0]) {
				throw new InvalidInputException("bad", "bad");
			}
		});
		validate(passing);
		fails[0] = false;
		assertNull(validate(passing));
		final ValidationGroup cleared = new ValidationGroup();
		cleared.addConstraint(failing("bad", "bad"));
		validate(cleared);
		// One group recovered by passing, the other was cleared; both icons must be hidden when
		// checked 2.5 seconds later.
		cleared.clear();
		delayTestFinish(5000);
		new Timer() {
			@Override
			public void run() {
				assertFalse(passing.icon.isVisible());
				assertFalse(cleared.icon.isVisible());
				finishTest();
			}
		}.schedule(2500);
	}

	/** The error type can be chosen. */
	public void testShowsErrorPerType() {
		ValidationGroup group = new ValidationGroup().setErrorType(ErrorType.ICON_LABEL);
		group.addConstraint(failing("bad", "shown"));
		validate(group);
		assertTrue(group.label.isVisible());
		assertEquals("shown", group.label.getText());
		assertEquals("shown", group.icon.getTitle());

		group.clear();
		assertFalse(group.label.isVisible());
		assertFalse(group.icon.isVisible());

		// EXCEPTION only throws: neither widget shows, and the icon title stays empty.
		ValidationGroup silent = new ValidationGroup().setErrorType(ErrorType.EXCEPTION);
		silent.addConstraint(failing("bad", "hidden"));
		assertEquals("bad", validate(silent));
		assertFalse(silent.label.isVisible());
		assertFalse(silent.icon.isVisible());
		assertEquals("", silent.icon.getTitle());
	}
}
