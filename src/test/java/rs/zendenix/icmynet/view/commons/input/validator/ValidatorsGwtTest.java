/*
 * Table-driven checks of the value validators. Each validate call returns null for an accepted
 * value and a message otherwise. accepts and refuses loop over several values and pass each one as
 * the assertion message, so a failure names its input. Where the wording matters, the exact
 * CommonsMessages text is compared. The groups are numbers and ranges, ports, length and
 * emptiness, IP addresses, host names, e-mails, and OIDs, passwords, usernames and phone numbers.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import com.google.gwt.junit.client.GWTTestCase;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class ValidatorsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Each value passes as its own assertion message, so a failure names the input.
	 */
	private static void accepts(ValueValidator v, String... values) {
		for (String value : values) {
			assertNull(value, v.validate(value));
		}
	}

	private static void refuses(ValueValidator v, String... values) {
		for (String value : values) {
			assertNotNull(value, v.validate(value));
		}
	}

	public void testNumbersAndRanges() {
		accepts(new IsNumberValidator(), "42");
		refuses(new IsNumberValidator(), "4.2");
		accepts(new NumberInRangeValidator(1, 10), "10");
		// Bounds are inclusive: 10 passes, while 11 gets the max-value message with the upper
		// bound as a long.
		assertEquals(CommonsMessages.instance.validatorMaxValue(10L), new NumberInRangeValidator(1, 10).validate("11"));
		// A null upper bound leaves the range open above; 0.5 passes at the lower bound, and 0.4
		// and non-numbers are refused.
		accepts(new DoubleInRangeValidator(0.5, null), "0.5");
		refuses(new DoubleInRangeValidator(0.5, null), "0.4", "x");
		accepts(new DoubleNumberInRangeValidator(1, 2), "1.5");
		refuses(new DoubleNumberInRangeValidator(1, 2), "2.5");
		accepts(new NotZeroNumberValidator(), "-1");
		// "0.0" counts as zero.
		refuses(new NotZeroNumberValidator(), "0.0");
		// Zero counts as positive here.
		accepts(new PositiveNumberValidator(), "0");
		refuses(new PositiveNumberValidator(), "-1");
		accepts(new PositiveDoubleNumberValidator(), "0.1");
		refuses(new PositiveDoubleNumberValidator(), "-0.1");
		// Accepts comma-separated numbers and "a - b" ranges; a range whose end equals its start
		// gets the end-of-range message.
		accepts(new SmartNumberInRangeValidator(1L, 100L), "1, 5 - 10");
		assertEquals(CommonsMessages.instance.validatorEndOfRange(), new SmartNumberInRangeValidator(1L, 100L).validate("5 - 5"));
	}

	public void testPorts() {
		accepts(new PortValidator(), "80, 8000 - 8080");
		// Refused: empty, 65536, and a range written without spaces around the dash.
		refuses(new PortValidator(), "", "65536", "8000-8080");
		assertEquals(CommonsMessages.instance.validatorEndOfRange(), new PortValidator().validate("80 - 80"));
	}

	public void testLengthEmptyAndNotAllowed() {
		accepts(new LengthValidator(2, 3), "ab", "abc");
		refuses(new LengthValidator(2, 3), "a", "abcd");
		// Whitespace counts as not empty; only the empty string and null are refused.
		accepts(new NotEmptyValidator(), " ");
		refuses(new NotEmptyValidator(), "", null);
		// With false, "ADMIN" still hits the forbidden "admin"; with true it passes, so true makes
		// the match case-sensitive.
		accepts(new NotAllowedValuesValidator(false, "admin"), "user");
		assertEquals(CommonsMessages.instance.validatorValueNotAllowed("admin"),
				new NotAllowedValuesValidator(false, "admin").validate("ADMIN"));
		accepts(new NotAllowedValuesValidator(true, "admin"), "ADMIN");
	}

	public void testIPAddresses() {
		// A leading space is tolerated for IPv4; accepted IPv6 forms include "::", compressed,
		// full and IPv4-mapped addresses.
		accepts(new IPAddressValidator(), "10.0.0.1", " 255.255.255.255", "::", "::1", "fe80::1:2",
				"2001:db8:0:0:0:0:2:1", "::ffff:192.168.1.1");
		// Refused: an octet over 255, three octets, a leading zero, a name, two "::", seven or
		// nine groups, a group over four hex digits, a lone leading colon, and "::" after IPv4.
		refuses(new IPAddressValidator(), "256.1.1.1", "1.2.3", "01.2.3.4", "host", "1::2::3", "1:2:3:4:5:6:7",
				"1:2:3:4:5:6:7:8:9", "12345::", ":1:2:3:4:5:6:7", "1.2.3.4::");
		// IPv4-style failures name the input, while IPv6 failures get a fixed message.
		assertEquals(CommonsMessages.instance.validatorInvalidIPv4Address("1.2.3"), new IPAddressValidator().validate("1.2.3"));
		assertEquals(CommonsMessages.instance.validatorInvalidIPv6Address(), new IPAddressValidator().validate("1::2::3"));

		// Entries may be separated by comma or semicolon, with optional spaces, and one bad entry
		// refuses the whole value.
		accepts(new MultipleIPAddressValidator(), "1.1.1.1", "1.1.1.1, 2.2.2.2;::1");
		refuses(new MultipleIPAddressValidator(), "1.1.1.1,x");
		// Takes a number followed by an address in parentheses, and both parts are checked.
		accepts(new InterfaceValidator(), "3 (10.0.0.1)");
		refuses(new InterfaceValidator(), "3 (10.0.0.300)", "x (10.0.0.1)");
	}

	/** The host name check answered null for anything, and its regex needed backslashes. */
	public void testHostname() {
		accepts(new HostnameValidator(), "example.com", "www.example.com", "http://example.com", "10.0.0.1");
		// An escaped dot in the name gets the IPv4/v6 message.
		assertEquals(CommonsMessages.instance.validatorInvalidIPv4v6Address(), new HostnameValidator().validate("example\\.com"));
		// "localhost", with no dot, is refused, as is text containing a space.
		refuses(new HostnameValidator(), "no host", "localhost");
	}

	public void testEmails() {
		accepts(new EmailValidator(), "a.b@example.com");
		// Refused: empty, a domain without a dot, a double "@" and a space in the local part.
		refuses(new EmailValidator(), "", "a@b", "a@@b.com", "a b@c.com");
		// A list split by ";" or "," may end with a separator, but an empty entry between two
		// commas gets the plural message.
		accepts(new EmailsValidator(), "a@x.org; b@y.com,");
		assertEquals(CommonsMessages.instance.validatorInvalidEmails(), new EmailsValidator().validate("a@x.org,,b@y.com"));
	}

	/** The password regex must match the whole value. */
	public void testOidPasswordUsernameTelephone() {
		// A leading dot is accepted.
		accepts(new OidValidator(), ".1.3.6.1");
		refuses(new OidValidator(), "1.40");
		accepts(new PasswordValidator(), "abc1");
		// Only letters, only digits, a space, and symbol-heavy values are refused, while "abc1"
		// passes.
		refuses(new PasswordValidator(), "abcd", "1234", "ab c1", "a1!!!  $", "!!a1");
		// Underscore and "@" are allowed, while two characters or a space are refused.
		accepts(new UsernameValidator(), "us_er@x");
		refuses(new UsernameValidator(), "ab", "us er");
		// Plus, spaces, slash and dash are allowed, and parentheses are refused.
		accepts(new TelephoneNumberValidator(), "+381 11/123-456");
		refuses(new TelephoneNumberValidator(), "(011) 123");
	}
}
