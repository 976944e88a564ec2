/*
 * Tests the alarm card widgets and the overview panel that builds them from per-level event
 * counts. Each card kind is checked for background colour, image, count text and tooltip through
 * the shared assertCard helper. The panel is driven through updateView three ways: with events,
 * with empty statistics, and with false and null statistics. The summary widget is checked from an
 * eight-slot count array, and clicks are fired as native events and read back synchronously.
 */
package rs.zendenix.icmynet.view.commons.card;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.History;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.utility.shared.EventStatistics;
import rs.zendenix.icmynet.view.commons.card.resources.CardBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.util.MetricsFormatter;

public class AlarmCardsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testEachCardShowsItsLevelColourImageCountAndTitle() {
		// The expected count text comes from a MetricsFormatter built here, so the check follows
		// whatever that formatter makes of 1500 rather than a literal.
		DashboardAlarmCard dashboard = new DashboardAlarmCard(SeverityLevel.CRITICAL, 1500);
		// On the dashboard card the colour and the image are both read from the image wrapper; on
		// the overview card below, the colour sits on the root element and the image on cardImage.
		assertCard(dashboard, dashboard.imgWrapper.getElement(), dashboard.imgWrapper.getElement(), SeverityLevel.CRITICAL.color(),
				CardBundle.INSTANCE.critical());
		assertEquals(new MetricsFormatter().format(1500), dashboard.alarmCount.getText());
		assertEquals(CommonsMessages.instance.mainPanelCritical(), dashboard.getTitle());

		OverviewAlarmCard overview = new OverviewAlarmCard(SeverityLevel.WARNING, 3);
		assertCard(overview, overview.getElement(), overview.cardImage.getElement(), SeverityLevel.WARNING.color(),
				CardBundle.INSTANCE.warning());
		assertEquals("3", overview.countLabel.getText());
		assertEquals(CommonsMessages.instance.mainPanelChildAlarmCardTitle("Warning"), overview.getTitle());

		SimpleImageCard simple = new SimpleImageCard(CardBundle.INSTANCE.plus(), "#123456", "Simple");
		// setCardData changes level and count, but the simple card keeps the colour #123456 and
		// the plus image from its constructor, as the assertion after it checks.
		simple.setCardData(SeverityLevel.DEBUG, 9);
		assertCard(simple, simple.card.getElement(), simple.card.getElement(), "#123456", CardBundle.INSTANCE.plus());
		assertEquals("Simple", simple.getTitle());
	}

	public void testClickReportsTheLevelLastSet() {
		OverviewAlarmCard card = new OverviewAlarmCard(SeverityLevel.WARNING, 3);
		final SeverityLevel[] clicked = {null};
		// The handler reads the level at click time, so it sees CRITICAL from the later
		// setCardData call, not the constructor's WARNING.
		card.addClickHandler(event -> clicked[0] = card.getSeverityLevel());
		card.setCardData(SeverityLevel.CRITICAL, 5);
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), card);
		assertEquals(SeverityLevel.CRITICAL, clicked[0]);
	}

	public void testPanelShowsLevelsWithEventsOrOkOrAddCard() {
		OverviewAlarmPanel view = new OverviewAlarmPanel();
		Map<SeverityLevel, Long> counts = new HashMap<SeverityLevel, Long>();
		counts.put(SeverityLevel.WARNING, 2L);
		counts.put(SeverityLevel.ALERT, 7L);
		// The panel orders cards ALERT before WARNING whatever order the HashMap iterates in, and
		// each card shows its count, e.g. 7 for ALERT.
		view.updateView(true, new EventStatistics(counts), true);
		assertEquals(2, view.panel.getWidgetCount());
		OverviewAlarmCard alert = (OverviewAlarmCard) view.panel.getWidget(0);
		assertEquals(SeverityLevel.ALERT, alert.getSeverityLevel());
		assertEquals("7", alert.countLabel.getText());
		assertEquals(SeverityLevel.WARNING, ((OverviewAlarmCard) view.panel.getWidget(1)).getSeverityLevel());

		// Empty statistics yield a single OK card in the no-severity colour instead of any level
		// cards.
		view.updateView(true, new EventStatistics(), true);
		assertEquals(1, view.panel.getWidgetCount());
		OverviewSimpleCard ok = (OverviewSimpleCard) view.panel.getWidget(0);
		assertEquals(CommonsMessages.instance.mainPanelOK(), ok.cardLabel.getText());
		assertEquals(SeverityLevel.getColorForSeverityNone(), ok.layout.getElement().getStyle().getBackgroundColor());

		view.setAddActionToken("node7");
		// With false and null statistics the panel shows a single add card; clicking it sets the
		// history token to settings:nms:alarms: followed by the token set just before, node7.
		view.updateView(false, null, true);
		assertEquals(1, view.panel.getWidgetCount());
		OverviewSimpleCard add = (OverviewSimpleCard) view.panel.getWidget(0);
		assertEquals(CommonsMessages.instance.mainPanelAdd(), add.cardLabel.getText());
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), add);
		assertEquals("settings:nms:alarms:node7", History.getToken());
	}

	public void testSummaryShowsTotalInMostSevereColourOrOk() {
		// Slots hold counts per level: 3 at index 2 plus 1 at index 4 give the total 4, and both
		// the fill colour and the tooltip name Critical.
		SummaryEventWidget summary = new SummaryEventWidget(new int[] {0, 0, 3, 0, 1, 0, 0, 0}, "cpu", true);
		assertSummary(summary, SeverityLevel.CRITICAL.color(), "4");
		assertEquals(CommonsMessages.instance.mainPanelTableSeverityLevel("Critical") + " - "
				+ CommonsMessages.instance.mainPanelTableEventCondition("cpu"), summary.getTitle());

		// All-zero counts and a null condition give the OK text, the no-severity fill and an empty
		// tooltip.
		SummaryEventWidget ok = new SummaryEventWidget(new int[8], null, false);
		assertSummary(ok, SeverityLevel.getColorForSeverityNone(), CommonsMessages.instance.mainPanelOK());
		assertEquals("", ok.getTitle());
	}

	/**
	 * painted is the element expected to carry the background colour and image the one carrying
	 * the background image; for the dashboard and simple cards they are the same element.
	 */
	private static void assertCard(AlarmCardBase card, Element painted, Element image, String color, ImageResource expected) {
		assertEquals(color, painted.getStyle().getBackgroundColor());
		// HtmlUnit keeps a data URL in a style only up to its first ';', so the image is compared
		// through the resource the card looked up.
		assertTrue(image.getStyle().getBackgroundImage().startsWith("url("));
		assertEquals(expected.getSafeUri().asString(), card.getImageResource(card.getSeverityLevel()).getSafeUri().asString());
	}

	private static void assertSummary(SummaryEventWidget summary, String color, String text) {
		// The summary draws in SVG: the first path's fill attribute holds the colour and the first
		// text element the label.
		assertEquals(color, summary.getElement().getElementsByTagName("path").getItem(0).getAttribute("fill"));
		assertEquals(text, summary.getElement().getElementsByTagName("text").getItem(0).getInnerText());
	}
}
