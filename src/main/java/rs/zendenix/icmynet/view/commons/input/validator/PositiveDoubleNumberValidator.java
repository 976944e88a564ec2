/*
 * Accepts text that parses as a double not below zero, using one message, default or
 * caller-supplied, for both bad input and negatives.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class PositiveDoubleNumberValidator implements ValueValidator {

	/**
	 * Read once when the class is initialised, so every default instance shares this text.
	 */
	private static final String DEFAULT_VALIDATION_MESSAGE = CommonsMessages.instance.validatorPositiveDecimalNumber();

	private String validationMessage;

	public PositiveDoubleNumberValidator() {
		this(DEFAULT_VALIDATION_MESSAGE);
	}

	public PositiveDoubleNumberValidator(String validationMessage) {
		this.validationMessage = validationMessage;
	}

	@Override
	public String validate(String value) {
		try {
			// Zero passes; only values below zero are rejected.
			if (Double.parseDouble(value) < 0) {
				return validationMessage;
			}
		} catch (NumberFormatException e) {
			return validationMessage;
		}

		return null;
	}

}
