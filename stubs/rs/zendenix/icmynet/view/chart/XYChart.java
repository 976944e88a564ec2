package rs.zendenix.icmynet.view.chart;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.event.PlotUserWidgetsAttachEvent;
import rs.zendenix.icmynet.view.chart.event.RenderEndEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.chart.render.Svg;
import rs.zendenix.icmynet.view.chart.render.XYRenderer;
import rs.zendenix.icmynet.view.chart.resources.ChartBundle;
import rs.zendenix.icmynet.view.chart.selection.BrighterSelectionStrategy;

/**
 * Stand-in for the XY chart library, which can't be had. An SVG chart of plots stacked top to
 * bottom; each plot draws its datasets on its x and y axes, dataset i with renderer i modulo the
 * number of renderers. draw() lays the chart out at the widget's size and fires a RenderEndEvent.
 */
public class XYChart extends Composite {

	/**
	 * The stand-in's zoom types. NONE: no zooming. X: dragging across a plot zooms all x axes into
	 * the dragged range (ZoomInEvent); a double click goes back one zoom step (ZoomOutEvent).
	 */
	public enum ZoomType {
		NONE, X
	}

	private static final int DEFAULT_WIDTH = 400;
	private static final int DEFAULT_HEIGHT = 200;
	private static final int MARGIN_RIGHT = 10;
	private static final int MIN_DRAG = 5;

	private final FlowPanel panel = new FlowPanel();
	private final Element svg = Svg.create("svg");
	private final List<XYRenderer> renderers = new ArrayList<XYRenderer>();
	private final List<ChartPlot> plots = new ArrayList<ChartPlot>();
	private final List<XYDataset> datasets = new ArrayList<XYDataset>();
	private final List<ChartPlot> datasetPlots = new ArrayList<ChartPlot>();
	private final Map<ChartPlot, FlowPanel> userWidgets = new HashMap<ChartPlot, FlowPanel>();
	private final List<double[]> zoomStack = new ArrayList<double[]>();
	private BrighterSelectionStrategy selectionStrategy;
	private int fixedValueLabelWidth = 45;
	private ZoomType zoomType = ZoomType.NONE;
	private int dragStartX = -1;

	public XYChart() {
		ChartBundle.instance.css().ensureInjected();
		initWidget(panel);
		panel.getElement().getStyle().setPosition(Position.RELATIVE);
		panel.getElement().appendChild(svg);
		bindZoomHandlers();
	}

	public void setCursor(Style.Cursor cursor) {
		svg.getStyle().setCursor(cursor);
	}

	/**
	 * The pixel width kept left of the plots for the y tick labels.
	 */
	public void setFixedValueLabelWidth(int width) {
		fixedValueLabelWidth = width;
	}

	public void addRenderer(XYRenderer renderer) {
		renderers.add(renderer);
	}

	public void addPlot(ChartPlot plot) {
		plots.add(plot);
	}

	public void setSelectionStrategy(BrighterSelectionStrategy selectionStrategy) {
		this.selectionStrategy = selectionStrategy;
	}

	public HandlerRegistration addRenderEndHandler(RenderEndEvent.Handler handler) {
		return addHandler(handler, RenderEndEvent.TYPE);
	}

	public HandlerRegistration addZoomInEventHandler(ZoomInEvent.Handler handler) {
		return addHandler(handler, ZoomInEvent.TYPE);
	}

	public HandlerRegistration addZoomOutEventHandler(ZoomOutEvent.Handler handler) {
		return addHandler(handler, ZoomOutEvent.TYPE);
	}

	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}

	/**
	 * Forgets the zoom steps, so a double click no longer goes back.
	 */
	public void resetZoomDepth() {
		zoomStack.clear();
	}

	public void addDataset(XYDataset dataset, ChartPlot plot) {
		datasets.add(dataset);
		datasetPlots.add(plot);
	}

	/**
	 * Removes the datasets; plots, axes and renderers stay.
	 */
	public void clearDataOnly() {
		datasets.clear();
		datasetPlots.clear();
	}

	/**
	 * @return the sample that ends last over all datasets, null when there is none
	 */
	public XYSample findLatestSample() {
		XYSample latest = null;
		for (XYDataset dataset : datasets) {
			for (XYSample sample : dataset.getSamples()) {
				if (latest == null || sample.getSampleEnd() > latest.getSampleEnd()) {
					latest = sample;
				}
			}
		}
		return latest;
	}

	public void draw() {
		int width = getOffsetWidth() > 0 ? getOffsetWidth() : DEFAULT_WIDTH;
		int height = getOffsetHeight() > 0 ? getOffsetHeight() : DEFAULT_HEIGHT;
		svg.removeAllChildren();
		svg.setAttribute("width", String.valueOf(width));
		svg.setAttribute("height", String.valueOf(height));
		double plotHeight = (double) height / Math.max(1, plots.size());
		for (int i = 0; i < plots.size(); i++) {
			drawPlot(plots.get(i), i * plotHeight, plotHeight, width);
		}
		fireEvent(new RenderEndEvent());
	}

	private void drawPlot(ChartPlot plot, double top, double height, int width) {
		ChartAxis x = plot.getXAxis();
		ChartAxis y = plot.getYAxis();
		boolean hasTitle = plot.getTitle() != null && !plot.getTitle().isEmpty();
		boolean hasXName = x.getName() != null && !x.getName().isEmpty();
		double left = fixedValueLabelWidth + 5;
		double right = width - MARGIN_RIGHT;
		double plotTop = top + (hasTitle ? 18 : 8);
		double plotBottom = top + height - (x.isShowTickLabels() ? 18 : 4) - (hasXName ? 14 : 0);

		fitRanges(plot);
		x.setPixelRange(left, right);
		y.setPixelRange(plotBottom, plotTop);

		Element group = Svg.append(svg, "g");
		drawXAxis(group, x, plotTop, plotBottom);
		drawYAxis(group, y, left, right);
		if (hasTitle) {
			// the title is HTML (ChartWrapper hands it SafeHtml): draw its text
			Element title = Document.get().createDivElement();
			title.setInnerHTML(plot.getTitle());
			text(group, title.getInnerText(), y.getProperties(), left, top + 13, "start");
		}
		if (hasXName) {
			text(group, x.getName(), x.getProperties(), (left + right) / 2, top + height - 3, "middle");
		}

		String clipId = DOM.createUniqueId();
		Element clip = Svg.append(Svg.append(group, "defs"), "clipPath", "id", clipId);
		Svg.append(clip, "rect", "x", String.valueOf(left), "y", String.valueOf(plotTop), "width",
				String.valueOf(right - left), "height", String.valueOf(plotBottom - plotTop));
		Element data = Svg.append(group, "g", "clip-path", "url(#" + clipId + ")");
		for (int i = 0; i < datasets.size(); i++) {
			if (datasetPlots.get(i) == plot && !renderers.isEmpty()) {
				select(renderers.get(i % renderers.size()).render(data, datasets.get(i), plot));
			}
		}
		placeUserWidgets(plot, plotTop);
	}

	private void fitRanges(ChartPlot plot) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < datasets.size(); i++) {
			if (datasetPlots.get(i) != plot) {
				continue;
			}
			for (XYSample sample : datasets.get(i).getSamples()) {
				minX = Math.min(minX, sample.getSampleEnd() - sample.getDelta());
				maxX = Math.max(maxX, sample.getSampleEnd());
				minY = Math.min(minY, sample.getValue());
				maxY = Math.max(maxY, sample.getValue());
			}
		}
		if (minX > maxX) {
			minX = minY = 0;
			maxX = maxY = 1;
		}
		plot.getXAxis().fitRange(minX, maxX);
		plot.getYAxis().fitRange(minY, maxY);
	}

	private void drawXAxis(Element group, ChartAxis x, double plotTop, double plotBottom) {
		RenderProperties properties = x.getProperties();
		double[] ticks = x.ticks();
		double step = ticks.length > 1 ? ticks[1] - ticks[0] : x.getMax() - x.getMin();
		for (double tick : ticks) {
			double px = x.toPixel(tick);
			if (x.isShowGuides()) {
				line(group, px, plotTop, px, plotBottom, "#E8E8E8");
			}
			if (x.isShowTickLabels()) {
				text(group, x.formatTick(tick, step), properties, px, plotBottom + 14, "middle");
			}
		}
		line(group, x.toPixel(x.getMin()), plotBottom, x.toPixel(x.getMax()), plotBottom, "#" + properties.getStrokeColor());
	}

	private void drawYAxis(Element group, ChartAxis y, double left, double right) {
		RenderProperties properties = y.getProperties();
		double[] ticks = y.ticks();
		double step = ticks.length > 1 ? ticks[1] - ticks[0] : y.getMax() - y.getMin();
		for (double tick : ticks) {
			double py = y.toPixel(tick);
			if (y.isShowGuides()) {
				line(group, left, py, right, py, "#E8E8E8");
			}
			if (y.isShowTickLabels()) {
				text(group, y.formatTick(tick, step), properties, left - 4, py + 4, "end");
			}
		}
		line(group, left, y.toPixel(y.getMin()), left, y.toPixel(y.getMax()), "#" + properties.getStrokeColor());
	}

	private void line(Element group, double x1, double y1, double x2, double y2, String color) {
		Svg.append(group, "line", "x1", String.valueOf(x1), "y1", String.valueOf(y1), "x2", String.valueOf(x2),
				"y2", String.valueOf(y2), "stroke", color, "shape-rendering", "crispEdges");
	}

	private void text(Element group, String text, RenderProperties properties, double x, double y, String anchor) {
		Svg.append(group, "text", "x", String.valueOf(x), "y", String.valueOf(y), "text-anchor", anchor, "fill",
				"#" + properties.getFillColor(), "font-family", properties.getFontFamily(), "font-size",
				String.valueOf(properties.getFontSize())).setInnerText(text);
	}

	private void select(final Element series) {
		if (selectionStrategy == null) {
			return;
		}
		DOM.sinkEvents(series, Event.ONMOUSEOVER | Event.ONMOUSEOUT);
		DOM.setEventListener(series, new EventListener() {
			@Override
			public void onBrowserEvent(Event event) {
				if (event.getTypeInt() == Event.ONMOUSEOVER) {
					selectionStrategy.select(series);
				} else {
					selectionStrategy.unselect(series);
				}
			}
		});
	}

	/**
	 * The container is made on the plot's first draw, when the attach event is fired; later draws
	 * only move it.
	 */
	private void placeUserWidgets(ChartPlot plot, double plotTop) {
		FlowPanel container = userWidgets.get(plot);
		boolean created = container == null;
		if (created) {
			container = new FlowPanel();
			Style style = container.getElement().getStyle();
			style.setPosition(Position.ABSOLUTE);
			style.setRight(MARGIN_RIGHT + 2, Unit.PX);
			userWidgets.put(plot, container);
			panel.add(container);
		}
		container.getElement().getStyle().setTop(plotTop + 2, Unit.PX);
		if (created) {
			fireEvent(new PlotUserWidgetsAttachEvent(container));
		}
	}

	private void bindZoomHandlers() {
		addDomHandler(new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				dragStartX = event.getRelativeX(svg);
			}
		}, MouseDownEvent.getType());
		addDomHandler(new MouseUpHandler() {
			@Override
			public void onMouseUp(MouseUpEvent event) {
				int endX = event.getRelativeX(svg);
				if (zoomType == ZoomType.X && dragStartX >= 0 && Math.abs(endX - dragStartX) >= MIN_DRAG && !plots.isEmpty()) {
					zoomIn(Math.min(dragStartX, endX), Math.max(dragStartX, endX));
				}
				dragStartX = -1;
			}
		}, MouseUpEvent.getType());
		addDomHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				if (zoomType == ZoomType.X && !zoomStack.isEmpty()) {
					zoomOut();
				}
			}
		}, DoubleClickEvent.getType());
	}

	private void zoomIn(int fromPixel, int toPixel) {
		ChartAxis first = plots.get(0).getXAxis();
		double start = first.fromPixel(fromPixel);
		double end = first.fromPixel(toPixel);
		zoomStack.add(new double[] { first.getClipStart(), first.getClipEnd() });
		setXClipRange(start, end);
		draw();
		fireEvent(new ZoomInEvent());
	}

	private void zoomOut() {
		double[] previous = zoomStack.remove(zoomStack.size() - 1);
		setXClipRange(previous[0], previous[1]);
		draw();
		fireEvent(new ZoomOutEvent());
	}

	private void setXClipRange(double start, double end) {
		for (ChartPlot plot : plots) {
			plot.getXAxis().setClipRange(start, end);
		}
	}
}
