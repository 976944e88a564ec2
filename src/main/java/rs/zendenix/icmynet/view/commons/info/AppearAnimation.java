/*
 * Fades an element in, setting its opacity from the progress that GWT's Animation passes to
 * onUpdate. With slide on, it also pushes the top margin down by up to 40 px and lets it rise
 * back. slideAppear starts the animation and records the starting margin, falling back to 0 when
 * that value is not a plain integer.
 */
package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;

public class AppearAnimation extends Animation {

	private Element element;
	private int marginTopStart;
	private boolean withSlide;

	public AppearAnimation(Element element) {
		this(element, false);
	}

	public AppearAnimation(Element element, boolean withSlide) {
		this.element = element;
		this.withSlide = withSlide;
	}

	public void slideAppear(int duration) {
		try {
			marginTopStart = Integer.parseInt(element.getStyle().getMarginTop());
		} catch (NumberFormatException e) {
			marginTopStart = 0;
		}
		run(duration);
	}

	@Override
	protected void onUpdate(double progress) {
		progress = Math.sqrt(progress);
		element.getStyle().setOpacity(progress);
		if (withSlide) {
			element.getStyle().setMarginTop(calculateMargin(progress), Style.Unit.PX);
		}
	}

	private int calculateMargin(double progress) {
		// progress is already rooted here, so raw 0.25 gives opacity 0.5 and 40 * (1 - 0.707) =
		// 11.7, which is cast to 11 px over the start.
		return (int) (marginTopStart + OFFSET * (1 - Math.sqrt(progress)));
	}

	@Override
	protected void onComplete() {
		if (withSlide) {
			element.getStyle().setMarginTop(marginTopStart, Style.Unit.PX);
		}
		element.getStyle().setOpacity(1);
	}

	private static final int OFFSET = 40;

}
