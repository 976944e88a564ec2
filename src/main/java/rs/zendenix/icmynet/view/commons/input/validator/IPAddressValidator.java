package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.regexp.shared.RegExp;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validates an IPv4 (dotted decimal) or IPv6 address. Surrounding whitespace is ignored.
 */
public class IPAddressValidator implements ValueValidator {

	/**
	 * Four decimal parts from 0 to 255, without leading zeros.
	 */
	public static final RegExp ipv4Regex = RegExp
			.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");

	private static final RegExp hexGroup = RegExp.compile("^[0-9a-fA-F]{1,4}$");

	@Override
	public String validate(String value) {
		if (value == null) {
			return CommonsMessages.instance.validatorInvalidIPv4v6Address();
		}
		value = value.trim();
		if (value.contains(":")) {
			return isIPv6(value) ? null : CommonsMessages.instance.validatorInvalidIPv6Address();
		}
		return ipv4Regex.test(value) ? null : CommonsMessages.instance.validatorInvalidIPv4Address(value);
	}

	/**
	 * Eight hexadecimal groups of up to four digits; one "::" may stand for one or more zero
	 * groups, and the last two groups may be written as an IPv4 address.
	 */
	private boolean isIPv6(String value) {
		int compressed = value.indexOf("::");
		if (compressed != value.lastIndexOf("::")) {
			return false;
		}
		String groupText = value;
		if (compressed >= 0) {
			String head = value.substring(0, compressed);
			String tail = value.substring(compressed + 2);
			groupText = head.isEmpty() || tail.isEmpty() ? head + tail : head + ":" + tail;
		}
		String[] parts = groupText.isEmpty() ? new String[0] : groupText.split(":", -1);
		int groups = 0;
		for (int i = 0; i < parts.length; i++) {
			if (i == parts.length - 1 && value.endsWith(parts[i]) && ipv4Regex.test(parts[i])) {
				groups += 2;
			} else if (hexGroup.test(parts[i])) {
				groups++;
			} else {
				return false;
			}
		}
		return compressed < 0 ? groups == 8 : groups < 8;
	}

}
