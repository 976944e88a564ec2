/*
 * Checks ColorUtil's conversions between hex, RGB and HSL, and that HexToRGB rejects malformed
 * color strings.
 */
package rs.zendenix.icmynet.view.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ColorUtilTest {

	@Test
	public void convertsHexToRgbToHslAndBack() {
		assertArrayEquals(new int[] { 255, 0, 0 }, ColorUtil.HexToRGB("#ff0000"));
		// A three-digit color doubles each digit: "#123" gives 0x11, 0x22, 0x33.
		assertArrayEquals(new int[] { 0x11, 0x22, 0x33 }, ColorUtil.HexToRGB("#123"));
		assertEquals("#336699", ColorUtil.RGBToHEX(0x33, 0x66, 0x99));
		double[] hsl = ColorUtil.hexRGBToHSL("#ff0000");
		// Pure red is hue 0, full saturation and lightness 0.5; the way back yields upper-case
		// hex, unlike RGBToHEX's lower case.
		assertArrayEquals(new double[] { 0, 1, 0.5 }, hsl, 1e-9);
		assertEquals("#FF0000", ColorUtil.HSLToHexRGB(hsl[0], hsl[1], hsl[2]));
	}

	@Test
	public void refusesAnythingButAWholeThreeOrSixDigitColor() {
		// Four digits, five without a hash, text before the hash, and seven digits must each
		// throw.
		for (String bad : new String[] { "#abcd", "abcde", "xx#abc", "#abcdef0" }) {
			try {
				ColorUtil.HexToRGB(bad);
				fail("accepted " + bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
