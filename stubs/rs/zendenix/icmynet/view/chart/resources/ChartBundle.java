package rs.zendenix.icmynet.view.chart.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Stand-in for the XY chart library, which can't be had. The chart's styles, injected by XYChart,
 * and its icons (blank placeholders).
 */
public interface ChartBundle extends ClientBundle {

	ChartBundle instance = GWT.create(ChartBundle.class);

	@Source("chart.css")
	Css css();

	ImageResource stepLineIcon();

	ImageResource lineIcon();

	interface Css extends CssResource {
		String button();

		String enabled();
	}
}
