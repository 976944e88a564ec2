/*
 * Checks that capitalizeWord lowercases all but the first letter and returns empty input
 * unchanged.
 */
package rs.zendenix.icmynet.utility.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void capitalizesTheFirstLetterOnly() {
		assertEquals("Critical", StringUtil.capitalizeWord("CRITICAL"));
		assertEquals("", StringUtil.capitalizeWord(""));
	}
}
