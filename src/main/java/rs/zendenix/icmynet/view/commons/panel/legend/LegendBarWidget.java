package rs.zendenix.icmynet.view.commons.panel.legend;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;

/**
 * Percent bar of a legend row: value / total of widthPx. It starts empty and {@link #animate()}
 * grows it to its width (the width transition is in legend-panel-styles.css).
 */
public class LegendBarWidget extends Widget {
	private Element bar;
	private int barWidth;

	public LegendBarWidget(double value, double total, int widthPx) {
		setElement(Document.get().createDivElement());
		setStyleName("legend-bar");
		bar = Document.get().createDivElement();
		bar.setClassName("legend-bar-fill");
		bar.getStyle().setWidth(0, Unit.PX);
		getElement().appendChild(bar);
		barWidth = (int) Math.round(value / total * widthPx);
	}

	public void animate() {
		bar.getStyle().setWidth(barWidth, Unit.PX);
	}
}
