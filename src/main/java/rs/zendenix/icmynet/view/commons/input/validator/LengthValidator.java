package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Checks input length of value, if value has less then minimum, or more then maximum characters error message is thrown
 */
public class LengthValidator implements ValueValidator {

    /**
     * Zero means no bound, so a limit of 0 acts the same as null.
     */
    private int minLength = 0;
    private int maxLength = 0;

    /**
     * Checks minimal length of min parameter if you don't need minimum provide null for min and/or max
     * 
     * @param min
     *            minimum length of value, provide null if you don't need minimum length
     * @param max
     *            maximum length of value, provide null if you don't need maximum length
     */
    public LengthValidator(Integer min, Integer max) {
        if (min != null) {
            minLength = min;
        }
        if (max != null) {
            maxLength = max;
        }
    }

    @Override
    public String validate(String value) {
        // value must be non-null. Length counts UTF-16 chars.
        int length = value.length();

        // Both limits are inclusive: with min 3 and max 5, lengths 3 to 5 pass.
        if (minLength > 0 && length < minLength) {
            return CommonsMessages.instance.validatorMinCharLength(minLength);
        } else if (maxLength > 0 && length > maxLength) {
            return CommonsMessages.instance.validatorMaxCharLength(maxLength);
        }
        return null;
    }

}
