/*
 * Drives AdvancedTabPanel in a GWT browser test: adding, selecting, closing with a before-close
 * veto, drag-moving and hiding tabs, and the scroll headers that appear when tabs overflow the
 * bar. The calls buffer records activate and selection callbacks in order, so an assertion can
 * check both which hooks ran and their sequence. A stylesheet injected before each test and
 * removed after it gives every tab wrapper 100px, so overflow follows from the panel width each
 * test picks. Tests that need layout first use deferred commands with delayTestFinish and detach
 * the panel when done.
 */
package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.StyleElement;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelBeforeCloseEvent;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelBeforeCloseHandler;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelCallback;

public class AdvancedTabPanelGwtTest extends GWTTestCase {

	/**
	 * Appended to by Content.activate and by the selection handlers; setLength(0) clears it where
	 * only later calls matter.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Content that logs its activation, so a selection can be shown to activate the tab's content
	 * before the selection event fires.
	 */
	private class Content extends Label implements RequiresActivate {
		Content(String text) {
			super(text);
		}

		@Override
		public void activate() {
			calls.append("activate " + getText() + " ");
		}
	}

	public void testAddsSelectsClosesWithVetoMovesAndHidesTabs() {
		AdvancedTabPanel panel = new AdvancedTabPanel(30, Unit.PX, true, true);
		RootPanel.get().add(panel);
		// A very wide bar, so three tabs fit and no scroll headers appear.
		panel.setPixelSize(20000, 200);
		for (int i = 0; i < 3; i++) {
			panel.add(new Content("c" + i), "tab" + i);
		}
		assertEquals(3, panel.getAdvancedTabWidgetCount());
		assertFalse(panel.isScrollVisible());
		// After three adds, the last one added is the selected tab.
		assertEquals("tab2", panel.getAdvancedTabSelectedTitle());
		assertTrue(panel.getAdvancedTabHeader(0).isCloseable());
		panel.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				calls.append("selected " + event.getSelectedItem() + " ");
			}
		});
		// Drops the activations logged while adding, so only the explicit selection is compared.
		calls.setLength(0);
		panel.selectAdvancedTab(0);
		assertEquals("activate c0 selected 0 ", calls.toString());

		// Vetoes the first close request and lets every later one through; the buffer itself
		// remembers that the veto happened.
		panel.addBeforeCloseHandler(new AdvancedTabPanelBeforeCloseHandler() {
			@Override
			public void onBeforeClose(AdvancedTabPanelBeforeCloseEvent event, AdvancedTabPanelCallback callback) {
				if (calls.indexOf("veto") < 0) {
					calls.append("veto ");
					callback.cancelCloseTab();
				} else {
					callback.closeTab();
				}
			}
		});
		// The first attempt is cancelled and the count stays at 3; the second closes tab1, and
		// tab2 shifts down to index 1.
		panel.closeTab(panel.getAdvancedTabHeader(1));
		assertEquals(3, panel.getAdvancedTabWidgetCount());
		panel.closeTab(panel.getAdvancedTabHeader(1));
		assertEquals(2, panel.getAdvancedTabWidgetCount());
		assertEquals("tab2", panel.getAdvancedTabHeader(1).getHeaderTitle());

		CustomTabHeader moved = panel.getAdvancedTabHeader(1);
		Widget bar = moved.getParent().getParent();
		// A drag driven by hand: prepare on the header, start at 0,0, then move to 5px left of the
		// bar's left edge and finish, which drops tab2 in front of tab0.
		panel.prepareMoveProgress(moved);
		panel.startMoveProgress(0, 0);
		panel.moveProgress(bar.getAbsoluteLeft() - 5, bar.getAbsoluteTop() + 5);
		panel.finishMoveProgress();
		assertEquals("tab2", panel.getAdvancedTabHeader(0).getHeaderTitle());
		assertEquals("tab0", panel.getAdvancedTabHeader(1).getHeaderTitle());

		panel.setTabVisible(1, false);
		assertFalse(panel.getAdvancedTabHeader(1).isVisible());
		panel.setTabVisible(1, true);
		assertTrue(panel.getAdvancedTabHeader(1).isVisible());
	}

	/**
	 * HtmlUnit has no real layout (tab wrappers take the tab bar's width, offsetLeft is 0), so the
	 * scroll tests give every wrapper 100px and the headers 10px.
	 */
	private StyleElement wrapperWidth;

	@Override
	protected void gwtSetUp() {
		wrapperWidth = StyleInjector.injectStylesheetAtEnd(".advancedTabStyle .gwt-TabLayoutPanelTab { width: 100px; }");
	}

	@Override
	protected void gwtTearDown() {
		wrapperWidth.removeFromParent();
	}

	/**
	 * Attached and sized to the given width at 200px high; the two boolean flags stay off here,
	 * unlike the first test.
	 */
	private AdvancedTabPanel panel(int width) {
		AdvancedTabPanel panel = new AdvancedTabPanel(30, Unit.PX, false, false);
		RootPanel.get().add(panel);
		panel.setPixelSize(width, 200);
		return panel;
	}

	private void addTab(AdvancedTabPanel panel, String title) {
		CustomTabHeader header = new CustomTabHeader(title);
		// The header is 10px, but the injected style makes its wrapper 100px, so one tab already
		// overflows a 60px panel.
		header.setWidth("10px");
		panel.add(new Label(title), header);
	}

	public void testOverflowAddsScrollHeadersAndScrollClicksNeverHideThem() {
		AdvancedTabPanel panel = panel(60);
		addTab(panel, "a");
		// The scroll headers take widget slots, giving 3 widgets but only 1 tab.
		assertTrue(panel.isScrollVisible());
		assertEquals(3, panel.getWidgetCount());
		assertEquals(1, panel.getAdvancedTabWidgetCount());
		assertTrue(panel.getAdvancedTabHeader(0).isVisible());

		// A full bar: no tab fits beside another, so a scroll step hides all but the tab it shows.
		panel.getTabWidget(2).getParent().setWidth("1000px");
		addTab(panel, "b");
		addTab(panel, "c");
		// Raw slots 0 and 4 are the scroll headers around tabs a, b and c at raw 1 to 3; a scroll
		// click must move visibility between tabs and leave both scroll headers shown.
		assertTrue(panel.getAdvancedTabHeader(2).isVisible());
		assertFalse(panel.getAdvancedTabHeader(1).isVisible());
		panel.leftScrollClick();
		assertTrue(panel.getAdvancedTabHeader(1).isVisible());
		assertFalse(panel.getAdvancedTabHeader(2).isVisible());
		assertTrue(panel.getTabWidget(0).isVisible());
		assertTrue(panel.getTabWidget(4).isVisible());
		// Raw slot 0 is the left scroll header, so it must never enter the right-hidden set.
		assertFalse(panel.getRightHiddenTabs().contains(0));
		panel.removeFromParent();
	}

	public void testTabsAddedBeforeLayoutAreMeasuredOnceLaidOut() {
		final AdvancedTabPanel panel = panel(60);
		// attached, but not laid out yet
		panel.setHeight("0px");
		delayTestFinish(10000);
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				// Added while the panel has no height yet; no overflow is reported even though two
				// 100px wrappers exceed 60px.
				addTab(panel, "a");
				addTab(panel, "b");
				assertFalse(panel.isScrollVisible());
				// Widening b's wrapper to 200px makes the pair overflow the later 150px width.
				panel.getAdvancedTabHeader(1).getParent().setWidth("200px");
				panel.selectAdvancedTab(0);
				panel.setPixelSize(150, 200);
				// The deferred check expects the scroll headers, b at raw 2 in the right-hidden
				// set and its header hidden.
				panel.onResize();
				Scheduler.get().scheduleDeferred(new ScheduledCommand() {
					@Override
					public void execute() {
						assertTrue(panel.isScrollVisible());
						assertTrue(panel.getRightHiddenTabs().contains(2));
						assertFalse(panel.getAdvancedTabHeader(1).isVisible());
						panel.removeFromParent();
						finishTest();
					}
				});
			}
		});
	}

	/**
	 * The handler reads the selected title inside the selection event of the first add, so the
	 * title must already be set when that event fires.
	 */
	public void testSelectedTitleIsKnownWhileTheFirstTabIsAdded() {
		final AdvancedTabPanel panel = new AdvancedTabPanel(30, Unit.PX, false, false);
		panel.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				calls.append(panel.getAdvancedTabSelectedTitle());
			}
		});
		panel.add(new Label("a"), "first");
		assertEquals("first", calls.toString());
	}

	public void testTabsHiddenBySetTabVisibleStayOutOfTheScrollBookkeeping() {
		// 105px holds one 100px wrapper; a and b are hidden by setTabVisible before the resize.
		final AdvancedTabPanel panel = panel(105);
		addTab(panel, "a");
		addTab(panel, "b");
		addTab(panel, "c");
		panel.setTabVisible(0, false);
		panel.setTabVisible(1, false);
		panel.resize();
		delayTestFinish(10000);
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				// Showing b makes two visible tabs overflow; a, hidden from outside at raw 1, must
				// stay out of the set, and b at raw 2 becomes its lowest entry.
				panel.setTabVisible(1, true);
				assertTrue(panel.isScrollVisible());
				assertEquals(2, panel.getRightHiddenTabs().getMin());
				assertFalse(panel.getRightHiddenTabs().contains(1));
				assertFalse(panel.getAdvancedTabHeader(0).isVisible());

				// Hiding c keeps raw 3 out of the set, so its highest entry stays 2.
				panel.setTabVisible(2, false);
				assertFalse(panel.getRightHiddenTabs().contains(3));
				assertEquals(2, panel.getRightHiddenTabs().getMax());
				panel.removeFromParent();
				finishTest();
			}
		});
	}

	public void testClosingAScrolledOutTabNextToAnExternallyHiddenOneReturns() {
		AdvancedTabPanel panel = panel(105);
		for (String title : new String[] {"a", "b", "c", "d"}) {
			addTab(panel, title);
		}
		panel.setTabVisible(1, false);
		panel.setTabVisible(0, false);
		// Widening a while it is hidden makes it overflow the 105px panel once it is shown again,
		// which pushes d at raw 4 and c at raw 3 into the right-hidden set.
		panel.getAdvancedTabHeader(0).setWidth("400px");
		panel.setTabVisible(0, true);
		assertTrue(panel.isScrollVisible());
		assertTrue(panel.getRightHiddenTabs().contains(3));

		// c (raw 3) is scrolled out right after the externally hidden b; closing it by index
		panel.closeTab(3);
		// One of four tabs is gone, and b, still hidden by setTabVisible, must not be brought back
		// by the scroll bookkeeping.
		assertEquals(3, panel.getAdvancedTabWidgetCount());
		assertFalse(panel.getAdvancedTabHeader(1).isVisible());
		panel.removeFromParent();
	}
}
