/*
 * Rejects a value equal to any of a fixed list of forbidden strings, comparing with or without
 * case as configured.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class NotAllowedValuesValidator implements ValueValidator {

	private String[] values;
	private boolean caseSensitive;

	public NotAllowedValuesValidator(boolean caseSensitive, String... values) {
		this.caseSensitive = caseSensitive;
		this.values = values;
	}

	@Override
	public String validate(String value) {
		if (values != null && values.length > 0) {
			for (String v : values) {
				if ((caseSensitive && v.equals(value)) || (!caseSensitive && v.equalsIgnoreCase(value))) {
					// The message names the stored entry rather than the input; a null input
					// matches nothing and passes.
					return CommonsMessages.instance.validatorValueNotAllowed(v);
				}
			}
		}
		return null;
	}

}
