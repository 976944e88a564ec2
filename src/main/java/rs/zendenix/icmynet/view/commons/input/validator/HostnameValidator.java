/*
 * Accepts a value that passes either the inherited IP address check or a host name pattern.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validates host name or IP address
 */
public class HostnameValidator extends IPAddressValidator {

    public static final RegExp hostname = RegExp.compile("^(https?:\\/\\/)?[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-z]{2,})(:[0-9]+)?(\\/[a-zA-Z0-9-_]*)*$");

    /**
     * Validates value
     * 
     * @param value
     *            host name
     */
    private boolean conformsHostname(String value) {
    	return hostname.test(value);
    }

    @Override
    public String validate(String value) {
    	String ipResult = super.validate(value);
    	String hostnameResult = conformsHostname(value) ? null : CommonsMessages.instance.validatorInvalidIPv4v6Address();
        // Both checks always run; only when both fail is the address-style message returned.
        return ((ipResult == null) || (hostnameResult == null)) ? null : hostnameResult;
    }

}
