package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class InterfaceValidator implements ValueValidator {

	public final static RegExp interfaceRegExp = RegExp
			.compile("^(\\d+)\\s*\\((.+)\\)$");

	@Override
	public String validate(String value) {
        MatchResult match = interfaceRegExp.exec(value);
        if (match != null) {
        	try {
                // Digits too large for an int throw here and fall through to the interface
                // message.
                Integer.parseInt(match.getGroup(1));
				return new IPAddressValidator().validate(match.getGroup(2));
            }
            catch (NumberFormatException | IndexOutOfBoundsException ignore) {}
        }
		return CommonsMessages.instance.validatorInvalidInterface();
	}

}
