package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validation regex for user names. Range is from 3 to 100 characters from english alphabet including special characters; _ and @
 */
public class UsernameValidator implements ValueValidator {

    /**
     * The whole value must be 3 to 100 ASCII letters, digits, '_' or '@'; spaces, dots and
     * accented letters fail.
     */
    public static final RegExp usernameRegex = RegExp.compile("^[a-zA-Z0-9_@]{3,100}$");

    @Override
    public String validate(String value) {
        if (!usernameRegex.test(value)) {
            return CommonsMessages.instance.validatorUsername();
        }
        return null;
    }

}
