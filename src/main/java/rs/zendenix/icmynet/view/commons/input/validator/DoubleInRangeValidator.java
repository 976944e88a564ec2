/*
 * Accepts text that parses as a double within optional inclusive bounds, returning a localized
 * message for unparsable or out-of-range input and null otherwise.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class DoubleInRangeValidator implements ValueValidator {

	private Double min;
	private Double max;

	public DoubleInRangeValidator(Double min, Double max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String validate(String value) {
		Double number;
		try {
			number = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return CommonsMessages.instance.validatorValueNumber();
		}

		// A null bound disables that side; with min 0 and max 100, "-1" gets the minimum message
		// and "100" passes.
		if (min != null && number < min) {
			return CommonsMessages.instance.validatorMinValue(min);
		} else if (max != null && number > max) {
			return CommonsMessages.instance.validatorMaxValue(max);
		}
		return null;
	}

}
