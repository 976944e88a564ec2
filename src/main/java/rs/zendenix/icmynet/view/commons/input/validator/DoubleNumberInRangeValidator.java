/*
 * Parses text as a double and checks it against optional inclusive bounds, reporting a
 * decimal-number message when parsing fails and a min or max message when the value falls outside.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class DoubleNumberInRangeValidator implements ValueValidator {

	private Double min;
	private Double max;

	/**
	 * Converts integer bounds to doubles; both arguments are unboxed here, so both must be
	 * non-null.
	 */
	public DoubleNumberInRangeValidator(Integer min, Integer max) {
		this.min = min.doubleValue();
		this.max = max.doubleValue();
	}

	public DoubleNumberInRangeValidator(Double min, Double max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String validate(String value) {
		Double number;
		try {
			number = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return CommonsMessages.instance.validatorValueDecimalNumber();
		}

		// The minimum is checked first, so at most one bound message is returned.
		if (min != null && number < min) {
			return CommonsMessages.instance.validatorMinValue(min);
		} else if (max != null && number > max) {
			return CommonsMessages.instance.validatorMaxValue(max);
		}
		return null;
	}

}
