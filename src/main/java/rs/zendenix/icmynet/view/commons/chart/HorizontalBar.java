/*
 * Draws one horizontal bar as a colored panel with a given pixel width and a text label. The label
 * goes inside the bar when it fits and just outside it otherwise. The constructor binds the
 * template, sets the color and alignment, adds the label and fixes the width. It then defers the
 * fit check, because the label's rendered width only exists after the browser has laid it out.
 */
package rs.zendenix.icmynet.view.commons.chart;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.TextAlign;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

public class HorizontalBar extends Composite {
	
	/**
	 * Gap in pixels between the label and the bar edge; also counted in the fit test.
	 */
	private static final int LABEL_MARGIN = 3;
	private static HorizontalBarWidgetUiBinder uiBinder =
			GWT.create(HorizontalBarWidgetUiBinder.class);
	@UiField
	HTMLPanel bar;
	@UiField
	Css style;
	private InlineLabel label;
	
	interface HorizontalBarWidgetUiBinder extends
			UiBinder<Widget, HorizontalBar> {
	}
	
	interface Css extends CssResource {
		String barLabel();
		
		String barLabelInverted();
	}
	
	public HorizontalBar(final String text, final int barWidth, String color, final TextAlign textAlign) {
		initWidget(uiBinder.createAndBindUi(this));
		setBackgroundColor(color);
		setTextAlign(textAlign);
		
		label = new InlineLabel(text);
		bar.add(label);
		getBarStyle().setWidth(barWidth, Unit.PX);
		
		label.setStyleName(style.barLabel());
		// Deferred because getOffsetWidth reads the laid-out size, which is only reliable once the
		// browser has rendered the label after this constructor returns.
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				if (labelCanFitInside(barWidth)) {
					label.setStyleName(style.barLabelInverted());
					if (textAlign.equals(TextAlign.LEFT)) {
						getLabelStyle().setMarginLeft(LABEL_MARGIN, Unit.PX);
					} else {
						getLabelStyle().setMarginRight(LABEL_MARGIN, Unit.PX);
					}
				} else {
					if (textAlign.equals(TextAlign.LEFT)) {
						// A negative margin equal to the label width plus the gap pulls the label
						// fully past the bar's aligned edge. For example, a 40px label gets a
						// margin of -43px.
						getLabelStyle().setMarginLeft(-1 * label.getOffsetWidth() - LABEL_MARGIN, Unit.PX);
					} else {
						getLabelStyle().setMarginRight(-1 * label.getOffsetWidth() - LABEL_MARGIN, Unit.PX);
					}
				}
			}
		});
		
	}
	
	private void setTextAlign(TextAlign textAlign) {
		getBarStyle().setTextAlign(textAlign);
	}

	private void setBackgroundColor(String color) {
		getBarStyle().setBackgroundColor(color);
	}
	
	private Style getBarStyle() {
		return bar.getElement().getStyle();
	}
	
	/**
	 * Strict comparison: a 50px bar with a 47px label gives 50 > 50, which is false, so that label
	 * is placed outside.
	 */
	private boolean labelCanFitInside(final int barWidth) {
		return barWidth > label.getOffsetWidth() + LABEL_MARGIN;
	}
	
	private Style getLabelStyle() {
		return label.getElement().getStyle();
	}
}
