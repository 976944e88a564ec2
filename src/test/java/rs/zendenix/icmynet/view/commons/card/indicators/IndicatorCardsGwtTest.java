/*
 * Tests indicator cards and MetricLabel. A dual card's third panel child is its bottom single
 * card, whose actual, compare and percent labels and trend classes are checked. MetricLabel must
 * split its text into a value and a unit.
 */
package rs.zendenix.icmynet.view.commons.card.indicators;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.card.indicators.resources.IndicatorClientBundle;

public class IndicatorCardsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testCompareCardShowsValuesUnitsAndOneTrend() {
		DualIndicatorCard dual = new DualIndicatorCard("Latency", "Loss", true);
		SingleIndicatorCard card = dual.getBottomCard();
		// The bottom card is expected at index 2 of the dual card's panel, after two other
		// children.
		assertSame(card, dual.panel.getWidget(2));
		card.setActualLabelValueAndUnit("12.5", "ms");
		card.setCompareLabelValueAndUnit("10", "ms");
		card.getPercentLabel().setText("25 %");
		assertEquals("12.5 ms", card.getActualLabel().getText());
		assertEquals("10 ms", card.getCompareLabel().getText());
		assertEquals("Loss", card.title.getText());

		IndicatorClientBundle.Style css = IndicatorClientBundle.INSTANCE.css();
		Widget percent = (Widget) card.getPercentLabel();
		card.setUpTrend(true, true);
		assertTrue(percent.getElement().hasClassName(css.percentLabelUpBlue()));
		// Switching trend replaces the previous trend class: after down-red the up-blue class is
		// gone, while the base percentLabel class stays.
		card.setUpTrend(false, false);
		assertTrue(percent.getElement().hasClassName(css.percentLabelDownRed()));
		assertFalse(percent.getElement().hasClassName(css.percentLabelUpBlue()));
		assertTrue(percent.getElement().hasClassName(card.style.percentLabel()));
	}

	public void testTextWithoutUnitHasEmptyUnit() {
		MetricLabel label = new MetricLabel();
		// Text without a space gives the value 42 and an empty unit; '12.5 ms' below splits at the
		// space into 12.5 and ms.
		label.setText("42");
		assertEquals("42", label.getValue());
		assertEquals("", label.getUnit());
		// Trimmed, so the check ignores whitespace around the rendered value.
		assertEquals("42", label.getElement().getInnerText().trim());
		assertEquals("42", label.getText());

		label.setText("12.5 ms");
		assertEquals("12.5", label.getValue());
		assertEquals("ms", label.getUnit());
	}
}
