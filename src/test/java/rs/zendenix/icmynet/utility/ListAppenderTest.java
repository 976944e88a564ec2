/*
 * Checks that a fresh appender prints as empty text and that appended parts are joined by the
 * delimiter.
 */
package rs.zendenix.icmynet.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListAppenderTest {

	@Test
	public void joinsPartsWithTheDelimiter() {
		ListAppender appender = new ListAppender();
		assertEquals("", appender.toString());
		appender.setDelimiter(" - ");
		// append returns the appender, so the calls chain.
		appender.append("Critical: 2").append("Warning: 5");
		assertEquals("Critical: 2 - Warning: 5", appender.toString());
	}
}
