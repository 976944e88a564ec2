/*
 * Checks a password string against one pattern and returns an error message when it fails, or null
 * when it passes.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

public class PasswordValidator implements ValueValidator {

    /**
     * The lookaheads demand at least one digit and one letter, and the body allows only ASCII
     * letters and digits, so "abc1" passes while "abc" and "ab c1" fail.
     */
    public static final RegExp passwordRegex = RegExp.compile("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-9]+$");

    @Override
    public String validate(String value) {
        if(!passwordRegex.test(value)) {
            return "Password can consist of lowercase and uppercase letters and must contain at least one digit from 0-9";
        } else {
            // A null result signals that the value is valid.
            return null;
        }
    }
}
