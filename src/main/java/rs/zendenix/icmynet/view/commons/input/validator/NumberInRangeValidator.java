/*
 * Parses text as a long and checks it against optional inclusive bounds, returning a localized
 * message on failure and null on success.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class NumberInRangeValidator implements ValueValidator {

	private Long min;
	private Long max;

	public NumberInRangeValidator(Long min, Long max) {
		this.min = min;
		this.max = max;
	}

	public NumberInRangeValidator(Integer min, Integer max) {
		// Integer bounds are unboxed here, so both must be non-null with this constructor.
		this.min = new Long(min);
		this.max = new Long(max);
	}

	@Override
	public String validate(String value) {
		Long number;
		try {
			number = Long.parseLong(value);
		} catch (NumberFormatException e) {
			return CommonsMessages.instance.validatorValueNumber();
		}

		// With bounds 1 and 10, "11" gets the maximum message.
		if (min != null && number < min) {
			return CommonsMessages.instance.validatorMinValue(min);
		} else if (max != null && number > max) {
			return CommonsMessages.instance.validatorMaxValue(max);
		}
		return null;
	}

}
