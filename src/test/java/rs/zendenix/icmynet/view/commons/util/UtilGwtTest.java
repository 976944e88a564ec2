/*
 * Checks a ClientDateUtil format and parse round trip and VolumeAlarmUtil byte conversions in both
 * directions.
 */
package rs.zendenix.icmynet.view.commons.util;

import java.util.Date;

import com.google.gwt.junit.client.GWTTestCase;

public class UtilGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@SuppressWarnings("deprecation")
	public void testClientDateUtilFormatsAndParses() {
		// The deprecated constructor counts years from 1900 and months from 0, matching the string
		// below.
		Date date = new Date(124, 0, 2, 3, 4, 5);
		assertEquals("2024-01-02 03:04:05", ClientDateUtil.formatDate(date));
		assertEquals(date, ClientDateUtil.parseString("2024-01-02 03:04:05"));
	}

	public void testVolumeAlarmUtilConvertsBothWays() {
		// 1.5 * 1024^3 = 1610612736 bytes; 1362 / 1024 is about 1.3301, expected as 1.33.
		assertEquals(1610612736L, VolumeAlarmUtil.calcNumberOfBytes(1.5, ComputerUnitPrefix.GIGA));
		assertEquals(1.5, VolumeAlarmUtil.calcValueWithUnit(1610612736L));
		assertEquals(1.33, VolumeAlarmUtil.calcValueWithUnit(1362));
	}
}
