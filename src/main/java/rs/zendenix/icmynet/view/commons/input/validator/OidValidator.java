/*
 * Accepts dotted numeric identifiers through one pattern and returns a message that includes the
 * rejected value.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validates SNMP Object Identifier (OID) value as a string
 */
public class OidValidator implements ValueValidator {

    /**
     * First arc is 0, 1 or 2; after 0 or 1 the second arc is 0 to 39; later arcs have no leading
     * zeros, so ".1.3.6.1" passes.
     */
    public static final RegExp oidRegex = RegExp.compile("^\\.?(?:0|1|(?:(?:[0-1](?:\\.(?:[0-9]|[1-3][0-9]))|2)(?:\\.(?:0|[1-9][0-9]*))*))$");

    @Override
    public String validate(String value) {
        if (!oidRegex.test(value)) {
            return CommonsMessages.instance.validatorInvalidOid(value);
        }
        return null;
    }

}
