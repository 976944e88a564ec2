package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class InterfaceValidator implements ValueValidator {

	/**
	 * Expects digits, optional whitespace, then non-empty text in parentheses that fills the rest
	 * of the value.
	 */
	public final static RegExp interfaceRegExp = RegExp
			.compile("^(\\d+)\\s*\\((.+)\\)$");

	@Override
	public String validate(String value) {
        MatchResult M = interfaceRegExp.exec(value);
        if (M != null) {
        	try {
                // A number too large for int ends here and gets the generic interface message.
                Integer.parseInt(M.getGroup(1));
				// The IP check result is returned as is, so its message replaces the interface
				// message.
				String result = new IPAddressValidator().validate(M.getGroup(2));
				return result;
            }
            catch (NumberFormatException | IndexOutOfBoundsException ignore) {}
        }
		return CommonsMessages.instance.validatorInvalidInterface();
	}

}
