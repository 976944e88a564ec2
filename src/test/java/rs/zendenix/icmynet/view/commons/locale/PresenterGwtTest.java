/*
 * Checks two presenters that turn internal names into localized text, using the CommonsTest
 * module's message and constant bundles. Known tab names and fixed time windows get localized
 * text, while anything else is returned unchanged or as an empty string.
 */
package rs.zendenix.icmynet.view.commons.locale;

import java.util.Date;

import com.google.gwt.junit.client.GWTTestCase;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class PresenterGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testTabPresenterTranslatesKnownNamesOnly() {
		// The exact name "Top N" maps to its localized message.
		assertEquals(CommonsMessages.instance.tabPanelTopN(), TabPresenter.getLocalizedTabName("Top N"));
		// A name differing only in letter case is not matched and comes back unchanged, so the
		// lookup is case-sensitive.
		assertEquals("Top n", TabPresenter.getLocalizedTabName("Top n"));
	}

	public void testTimeframePresenterNamesFixedWindowsOnly() {
		TimeframePresenter presenter = new TimeframePresenter();
		assertEquals(CommonsConstants.instance.Timewindow_LAST_HOUR(),
				presenter.getLocalizedFixedDurationTimeframe(timeframe(Timewindow.LAST_HOUR)));
		// A custom window has no fixed-duration name, so the presenter gives the empty string
		// instead of a label.
		assertEquals("", presenter.getLocalizedFixedDurationTimeframe(timeframe(Timewindow.CUSTOM)));
	}

	/**
	 * Every timeframe built here spans from 0 to Timeframe.HOUR with the same duration, so only
	 * the window it reports can change the presenter's answer.
	 */
	private static Timeframe timeframe(final Timewindow window) {
		return new Timeframe() {
			@Override
			public Date getStart() {
				return new Date(0);
			}

			@Override
			public Date getEnd() {
				return new Date(Timeframe.HOUR);
			}

			@Override
			public long getDuration() {
				return Timeframe.HOUR;
			}

			@Override
			public Timewindow getTimewindow() {
				return window;
			}
		};
	}
}
