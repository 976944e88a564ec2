/*
 * Checks MessageFormat's positional and named tokens, that substituted values are never scanned
 * again, and that a token without a value throws.
 */
package rs.zendenix.icmynet.view.commons.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class MessageFormatTest {

	@Test
	public void fillsPositionalAndNamedTokens() {
		assertEquals("3 of 5, 3", MessageFormat.format("{0} of {1}, {0}", "3", "5"));
		assertEquals("Hi Ana", MessageFormat.format("Hi {name}", Collections.singletonMap("name", "Ana")));
		assertEquals("no tokens", MessageFormat.format("no tokens"));
	}

	/**
	 * With value "{0}" for token {0}, rescanning the output would find the token again on every
	 * pass; the timeout turns such a loop into a failure.
	 */
	@Test(timeout = 2000)
	public void neverScansTextThatCameFromAValue() {
		assertEquals("a{0}b", MessageFormat.format("a{0}b", "{0}"));
		assertEquals("{1} and x", MessageFormat.format("{0} and {1}", "{1}", "x"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesATokenWithoutValue() {
		MessageFormat.format("{0} and {1}", "only one");
	}
}
