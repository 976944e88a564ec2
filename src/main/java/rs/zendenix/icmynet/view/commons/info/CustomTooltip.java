/*
 * Floating panel that shows text or a widget beside a parent widget, shown or hidden by swapping
 * CSS classes on the bound panel. showTooltip and hideTooltip act after a 280 ms timer. On show,
 * the panel is placed right of the parent, moved up when near the window bottom, and faded in. Two
 * flags decide hiding: keepIt, set while the mouse is inside the visible panel, cancels a pending
 * delayed hide, and holdIt makes hideIt do nothing until setHold(false) or resetState.
 */
package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

public class CustomTooltip extends Composite {

	private static CustomTooltipUiBinder uiBinder = GWT
			.create(CustomTooltipUiBinder.class);

	@UiField
	FocusPanel tooltip;
	@UiField
	Style style;

	interface CustomTooltipUiBinder extends UiBinder<Widget, CustomTooltip> {
	}

	private AppearAnimation animation;

	public CustomTooltip(String text, Widget parent) {
		this(parent);
		setContent(text);
	}

	private void initAnimation() {
		// No slide here, so the animation only fades the composite's root element.
		animation = new AppearAnimation(this.getElement());
	}

	public CustomTooltip(Widget parent) {
		this.parent = parent;
		initWidget(uiBinder.createAndBindUi(this));
		initAnimation();
	}

	private void adjustPosition() {
		// The tooltip is absolutely positioned, so left and top count from its positioned
		// container, where it sits at 0, 0. Example: parent left 100 and width 50 in a container
		// at left 30 give left 130.
		tooltip.getElement().getStyle().setLeft(0, com.google.gwt.dom.client.Style.Unit.PX);
		tooltip.getElement().getStyle().setTop(0, com.google.gwt.dom.client.Style.Unit.PX);
		double left = parent.getAbsoluteLeft() + parent.getOffsetWidth()
				+ PARENT_DISTANCE_PX - tooltip.getAbsoluteLeft();
		double top = parent.getAbsoluteTop() - tooltip.getAbsoluteTop();
		tooltip.getElement().getStyle().setLeft(left, com.google.gwt.dom.client.Style.Unit.PX);
		tooltip.getElement().getStyle().setTop(top, com.google.gwt.dom.client.Style.Unit.PX);
		ensureVisibility();
	}

	/**
	 * If the bottom edge comes within 30 px of the window bottom, the tooltip moves up and
	 * switches to the bottom-up style. The bottom is taken in the scrolled viewport.
	 */
	private void ensureVisibility() {
		int widgetBottom = tooltip.getAbsoluteTop() - Window.getScrollTop() + tooltip.getOffsetHeight();
		if (widgetBottom > Window.getClientHeight() - 30) {
			tooltip.getElement().getStyle()
					.setTop(calculateNewTopPosition(), com.google.gwt.dom.client.Style.Unit.PX);
			switchStyles();
		}
	}

	private int calculateNewTopPosition() {
		// Example: panel offset top 200, composite height 120 and parent height 20 give 200 - 120
		// + 20 + 5 = 105.
		return tooltip.getElement().getOffsetTop() - this.getOffsetHeight()
				+ parent.getOffsetHeight() + 5;
	}

	private void switchStyles() {
		tooltip.removeStyleName(style.topDownTooltip());
		tooltip.addStyleName(style.bottomUpTooltip());
	}

	private Widget parent;

	@UiHandler("tooltip")
	public void mouseIn(MouseOverEvent e) {
		// Entering the visible panel before a hide timer fires makes that timer skip hiding.
		if (tooltipVisible()) {
			keepIt = true;
		}
	}
	
	public void setHold(boolean hold){
		holdIt = hold;
	}
	
	private boolean tooltipVisible(){
		return tooltip.getStyleName().contains(style.visible());
	}

	@UiHandler("tooltip")
	public void mouseOut(MouseOutEvent e) {
		// Leaving the panel hides it at once, without the delay, unless holdIt is set.
		if (tooltipVisible()) {
			keepIt = false;
			hideIt();
		}
	}

	public void preventClick() {
		// Each call adds another handler. Clicks inside the panel then neither trigger default
		// actions nor reach enclosing widgets.
		tooltip.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent e) {
				e.preventDefault();
				e.stopPropagation();
			}
		});
	}

	public void showTooltip() {
		// Visibility is tested now, not when the timer fires, so each call made while hidden
		// schedules its own show.
		if (!tooltipVisible()) {
			Timer timer = new Timer() {
				@Override
				public void run() {
					showIt();
					adjustPosition();
					animation.slideAppear(350);
				}
			};
			timer.schedule(TOOLTIP_DELAY);
		}
	}

	private void showIt() {
		tooltip.removeStyleName(style.invisible());
		tooltip.addStyleName(style.visible());
	}

	public void hideTooltip() {
		Timer timer = new Timer() {
			@Override
			public void run() {
				// keepIt is read when the timer fires, so a mouse entering the panel during the
				// delay keeps it shown.
				if (!keepIt) {
					hideIt();
				}
			}
		};
		timer.schedule(TOOLTIP_DELAY);
	}
	
	/**
	 * Both flags are cleared first, so this hideIt call is not blocked by an earlier hold.
	 */
	public void resetState(){
		keepIt = false;
		holdIt = false;
		hideIt();
	}

	private void hideIt() {
		if (!holdIt) {
			tooltip.removeStyleName(style.visible());
			tooltip.addStyleName(style.invisible());
		}
	}

	private void setContent(String content) {
		// The string is set as inner HTML, so any markup in it is rendered rather than shown as
		// text.
		tooltip.getElement().setInnerHTML(content);
	}

	public void setContent(SafeHtml content) {
		tooltip.getElement().setInnerSafeHtml(content);
	}
	
	public void setWidget(Widget w){
		// Removes the current content, so the panel holds one widget at a time.
		tooltip.clear();
		tooltip.add(w);
	}

	interface Style extends CssResource {
		String visible();

		String invisible();

		String topDownTooltip();

		String bottomUpTooltip();
	};

	private static final int PARENT_DISTANCE_PX = 10;

	private boolean keepIt = false, holdIt = false;

	private static final int TOOLTIP_DELAY = 280;

}
