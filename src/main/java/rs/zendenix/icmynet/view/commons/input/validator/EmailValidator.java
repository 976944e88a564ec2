package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validates a single email address: local part, "@", and a domain ending in a top-level name of
 * at least two letters.
 */
public class EmailValidator implements ValueValidator {

	public static final RegExp emailRegex = RegExp
			.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}$");

	@Override
	public String validate(String value) {
		if (value == null || !emailRegex.test(value)) {
			return CommonsMessages.instance.validatorInvalidEmail();
		}
		return null;
	}

}
