/*
 * Checks the SeverityLevel lookups by level number: 0 and 7 give a name and a color, while -1 and
 * 8 return null rather than throwing.
 */
package rs.zendenix.icmynet.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SeverityLevelTest {

	@Test
	public void looksLevelsUpInAndOutOfRange() {
		assertEquals("Emergency", SeverityLevel.getNameForExceptionSafe(0));
		assertEquals(SeverityLevel.DEBUG.color(), SeverityLevel.getColorForLevelExceptionSafe(7));
		// Null on both sides of the range, for names and colors alike.
		assertNull(SeverityLevel.getNameForExceptionSafe(-1));
		assertNull(SeverityLevel.getNameForExceptionSafe(8));
		assertNull(SeverityLevel.getColorForLevelExceptionSafe(-1));
		assertNull(SeverityLevel.getColorForLevelExceptionSafe(8));
	}
}
