/*
 * Rejects null or empty text with either a default localized message or one supplied by the
 * caller.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class NotEmptyValidator implements ValueValidator {

	private String message;

	public NotEmptyValidator() {
		this.message = CommonsMessages.instance.validatorNotEmpty();
	}

	public NotEmptyValidator(String message) {
		this.message = message;
	}

	@Override
	public String validate(String value) {
		// Whitespace-only text such as " " is not empty and passes.
		if (value == null || value.isEmpty()) {
			return message;
		}
		return null;
	}

}
