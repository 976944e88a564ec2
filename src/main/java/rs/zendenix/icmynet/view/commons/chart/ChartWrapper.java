/*
 * Wraps an XYChart area plot in a UiBinder composite that implements ChartDisplay, with a
 * date-based X axis and a decimal Y axis whose ticks, guides and label width depend on normal or
 * mini mode. The constructor builds the chart, renderer, axes and plot, wires the event handlers,
 * then binds the UI and adds the chart to the container panel. Callers load data through
 * clearDataSets and addDataSet, then call draw or redraw. Each redraw blocks the container with a
 * glass panel, sizes the chart to the container and draws it, and a render-end handler lifts the
 * glass panel about 200 ms later.
 */
package rs.zendenix.icmynet.view.commons.chart;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.axis.format.DateFormat;
import rs.zendenix.icmynet.view.chart.axis.format.DecimalFormat;
import rs.zendenix.icmynet.view.chart.axis.scale.DateTickScale;
import rs.zendenix.icmynet.view.chart.axis.scale.DecimalTickScale;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.event.PlotUserWidgetsAttachEvent;
import rs.zendenix.icmynet.view.chart.event.RenderEndEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.chart.render.AreaRenderer;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.chart.render.XYRenderer;
import rs.zendenix.icmynet.view.chart.resources.ChartBundle;
import rs.zendenix.icmynet.view.chart.selection.BrighterSelectionStrategy;
import rs.zendenix.icmynet.view.commons.display.ChartDisplay;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.commons.util.chart.ChartClipUtil;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public class ChartWrapper extends Composite implements ChartDisplay {

	/**
	 * Fixed width in pixels reserved for the Y value labels; getLeftLabelWidth picks the value for
	 * the mode.
	 */
	private static final int LEFT_LABEL_WIDTH_NORMAL = 57;
	private static final int LEFT_LABEL_WIDTH_MINI = 45;
	/**
	 * Share of the value range added as Y axis padding; setPlusMinusChart reapplies it after
	 * setPlusOnlyChart removes the lower part.
	 */
	private static final double VERTICAL_PADDING_FACTOR = 0.12;

	interface ChartWrapperUiBinder extends UiBinder<Widget, ChartWrapper> {
	}

	public static enum Mode {
		NORMAL_CHART, MINI_CHART
	};

	private static ChartWrapperUiBinder uiBinder = GWT.create(ChartWrapperUiBinder.class);

	@UiField
	HTMLPanel container;
	
	private XYChart chart;
	private ChartAxis xAxis;
	private ChartAxis yAxis;
	private XYRenderer renderer;
	private Image renderTypeButton;
	private ChartPlot plot;
	private String label;

	private Mode chartMode = Mode.NORMAL_CHART;
	/**
	 * Shared sampled flag. Its starting state picks the toggle icon and each button click flips
	 * it; the click handler only flips this flag, and the renderer's mode changes only through
	 * setSampled.
	 */
	SampledParameter sampled;


	/**
	 * Delegates with an empty plot title.
	 */
	public ChartWrapper(Mode chartMode, String label, SampledParameter sampled) {
		this("", chartMode, label, sampled);
	}
	
	public ChartWrapper(String title, Mode chartMode, String label, SampledParameter sampled) {
		this.chartMode = chartMode;
		setLabel(label);
		this.sampled = sampled;
		chart = new XYChart();
		chart.setCursor(Style.Cursor.POINTER);
		chart.setFixedValueLabelWidth(getLeftLabelWidth());
		renderer = new AreaRenderer(false, true);
		chart.addRenderer(renderer);
		// Must exist before bindEventHandlers, which adds its click handler and places it in the
		// plot's widget container.
		renderTypeButton = makeRenderTypeButton(sampled.isSampled());
		xAxis = createAxisX(label);
		yAxis = createAxisY(label);
		plot = new ChartPlot(xAxis, yAxis);
		setPlotTitle(title);
		chart.addPlot(plot);
		chart.setSelectionStrategy(new BrighterSelectionStrategy());
		bindEventHandlers();

		// createAndBindUi fills the container field, so adding the chart must come after it.
		initWidget(uiBinder.createAndBindUi(this));
		container.add(chart);
	}

	private int getLeftLabelWidth() {
		if (chartMode.equals(Mode.NORMAL_CHART)) {
			return LEFT_LABEL_WIDTH_NORMAL;
		}
		else return LEFT_LABEL_WIDTH_MINI;
	}

	/**
	 * The icon and title name the mode a click switches to, hence the negation: an unsampled
	 * parameter shows the step-line icon and title.
	 */
	private Image makeRenderTypeButton(boolean isSampled) {
		Image btn = new Image(getRenderButtonImage(!isSampled));
		btn.setTitle(getRenderButtonTitle(!isSampled));
		btn.setStyleName(ChartBundle.instance.css().button());
		btn.addStyleName(ChartBundle.instance.css().enabled());
		return btn;
	}

	private void bindEventHandlers() {
		chart.addHandler(new PlotUserWidgetsAttachEvent.Handler() {
			
			@Override
			public void onAttach(PlotUserWidgetsAttachEvent event) {
				// Puts the render toggle into the plot's widget container each time the chart
				// raises the attach event.
				event.getContainer().add(renderTypeButton);
			}
		}, PlotUserWidgetsAttachEvent.TYPE);
		
		renderTypeButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				// Reads the state before flipping it, so the new icon again names the mode that
				// the next click will select.
				Image self = (Image) clickEvent.getSource();
				boolean isSampled = sampled.isSampled();
				self.setResource(getRenderButtonImage(isSampled));
				self.setTitle(getRenderButtonTitle(isSampled));
				sampled.setSampled(!isSampled);
			}
		});

		chart.addRenderEndHandler(new RenderEndEvent.Handler() {
			@Override
			public void onEnd(RenderEndEvent event) {
				// Unblocking waits until the current event loop finishes and then another 200 ms;
				// returning false makes the repeating command run once. This undoes the block call
				// made in redraw.
				Scheduler.get().scheduleFinally(new Scheduler.ScheduledCommand() {
					@Override
					public void execute() {
						Scheduler.get().scheduleFixedDelay(new Scheduler.RepeatingCommand() {
							@Override
							public boolean execute() {
								GlassPanelManager.get(container).unblock();
								return false;
							}
						}, 200);
					}
				});
			}
		});
	}

	private void setPlotTitle(String title) {
		plot.setTitle(title);
	}

	private ChartAxis createAxisX(String label) {
		final ChartAxis xAxis = new ChartAxis("");
		// Mini charts get four X ticks, no guides and no tick labels, and show the label as the
		// axis name.
		if (isMiniChart()) {
			xAxis.setNumberOfTicks(4);
		}
		xAxis.setShowGuides(!isMiniChart());
		xAxis.setShowTickLabels(!isMiniChart());
		xAxis.setFormat(new DateFormat());
		xAxis.setScale(new DateTickScale());
		xAxis.setProperties(makeAxisProperties());
		xAxis.setName(isMiniChart() ? label : "");
		return xAxis;
	}

	private ChartAxis createAxisY(String label) {
		final ChartAxis yAxis = new ChartAxis("");
		// Eight Y ticks normally, four in mini mode, where only the minimum and maximum are
		// labelled.
		yAxis.setNumberOfTicks(isMiniChart() ? 4 : 8);
		yAxis.setFormat(new DecimalFormat());
		yAxis.setScale(new DecimalTickScale());
		yAxis.setProperties(makeAxisProperties());
		yAxis.setPadding(VERTICAL_PADDING_FACTOR);
		yAxis.setShowGuides(!isMiniChart());
		yAxis.setShowOnlyMinAndMax(isMiniChart());
		return yAxis;
	}
	
	private boolean isMiniChart() {
		return chartMode.equals(Mode.MINI_CHART);
	}

	@Override
	public void clearDataSets() {
		chart.clearDataOnly();
	}

	@Override
	public void addDataSet(XYDataset dataset) {
		chart.addDataset(dataset, plot);
	}
	
	@Override
	public void draw(Timeframe timeframe) {
		// The clip range is set before redrawing so that the drawn X range follows the timeframe.
		ChartClipUtil.setClipRange(chart, xAxis, timeframe);
		redraw();
	}

	private RenderProperties makeAxisProperties() {
		RenderProperties renderProperties = new RenderProperties();
		renderProperties.setFillColor("484C48");
		renderProperties.setStrokeColor("484C48");
		renderProperties.setFontFamily("Verdana, Tahoma");
		renderProperties.setFontSize(11);
		return renderProperties;
	}

	private ImageResource getRenderButtonImage(boolean isSampled) {
		if (isSampled) return ChartBundle.instance.stepLineIcon(); 
		else return ChartBundle.instance.lineIcon();
	}

	private String getRenderButtonTitle(boolean isSampled) {
		if (isSampled) return CommonsMessages.instance.mainPanelChartStepLineChartMode(); 
		else return CommonsMessages.instance.mainPanelChartLineChartMode();
	}

	private void adjustChartDimensions() {
		// A zero width or height means the container is not laid out, for example while hidden;
		// returning early keeps the previous size instead of shrinking the chart to 0px.
		if (container.getOffsetWidth() == 0 || container.getOffsetHeight() == 0) {
			return;
		}
		chart.setWidth(container.getOffsetWidth() + "px");
		chart.setHeight(container.getOffsetHeight() + "px");
	}
	
	public void redraw() {
		// Blocking comes first so that the glass panel stays up until the render-end handler
		// removes it after drawing.
		GlassPanelManager.get(container).block();
		adjustChartDimensions();
		chart.draw();
	}
	
	@Override
	public void onResize() {
		redraw();
	}
	
	/**
	 * Only the string form of the SafeHtml reaches the plot title.
	 */
	@Override
	public void setChartTitle(SafeHtml html) {
		setPlotTitle(html.asString());
	}
	
	@Override
	public void setSampled(boolean sampled) {
		renderer.setSampled(sampled);
	}
	
	@Override
	public void setZoomType(XYChart.ZoomType zoomType) {
		chart.setZoomType(zoomType);
	}
	
	@Override
	public HandlerRegistration addZoomInEventHandler(ZoomInEvent.Handler handler) {
		return chart.addZoomInEventHandler(handler);
	}
	
	@Override
	public HandlerRegistration addZoomOutEventHandler(ZoomOutEvent.Handler handler) {
		return chart.addZoomOutEventHandler(handler);
	}
	
	@Override
	public void resetZoom() {
		chart.resetZoomDepth();
	}
	
	@Override
	public boolean isSampled() {
		return renderer.isSampled();
	}
	
	@Override
	public void setPlusOnlyChart() {
		// Drops only the lower Y padding; setPlusMinusChart reapplies the padding the constructor
		// set.
		yAxis.setLowerPadding(0);
	}
	
	@Override
	public void setPlusMinusChart() {
		yAxis.setPadding(VERTICAL_PADDING_FACTOR);
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The constructor hands the label to the X axis directly, so changing it later does not rename
	 * the axis.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public XYRenderer getRenderer() {
		return renderer;
	}
}
