/*
 * Checks where CustomTooltip appears and how it hides, the click-to-pin behaviour of TipButton,
 * and BrowserInfo's reading of the user agent. Visibility is judged by the visible style class on
 * the inner tooltip widget, not by widget state. Each check runs 600 ms later through later(),
 * nested when one step must follow another, while delayTestFinish holds the test open.
 */
package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

public class InfoGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testTooltipShowsNextToItsParentInAPositionedContainerAndHides() {
		AbsolutePanel container = new AbsolutePanel();
		container.setPixelSize(300, 200);
		// The container sits at 100,50 and the parent at 40,30 inside it, so absolute and relative
		// coordinates differ and a mixed-up offset would show.
		RootPanel.get().add(container, 100, 50);
		final Label parent = new Label("parent");
		container.add(parent, 40, 30);
		final CustomTooltip tooltip = new CustomTooltip("tip", parent);
		container.add(tooltip);
		tooltip.showTooltip();
		delayTestFinish(5000);
		later(new Runnable() {
			@Override
			public void run() {
				assertTrue(shown(tooltip));
				// The tooltip is expected 10 px right of the parent's right edge, with the tops
				// aligned.
				assertEquals(parent.getAbsoluteLeft() + parent.getOffsetWidth() + 10, tooltip.getAbsoluteLeft());
				assertEquals(parent.getAbsoluteTop(), tooltip.getAbsoluteTop());
				tooltip.hideTooltip();
				later(new Runnable() {
					@Override
					public void run() {
						assertFalse(shown(tooltip));
						finishTest();
					}
				});
			}
		});
	}

	public void testTipButtonClickPinsItsTooltip() {
		final TipButton tip = new TipButton("help text");
		RootPanel.get().add(tip);
		click(tip);
		delayTestFinish(5000);
		later(new Runnable() {
			@Override
			public void run() {
				assertTrue(shown(tip.tooltip));
				assertTrue(tip.tipLabel.getElement().hasClassName(tip.style.tooltipPopupClicked()));
				// Mouse-out on both the label and the tooltip must leave a click-pinned tooltip
				// showing; only a second click hides it and drops the clicked class.
				DomEvent.fireNativeEvent(Document.get().createMouseOutEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null), tip.tipLabel);
				DomEvent.fireNativeEvent(Document.get().createMouseOutEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null), tip.tooltip.tooltip);
				later(new Runnable() {
					@Override
					public void run() {
						assertTrue(shown(tip.tooltip));
						click(tip);
						later(new Runnable() {
							@Override
							public void run() {
								assertFalse(shown(tip.tooltip));
								assertFalse(tip.tipLabel.getElement().hasClassName(tip.style.tooltipPopupClicked()));
								finishTest();
							}
						});
					}
				});
			}
		});
	}

	public void testBrowserInfoParsesTheUserAgent() {
		BrowserInfo info = BrowserInfo.getInstance();
		String agent = info.getUserAgent();
		// Only Chrome and Firefox agents are expected; the agent string is the assertion message,
		// so an unknown agent is reported.
		String expected = agent.contains("Chrome") ? "Chrome" : agent.contains("Firefox") ? "Firefox" : null;
		assertNotNull(agent, expected);
		assertEquals(expected, info.getName());
		assertTrue(agent, agent.contains(expected + "/" + info.getVersion()));
		// The main version number is the version's part before the first dot, e.g. 12.3 gives 12.
		assertEquals(Integer.parseInt(info.getVersion().split("\\.")[0]), info.getMainVersionNumber());
		assertFalse(info.isIE());
	}

	private static boolean shown(CustomTooltip tooltip) {
		// Shown means the inner tooltip widget carries the style's visible class.
		return tooltip.tooltip.getElement().hasClassName(tooltip.style.visible());
	}

	private static void click(TipButton tip) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), tip.tipLabel);
	}

	/**
	 * Every asynchronous check in this class runs after the same fixed 600 ms.
	 */
	private static void later(final Runnable check) {
		new Timer() {
			@Override
			public void run() {
				check.run();
			}
		}.schedule(600);
	}
}
