/*
 * Accepts an int of zero or more and rejects negatives, non-integers like "1.5", and values beyond
 * int range, all with one message.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class PositiveNumberValidator implements ValueValidator {

	private static final String MESSAGE = CommonsMessages.instance
			.validatorPositiveNumber();

	@Override
	public String validate(String value) {
		try {
			if (Integer.parseInt(value) < 0) {
				return MESSAGE;
			}
		} catch (NumberFormatException e) {
			return MESSAGE;
		}
		return null;
	}

}
