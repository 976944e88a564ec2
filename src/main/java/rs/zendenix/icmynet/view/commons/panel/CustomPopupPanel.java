package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * PopupPanel with its own opening animation: it unrolls downward ({@link AnimationType#ROLL_DOWN})
 * or upward ({@link AnimationType#ROLL_UP}) in a settable time. A click on its glass can hide it
 * even when auto-hide is off, and it can be shown beside a widget.
 */
public class CustomPopupPanel extends PopupPanel {

	/**
	 * Direction in which the popup unrolls when it is shown.
	 */
	public enum AnimationType {
		/** from the top edge downward */
		ROLL_DOWN,
		/** from the bottom edge upward */
		ROLL_UP
	}

	private AnimationType animationType = AnimationType.ROLL_DOWN;

	private int animationDuration = 200;

	// PopupPanel's own animation always stays off; this flag drives the roll animation below.
	private boolean animationEnabled = false;

	private boolean hideOnGlassClick = false;

	private final RollAnimation rollAnimation = new RollAnimation();

	public CustomPopupPanel() {
		super();
	}

	/**
	 * @param autoHide true to hide the popup on a click outside it
	 */
	public CustomPopupPanel(boolean autoHide) {
		super(autoHide);
	}

	public void setAnimationType(AnimationType type) {
		this.animationType = type;
	}

	/**
	 * @param duration length of the opening animation in ms; 0 opens at once
	 */
	public void setAnimationDuration(int duration) {
		this.animationDuration = duration;
	}

	@Override
	public void setAnimationEnabled(boolean enable) {
		this.animationEnabled = enable;
	}

	@Override
	public boolean isAnimationEnabled() {
		return animationEnabled;
	}

	/**
	 * @param hide true to hide the popup when its glass is clicked
	 */
	public void setHideOnGlassClick(boolean hide) {
		this.hideOnGlassClick = hide;
	}

	@Override
	public void show() {
		if (isShowing()) {
			return;
		}
		super.show();
		Element glass = getGlassElement();
		if (hideOnGlassClick && glass != null) {
			DOM.sinkEvents(glass, Event.ONCLICK);
			DOM.setEventListener(glass, new EventListener() {
				@Override
				public void onBrowserEvent(Event event) {
					if (hideOnGlassClick && event.getTypeInt() == Event.ONCLICK) {
						hide();
					}
				}
			});
		}
		if (animationEnabled && animationDuration > 0) {
			rollAnimation.run(animationDuration);
		}
	}

	@Override
	public void hide(boolean autoClosed) {
		rollAnimation.cancel();
		super.hide(autoClosed);
	}

	/**
	 * Shows the popup beside the given widget: its left edge at the widget's right edge, tops
	 * aligned.
	 *
	 * @param target the widget to show the popup next to
	 */
	public void showNextTo(final Widget target) {
		setPopupPositionAndShow(new PositionCallback() {
			@Override
			public void setPosition(int offsetWidth, int offsetHeight) {
				setPopupPosition(target.getAbsoluteLeft() + target.getOffsetWidth(), target.getAbsoluteTop());
			}
		});
	}

	/**
	 * Unrolls the popup by clipping it, from the top or the bottom edge.
	 */
	private class RollAnimation extends Animation {

		private int width;
		private int height;

		@Override
		protected void onStart() {
			width = getOffsetWidth();
			height = getOffsetHeight();
			getElement().getStyle().setProperty("overflow", "hidden");
			super.onStart();
		}

		@Override
		protected void onUpdate(double progress) {
			int shown = (int) (progress * height);
			if (animationType == AnimationType.ROLL_UP) {
				setClip(height - shown, width, height);
			} else {
				setClip(0, width, shown);
			}
		}

		@Override
		protected void onComplete() {
			getElement().getStyle().setProperty("clip", "rect(auto, auto, auto, auto)");
			getElement().getStyle().setProperty("overflow", "visible");
		}

		@Override
		protected void onCancel() {
			onComplete();
		}

		private void setClip(int top, int right, int bottom) {
			getElement().getStyle().setProperty("clip", "rect(" + top + "px, " + right + "px, " + bottom + "px, 0px)");
		}
	}
}
