package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

public class CustomScrollPanelGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testRefreshFiresLayoutUpdateAndScrollMovesTheContent() {
		final CustomScrollPanel panel = new CustomScrollPanel();
		RootPanel.get().add(panel);
		panel.setPixelSize(100, 100);
		final Label content = new Label("content");
		content.setPixelSize(80, 400);
		panel.add(content);
		final int[] updates = {0};
		panel.addRefreshHandler(() -> updates[0]++);
		panel.refresh();
		new Timer() {
			@Override
			public void run() {
				assertEquals(1, updates[0]);
				assertTrue(panel.isVerticalScrollVisible());
				panel.scrollToBottom();
				final int position = panel.getVerticalScrollPosition();
				assertEquals(300, position);
				// the layout panel applies the new offset at the end of the event loop
				Scheduler.get().scheduleDeferred(() -> {
					assertEquals(-position + "px", panel.getContainer().getElement().getParentElement().getStyle().getTop());
					RootPanel.get().clear();
					finishTest();
				});
			}
		}.schedule(500);
		delayTestFinish(5000);
	}

	public void testContentIsNotPinnedToTheRightAndBottomOfThePanel() {
		final CustomScrollPanel panel = new CustomScrollPanel();
		RootPanel.get().add(panel);
		// The stylesheet, injected at the end of the event loop, must win over the right and
		// bottom 0 that the layout sets on the container; pinned, the container has the panel's size.
		Scheduler.get().scheduleDeferred(() -> {
			Element container = panel.getContainer().getElement();
			assertEquals("auto", computedStyle(container, "right"));
			assertEquals("auto", computedStyle(container, "bottom"));
			RootPanel.get().clear();
			finishTest();
		});
		delayTestFinish(5000);
	}

	public void testHeaderAndFooterCanBeReplaced() {
		CustomScrollPanel panel = new CustomScrollPanel();
		panel.setHeaderWidget(new Label("old header"), 20);
		panel.setFooterWidget(new Label("old footer"), 20);
		panel.setHeaderWidget(new Label("header"), 20);
		panel.setFooterWidget(new Label("footer"), 20);
		String text = panel.getElement().getInnerText();
		assertTrue(text, text.contains("header") && text.contains("footer") && !text.contains("old"));
	}

	public void testCallbackGivenWhileARefreshIsPendingIsCalled() {
		CustomScrollPanel panel = new CustomScrollPanel();
		RootPanel.get().add(panel);
		// the constructor has already asked for a refresh
		panel.refresh(() -> {
			RootPanel.get().clear();
			finishTest();
		});
		delayTestFinish(5000);
	}

	private static native String computedStyle(Element element, String property) /*-{
		return $wnd.getComputedStyle(element, null)[property];
	}-*/;
}
