/*
 * View contract for a resizable XY chart: callers fill it with datasets, a title, a sampling flag
 * and a zoom type, and render it with draw for a timeframe. Zoom-in and zoom-out events reach
 * registered handlers, and each returned registration removes its handler.
 */
package rs.zendenix.icmynet.view.commons.display;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.RequiresResize;

import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public interface ChartDisplay extends RequiresResize {

	void clearDataSets();

	void addDataSet(XYDataset timedCountDataSet);

	void setChartTitle(SafeHtml title);

	void setSampled(boolean sampled);

	/**
	 * Renders for the given timeframe, using the datasets and settings supplied through the other
	 * methods.
	 */
	void draw(Timeframe timeframe);

	void setZoomType(XYChart.ZoomType presentationZoom);

	HandlerRegistration addZoomInEventHandler(ZoomInEvent.Handler handler);

	HandlerRegistration addZoomOutEventHandler(ZoomOutEvent.Handler handler);

	void resetZoom();

	boolean isSampled();
	
	void setPlusOnlyChart();
	
	void setPlusMinusChart();
}
