/*
 * Lays out a scrollable content area with custom scroll bars, optional fixed-height header and
 * footer strips and a corner square, each as a layer of a LayoutPanel. Content widgets go into an
 * inner flow container inside a clipping layout panel, and the bars' scroll handlers move the
 * container's edges by the bar position; the mouse wheel feeds the vertical bar. rearrange
 * measures the container against the panel, lets checkForScrollBars decide which bars show and how
 * far they scroll, then places every layer. Setters and resizes call rearrange at once, while
 * refresh defers it, may run a second pass, then completes queued callbacks and fires
 * LayoutUpdateEvent on a private bus.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style.Display;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.dom.client.MouseWheelEvent;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.info.BrowserInfo;
import rs.zendenix.icmynet.view.commons.panel.events.CustomScrollPanelHandler;
import rs.zendenix.icmynet.view.commons.panel.events.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.panel.resource.ScrollPanelClientBundle;
import rs.zendenix.icmynet.view.commons.panel.scroll.ScrollBar;
import rs.zendenix.icmynet.view.commons.panel.scroll.ScrollBar.Type;

/**
 * Custom scroll panel that uses {@link ScrollBar}.
 * 
 * @see ScrollBar
 */
public class CustomScrollPanel extends LayoutPanel implements RequiresResize,
		ProvidesResize, RequiresActivate {
	/**
	 * Clipping layer between header and footer; container sits inside it at the current scroll
	 * offsets.
	 */
	private LayoutPanel scrollPanel;

	/**
	 * An auto-hidden bar takes no layout space (the getVisibleAutoHide methods return 0 for it),
	 * shows on mouse over and hides on mouse out.
	 */
	private boolean autoHideHorizontalScroll, autoHideVerticalScroll;

	/**
	 * Set by checkForScrollBars when both bars were hidden with auto-hide off and exactly one
	 * became visible; refresh then runs a second deferred rearrange.
	 */
	private boolean needsExtraRearrange = false;

	/**
	 * Subtracted twice (once per side) from bar sizes and from the leftover space under the
	 * content.
	 */
	private int borderWidth = 0;

	private ScrollBar horizontalScroll, verticalScroll;

	/**
	 * A disabled direction never shows its bar; on IE it also caps the container's max size at
	 * 100%.
	 */
	private boolean enabledHorizontal = true, enabledVertical = true;

	/**
	 * Holds every widget passed to add; its measured offset size decides bar visibility and scroll
	 * ranges.
	 */
	private FlowPanel container;

	/**
	 * Fills the square where the two bars meet.
	 */
	private SimplePanel corner;

	private SimplePanel headerWidget = null;

	/**
	 * Pixels reserved above the scroll area and the vertical bar.
	 */
	private int headerWidgetHeight = 0;

	private SimplePanel footerWidget = null;

	/**
	 * Pixels reserved for the footer strip.
	 */
	private int footerWidgetHeight = 0;

	/**
	 * True from the moment refresh schedules a pass until that pass (and any second pass)
	 * finishes; later refresh calls only queue their callbacks.
	 */
	private boolean resizeInProgress = false;

	/**
	 * Only add reads this; when false, callers must call refresh themselves.
	 */
	private boolean autoRefresh = true;

	/**
	 * When true, the horizontal bar sits on top of the footer and moves up by any leftover space
	 * under short content; otherwise it sits borderWidth above the bottom.
	 */
	private boolean autoArrangeHorizontalScroll = true;

	/**
	 * Created on first use by getEventBus.
	 */
	private EventBus internalEventBus;

	/**
	 * Callbacks waiting for a refresh to complete, called in the order given.
	 */
	private final List<RefreshCallBack> refreshCallBacks = new ArrayList<RefreshCallBack>();

	public CustomScrollPanel() {
		// Injects the stylesheet that the style names set below depend on.
		ScrollPanelClientBundle.instance.customScrollPanel().ensureInjected();

		scrollPanel = new LayoutPanel();
		horizontalScroll = new ScrollBar();
		horizontalScroll.setType(Type.HORIZONTAL);
		horizontalScroll.setVisibleArrows(false);
		horizontalScroll.addScrollHandler(new CustomScrollPanelHandler() {

			@Override
			public void onScroll(int position) {
				// Moves the container's left edge by the bar position while keeping its right edge
				// pinned.
				scrollPanel.setWidgetLeftRight(container, position, Unit.PX, 0,
						Unit.PX);
			}
		});

		// Both bars must exist before the setAutoHide calls below, which configure them directly.
		verticalScroll = new ScrollBar();
		verticalScroll.setType(Type.VERTICAL);
		verticalScroll.setVisibleArrows(false);
		verticalScroll.addScrollHandler(new CustomScrollPanelHandler() {

			@Override
			public void onScroll(int position) {
				scrollPanel.setWidgetTopBottom(container, position, Unit.PX, 0,
						Unit.PX);
			}
		});

		// These run before the container exists; that works only because refresh defers rearrange
		// until after the constructor returns.
		setAutoHideVerticalScroll(true);
		setAutoHideHorizontalScroll(false);

		container = new FlowPanel();
		container
				.setStylePrimaryName(BrowserInfo.getInstance().isIE7orLess() ? "customScrollPanelContainerForIE7"
						: "customScrollPanelContainer");
		container.addDomHandler(new MouseWheelHandler() {

			@Override
			public void onMouseWheel(MouseWheelEvent event) {
				// Only the vertical delta is used, so the wheel never scrolls horizontally.
				verticalScroll.scroll(event.getDeltaY());
			}
		}, MouseWheelEvent.getType());
		// Makes the container fill the viewport at least; rearrange and getScrollerHeight clear
		// these while measuring the natural content size.
		container.getElement().getStyle().setProperty("minWidth", "99%");
		container.getElement().getStyle().setProperty("minHeight", "100%");

		corner = new SimplePanel();
		corner.setStylePrimaryName("customScrollCorner");

		scrollPanel.add(container);

		footerWidget = new SimplePanel();
		footerWidget.setStylePrimaryName("customScrollWidget");
		headerWidget = new SimplePanel();
		headerWidget.setStylePrimaryName("customScrollWidget");

		// Each window resize schedules a deferred refresh rather than an immediate rearrange.
		Window.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				refresh();
			}
		});

		// super.add is needed because add is overridden to put widgets into the container; this
		// order is also the order of the layers in the DOM.
		super.add(corner);
		super.add(scrollPanel);
		super.add(horizontalScroll);
		super.add(verticalScroll);
		super.add(headerWidget);
		super.add(footerWidget);

		// Every layer starts with zero size until the first rearrange gives real sizes.
		setWidgetTopHeight(verticalScroll, 0, Unit.PX, 0, Unit.PX);
		setWidgetRightWidth(verticalScroll, 0, Unit.PX, 0, Unit.PX);

		setWidgetLeftWidth(horizontalScroll, 0, Unit.PX, 0, Unit.PX);
		setWidgetBottomHeight(horizontalScroll, 0, Unit.PX, 0, Unit.PX);

		setWidgetBottomHeight(corner, 0, Unit.PX, 0, Unit.PX);
		setWidgetRightWidth(corner, 0, Unit.PX, 0, Unit.PX);

		setWidgetTopBottom(scrollPanel, 0, Unit.PX, 0, Unit.PX);
		setWidgetLeftRight(scrollPanel, 0, Unit.PX, 0, Unit.PX);

		scrollPanel.setWidgetTopBottom(container, 0, Unit.PX, 0, Unit.PX);
		scrollPanel.setWidgetLeftRight(container, 0, Unit.PX, 0, Unit.PX);

		setWidgetTopHeight(headerWidget, 0, Unit.PX, 0, Unit.PX);
		setWidgetLeftRight(headerWidget, 0, Unit.PX, 0, Unit.PX);

		setWidgetBottomHeight(footerWidget, 0, Unit.PX, 0, Unit.PX);
		setWidgetLeftRight(footerWidget, 0, Unit.PX, 0, Unit.PX);

		setStylePrimaryName("customScrollPanel");

		container.addDomHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				if (autoHideHorizontalScroll) {
					// Removing the transition style makes the bar appear at once; hideScrollBars
					// adds it back before hiding.
					horizontalScroll.removeStyleName("customScrollTransition");
					horizontalScroll.show();
				}
				if (autoHideVerticalScroll) {
					verticalScroll.removeStyleName("customScrollTransition");
					verticalScroll.show();
				}

			}
		}, MouseOverEvent.getType());
		container.addDomHandler(new MouseOutHandler() {

			@Override
			public void onMouseOut(MouseOutEvent event) {
				hideScrollBars();
			}
		}, MouseOutEvent.getType());

		// Leaving the whole panel also hides the bars, which covers the pointer leaving over a bar
		// instead of over the container.
		this.addDomHandler(new MouseOutHandler() {

			@Override
			public void onMouseOut(MouseOutEvent event) {
				hideScrollBars();
			}
		}, MouseOutEvent.getType());

		// hide the first child element when there is an extra one
		if (getElement().getChildCount() == 7) {
			((Element) getElement().getChild(0)).getStyle().setDisplay(
					Display.NONE);
		}
	}

	private void hideScrollBars() {
		// canHide is left to the bar itself, so a bar may stay shown even when auto-hide is on.
		if (autoHideHorizontalScroll && horizontalScroll.canHide()) {
			horizontalScroll.addStyleName("customScrollTransition");
			horizontalScroll.hide();
		}
		if (autoHideVerticalScroll && verticalScroll.canHide()) {
			verticalScroll.addStyleName("customScrollTransition");
			verticalScroll.hide();
		}
	}

	private void rearrange() {
		// Does nothing while the panel has no size, e.g. before it is attached or shown; a later
		// refresh or resize lays it out.
		if (getOffsetWidth() == 0 || getOffsetHeight() == 0) {
			return;
		}
		// clear the minimum sizes so the content size can be measured
		container.getElement().getStyle().clearProperty("minWidth");
		container.getElement().getStyle().clearProperty("minHeight");
		// maxBottom is the empty space under short content. Example: panel height 300, header 20,
		// footer 30 give getHeight 250; content 200 tall with border 0 gives 50, content 400 tall
		// gives 0.
		int maxBottom = container.getOffsetHeight() > getHeight() ?0
				: getHeight() - container.getOffsetHeight() - 2
						* borderWidth;

		// Must run before the placement below, which depends on which bars are visible.
		int horizontalScrollBottom = checkForScrollBars(maxBottom);
		container.getElement().getStyle().setProperty("minWidth", "99%");
		container.getElement().getStyle().setProperty("minHeight", "100%");

		// The vertical bar runs from below the header down to the top of the horizontal bar, plus
		// that bar's width when it takes space.
		setWidgetTopBottom(verticalScroll, headerWidgetHeight, Unit.PX,
				horizontalScrollBottom
						+ this.getVisibleAutoHideHorizontalBarWidth(), Unit.PX);
		setWidgetRightWidth(verticalScroll, 0, Unit.PX,
				verticalScroll.getVisibleBarWidth(), Unit.PX);

		setWidgetLeftRight(horizontalScroll, 0, Unit.PX,
				verticalScroll.getVisibleBarWidth(), Unit.PX);
		setWidgetBottomHeight(horizontalScroll, horizontalScrollBottom, Unit.PX,
				horizontalScroll.getVisibleBarWidth(), Unit.PX);

		// With both bars auto-hidden, both widths here are 0, so the corner shrinks to nothing.
		if (autoHideHorizontalScroll && autoHideVerticalScroll) {
			setWidgetBottomHeight(corner, horizontalScrollBottom, Unit.PX,
					this.getVisibleAutoHideHorizontalBarWidth(), Unit.PX);
			setWidgetRightWidth(corner, 0, Unit.PX,
					this.getVisibleAutoHideVerticalBarWidth(), Unit.PX);
		} else {
			setWidgetBottomHeight(corner, horizontalScrollBottom, Unit.PX,
					getBarWidth(horizontalScroll), Unit.PX);
			setWidgetRightWidth(corner, 0, Unit.PX,
					getBarWidth(verticalScroll), Unit.PX);
		}
		// Only bars that are not auto-hidden shrink the scroll area; auto-hidden bars overlay the
		// content.
		setWidgetTopBottom(scrollPanel, headerWidgetHeight, Unit.PX,
				horizontalScrollBottom
						+ this.getVisibleAutoHideHorizontalBarWidth(), Unit.PX);

		setWidgetLeftRight(scrollPanel, 0, Unit.PX,
				this.getVisibleAutoHideVerticalBarWidth(), Unit.PX);

		// Reapplies the current bar positions so the scroll offset survives the new layout.
		scrollPanel.setWidgetTopBottom(container, verticalScroll.getPosition(),
				Unit.PX, 0, Unit.PX);
		scrollPanel.setWidgetLeftRight(container,
				horizontalScroll.getPosition(), Unit.PX, 0, Unit.PX);

		setWidgetTopHeight(headerWidget, 0, Unit.PX, headerWidgetHeight,
				Unit.PX);
		setWidgetLeftRight(headerWidget, 0, Unit.PX, 0, Unit.PX);

		// Places the footer just under short content: leftover space minus the horizontal bar's
		// space, never below 0. Example: maxBottom 50 and a 10 px bar give 40.
		setWidgetBottomHeight(footerWidget,
				maxBottom < this.getVisibleAutoHideHorizontalBarWidth() ? 0
						: maxBottom
								- this.getVisibleAutoHideHorizontalBarWidth(),
				Unit.PX, footerWidgetHeight, Unit.PX);
		setWidgetLeftRight(footerWidget, 0, Unit.PX, 0, Unit.PX);

	}

	/*
	 * updates scrollbar visibility and sizes and returns the bottom offset for the horizontal scrollbar
	 */
	private int checkForScrollBars(int maxBottom) {
		// First decides each bar alone by comparing content to viewport, then checks whether the
		// space one non-auto-hidden bar takes forces the other to appear too.
		needsExtraRearrange = !horizontalScroll.isVisible()
				&& !verticalScroll.isVisible() && !autoHideVerticalScroll
				&& !autoHideHorizontalScroll;

		horizontalScroll.setVisible(enabledHorizontal
				&& container.getOffsetWidth() > getOffsetWidth());
		verticalScroll.setVisible(enabledVertical
				&& container.getOffsetHeight() > getHeight());
		needsExtraRearrange &= (horizontalScroll.isVisible() && !verticalScroll
				.isVisible())
				|| (!horizontalScroll.isVisible() && verticalScroll.isVisible());
		if (!horizontalScroll.isVisible() && verticalScroll.isVisible()
				&& !autoHideVerticalScroll && enabledHorizontal) {
			// vertical is there, horizontal scroll maybe has to be there
			if (container.getOffsetWidth() > getOffsetWidth()
					- verticalScroll.getBarWidth()) {
				// When a second pass is pending and the content exactly matches the panel, the bar
				// is not forced now and the flag stays set for the extra rearrange.
				if (!needsExtraRearrange
						|| container.getOffsetWidth() != getOffsetWidth()) {
					horizontalScroll.setVisible(true);
					needsExtraRearrange = false;
				}
			} else {
				needsExtraRearrange = false;
			}

		}
		if (!verticalScroll.isVisible() && horizontalScroll.isVisible()
				&& !autoHideHorizontalScroll && enabledVertical) {
			// horizontal is there, vertical scroll maybe has to be there
			if (container.getOffsetHeight() > getHeight()
					- horizontalScroll.getBarWidth()) {
				if (!needsExtraRearrange
						|| container.getOffsetHeight() != getHeight()) {
					verticalScroll.setVisible(true);
					needsExtraRearrange = false;
				}
			} else {
				needsExtraRearrange = false;
			}
		}
		// The bar spans the panel width minus the vertical bar and both borders.
		horizontalScroll.setSize(getOffsetWidth() - getBarWidth(verticalScroll)
				- 2 * borderWidth);
		// Scroll range is the content overflow plus the vertical bar's space. Example: content
		// 500, panel 300, 15 px bar not auto-hidden gives 215.
		horizontalScroll.setMaxOffset(container.getOffsetWidth()
				- getOffsetWidth() + this.getVisibleAutoHideVerticalBarWidth());

		// Example with auto-arrange: footer 30, maxBottom 50 and a 10 px bar taking space give 30
		// + 40 = 70.
		int horizontalScrollBottom = autoArrangeHorizontalScroll ? this.footerWidgetHeight
				+ (maxBottom < this.getVisibleAutoHideHorizontalBarWidth() ? 0
						: maxBottom
								- this.getVisibleAutoHideHorizontalBarWidth())
				: borderWidth;
		// Adding the footer back cancels the footer part of horizontalScrollBottom, leaving only
		// the leftover-space shift and the border.
		verticalScroll.setSize(getHeight() - horizontalScrollBottom
				+ this.footerWidgetHeight - getBarWidth(horizontalScroll) - 2
				* borderWidth);
		// Range grows by the horizontal bar's space and by any leftover-space shift, both of which
		// hide content.
		verticalScroll.setMaxOffset(container.getOffsetHeight() - getHeight()
				+ this.getVisibleAutoHideHorizontalBarWidth()
				+ horizontalScrollBottom - this.footerWidgetHeight);
		return horizontalScrollBottom;

	}

	/**
	 * Returns scrollbar bar width if scrollbar is visible
	 * */
	private int getBarWidth(ScrollBar bar) {
		// Unlike the two methods below, this counts a visible bar even when it is auto-hidden.
		return bar.isVisible() ? bar.getBarWidth() : 0;
	}

	/**
	 * Returns horizontal scrollbar bar width if scrollbar is visible and autohide is off, otherwise 0.
	 * */
	private int getVisibleAutoHideHorizontalBarWidth() {
		// Space the horizontal bar takes out of the layout.
		return horizontalScroll.isVisible() && !autoHideHorizontalScroll ? horizontalScroll
				.getBarWidth()
				: 0;
	}

	/**
	 * Returns vertical scrollbar bar width if scrollbar is visible and autohide is off, otherwise 0.
	 * */

	private int getVisibleAutoHideVerticalBarWidth() {
		// Space the vertical bar takes out of the layout.
		return verticalScroll.isVisible() && !autoHideVerticalScroll ? verticalScroll
				.getBarWidth()
				: 0;
	}

	/*
	 * suggested value for container height
	 */
	private int getHeight() {
		// Clamped at 0 when header and footer together are taller than the panel.
		int h = getOffsetHeight() - headerWidgetHeight - footerWidgetHeight;
		return h < 0 ? 0 : h;

	}

	@Override
	public void add(Widget widget) {
		// Content goes into the inner container, never as a layer of this panel.
		container.add(widget);
		if (autoRefresh) {
			rearrange();
		}
	}

	public void setHeaderWidget(Widget widget, int height) {
		// Replaces the header set before, if any.
		headerWidget.setWidget(widget);
		headerWidgetHeight = height;
		// Lays out at once, whatever autoRefresh says.
		rearrange();
	}

	public void setFooterWidget(Widget widget, int height) {
		// Replaces the previous footer content and lays out at once.
		footerWidget.setWidget(widget);
		footerWidgetHeight = height;
		rearrange();
	}

	public void setHeaderWidgetBackgoundColor(String value) {
		headerWidget.getElement().getStyle().setBackgroundColor(value);
	}

	public void setFooterWidgetBackgoundColor(String value) {
		footerWidget.getElement().getStyle().setBackgroundColor(value);
	}

	@Override
	public void setPixelSize(int width, int height) {
		super.setPixelSize(width, height);
		// Lays out directly, while the string setters below go through onResize.
		rearrange();
	}

	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		// onResize also lets the LayoutPanel pass the resize to its children before rearranging.
		onResize();
	}

	@Override
	public void setHeight(String height) {
		super.setHeight(height);
		onResize();
	}

	@Override
	public void setSize(String width, String height) {
		super.setSize(width, height);
		onResize();
	}

	@Override
	public void onResize() {
		super.onResize();
		rearrange();
	}

	/**
	 * Gets the full scroller height: header, footer, content and the horizontal scrollbar if it takes space.
	 **/
	public int getScrollerHeight() {
		// Clears minHeight so the content's natural height is measured, then restores it.
		container.getElement().getStyle().clearProperty("minHeight");
		int containerHeight = container.getOffsetHeight();
		container.getElement().getStyle().setProperty("minHeight", "100%");
		return headerWidgetHeight + this.footerWidgetHeight + containerHeight
				+ this.getVisibleAutoHideHorizontalBarWidth();
	}

	/**
	 * Gets the scroller container visible height without header, footer and the horizontal scrollbar.
	 **/
	public int getContainerHeight() {
		// Not clamped, so it can be negative when header, footer and bar exceed the panel height.
		return getOffsetHeight() - headerWidgetHeight - this.footerWidgetHeight
				- this.getVisibleAutoHideHorizontalBarWidth();
	}

	public void setBorderWidth(int borderWidth) {
		// Takes effect at the next rearrange.
		this.borderWidth = borderWidth;
	}

	public void scrollToTop() {
		verticalScroll.goToStart();
	}

	public void scrollToBottom() {
		verticalScroll.goToEnd();
	}

	public void scrollToLeft() {
		horizontalScroll.goToStart();
	}

	public void scrollToRight() {
		horizontalScroll.goToEnd();
	}

	public int getVerticalScrollPosition() {
		// Negates the bar position that is used as the container offset; a position of -40 is
		// reported as 40.
		return -verticalScroll.getPosition();
	}

	public int getHorizontalScrollPosition() {
		return -horizontalScroll.getPosition();
	}

	public void setVerticalScrollPosition(int position) {
		// The value is passed to the bar as given, without the negation the getters apply.
		verticalScroll.setScrollPosition(position);
	}

	public void setHorizontalScrollPosition(int position) {
		horizontalScroll.setScrollPosition(position);
	}

	public void setTransparentBackground(boolean transparent) {
		if (transparent) {
			container.getElement().getStyle().setBackgroundColor("transparent");
		} else {
			container.getElement().getStyle().clearBackgroundColor();
		}
	}

	public int getWidgetIndex(Widget child) {
		// These index and lookup methods act on the content container, not on the panel's own
		// layers.
		return container.getWidgetIndex(child);
	}

	@Override
	public Widget getWidget(int index) {
		return container.getWidget(index);
	}

	public int getWidgetCount() {
		return container.getWidgetCount();
	}

	@Override
	public void clear() {
		container.clear();
		// Lays out again, unlike remove, which leaves the layout as it was.
		rearrange();
	}

	public void clearAll() {
		headerWidget.clear();
		// Heights are reset before clear so that its rearrange already uses zero header and footer
		// space.
		headerWidgetHeight = 0;
		footerWidget.clear();
		footerWidgetHeight = 0;
		this.clear();
	}

	@Override
	public boolean remove(Widget w) {
		// Does not rearrange; call refresh if the bars should follow the new content size.
		return container.remove(w);
	}

	public boolean remove(int index) {
		return container.remove(index);
	}

	/**
	 * Rearranges the panel in a deferred command after elements are resized.
	 **/
	public void refresh() {
		// Schedules a pass with no callback.
		this.refresh(null);
	}

	/**
	 * Rearranges the panel in a deferred command after elements are resized and notifies the given callback when
	 * done.
	 **/
	public void refresh(final RefreshCallBack callBack) {
		// A callback given while a refresh is pending is called when that refresh completes.
		if (callBack != null) {
			refreshCallBacks.add(callBack);
		}
		// A pass is already pending; the callback queued above runs when it completes.
		if (resizeInProgress) {
			return;
		}
		resizeInProgress = true;
		// Deferred so the browser has applied pending size changes before measuring.
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				rearrange();
				if (needsExtraRearrange) {
					// The first pass may have shown a bar whose space changes the content size, so
					// a second pass measures again.
					Scheduler.get().scheduleDeferred(new ScheduledCommand() {
						@Override
						public void execute() {
							rearrange();
							// resizeInProgress is still true here, so a refresh() called from a
							// callback starts no new pass, and its callback waits for the next one.
							for (int i = refreshCallBacks.size(); i > 0; i--) {
								refreshCallBacks.remove(0).onRefreshComplete();
							}
							// Cleared before the event fires so that handlers can start a new
							// refresh.
							resizeInProgress = false;
							getEventBus()
									.fireEvent(new LayoutUpdateEvent());
						}
					});
					// Reset now; the second pass recomputes it through checkForScrollBars.
					needsExtraRearrange = false;
				} else {
					// Callbacks run first-in first-out; the count is read once, so callbacks added
					// during the loop wait for the next pass.
					for (int i = refreshCallBacks.size(); i > 0; i--) {
						refreshCallBacks.remove(0).onRefreshComplete();
					}
					resizeInProgress = false;
					getEventBus().fireEvent(new LayoutUpdateEvent());
				}
			}
		});

	}

	public void setAutoHideScrollBars(boolean autoHide) {
		// Each setter calls refresh; the second call finds a pass pending and only joins it.
		setAutoHideHorizontalScroll(autoHide);
		setAutoHideVerticalScroll(autoHide);
	}

	private void setAutoHideHorizontalScroll(boolean autoHide) {
		// The bar is also given a transparent background when auto-hidden.
		autoHideHorizontalScroll = autoHide;
		horizontalScroll.setAutoHide(autoHide);
		horizontalScroll.setTransparentBacgroundBar(autoHide);
		refresh();
	}

	private void setAutoHideVerticalScroll(boolean autoHide) {
		autoHideVerticalScroll = autoHide;
		verticalScroll.setAutoHide(autoHide);
		verticalScroll.setTransparentBacgroundBar(autoHide);
		refresh();
	}

	public boolean isAutoHideHorizontalScroll() {
		return autoHideHorizontalScroll;
	}

	public boolean isAutoHideVerticalScroll() {
		return autoHideVerticalScroll;
	}

	public void setEnableHorizontalScroll(boolean enable) {
		this.enabledHorizontal = enable;
		// Only IE gets the max size cap; elsewhere the flag alone keeps the bar hidden.
		if (BrowserInfo.getInstance().isIE()) {
			if (enabledHorizontal) {
				container.getElement().getStyle().clearProperty("maxWidth");
			} else {
				container.getElement().getStyle().setProperty("maxWidth", "100%");
			}
		}
	}

	public void setEnableVerticalScroll(boolean enable) {
		this.enabledVertical = enable;
		if (BrowserInfo.getInstance().isIE()) {
			if (enabledVertical) {
				container.getElement().getStyle().clearProperty("maxHeight");
			} else {
				container.getElement().getStyle().setProperty("maxHeight", "100%");
			}
		}
	}

	@Override
	public void activate() {
		// Uses the deferred refresh, so the layout updates after activation has finished.
		this.refresh();
	}

	public FlowPanel getContainer() {
		return container;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void setAutoArrangeHorizontalScroll(boolean autoArrangeHorizontalScroll) {
		// Takes effect at the next rearrange.
		this.autoArrangeHorizontalScroll = autoArrangeHorizontalScroll;
	}

	public boolean isVerticalScrollVisible() {
		return verticalScroll.isVisible();
	}

	public boolean isHorizontalScrollVisible() {
		return horizontalScroll.isVisible();
	}

	public HandlerRegistration addRefreshHandler(LayoutUpdateEvent.Handler handler) {
		// Handlers are told after each deferred refresh completes, not after a direct rearrange.
		return this.getEventBus().addHandler(LayoutUpdateEvent.TYPE,
				handler);
	}

	private EventBus getEventBus() {
		// Created on first use and kept for the life of the panel.
		if (internalEventBus == null) {
			internalEventBus = new SimpleEventBus();
		}
		return internalEventBus;
	}

	/**
	 * Each queued callback is called once, when the refresh pass it waited for completes.
	 */
	public interface RefreshCallBack {

		void onRefreshComplete();
	}

}
