package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Phone number format: digits, optionally prefixed with "+", separated by spaces, dashes or slashes
 */
public class TelephoneNumberValidator implements ValueValidator {

    /**
     * Any mix of digits, '/', '-' and whitespace after one optional leading '+'; letters and
     * parentheses fail.
     */
    public static final RegExp telRegex = RegExp.compile("^\\+?[0-9/\\-\\s]+$");

    @Override
    public String validate(String value) {
        if (!telRegex.test(value)) {
            return CommonsMessages.instance.validatorTelephoneNumber();
        }
        return null;
    }

}
