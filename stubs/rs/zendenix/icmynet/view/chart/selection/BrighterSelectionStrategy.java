package rs.zendenix.icmynet.view.chart.selection;

import com.google.gwt.dom.client.Element;

/**
 * Stand-in for the XY chart library, which can't be had. Shows the series under the pointer
 * brighter.
 */
public class BrighterSelectionStrategy {

	public void select(Element series) {
		series.getStyle().setProperty("filter", "brightness(1.3)");
	}

	public void unselect(Element series) {
		series.getStyle().clearProperty("filter");
	}
}
