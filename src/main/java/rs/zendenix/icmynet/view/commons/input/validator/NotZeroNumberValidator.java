/*
 * Requires text that parses as a nonzero double, with separate messages for unparsable and zero
 * input.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class NotZeroNumberValidator implements ValueValidator {

    @Override
    public String validate(String value) {
        try {
            // "0.0" and "-0" both compare equal to zero and are rejected.
            return (Double.parseDouble(value) != 0) ? null : CommonsMessages.instance.validatorValueNotZero();
        } catch (NumberFormatException e) {
            return CommonsMessages.instance.validatorValueNumber();
        }
    }

}
