/*
 * Accepts only what Integer.parseInt accepts: an optional sign and digits within int range, so
 * "1.0" and " 5" fail.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class IsNumberValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		try {
			Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return CommonsMessages.instance.validatorValueNumber();
		}
		return null;
	}

}
