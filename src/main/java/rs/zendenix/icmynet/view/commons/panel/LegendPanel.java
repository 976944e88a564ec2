/*
 * Shows a legend as a sortable table of named, colored values, with an optional pie chart to its
 * right. setLegendData turns the input list into rows: the first itemsToShow items, an Others row
 * holding the rest, and a Total row last. When a chart exists, every row but Total becomes a pie
 * slice in the same order. The table's data provider re-sorts on request with Others and Total
 * pinned to the bottom, then rebuilds the slices to match. A click on a row or a slice selects the
 * element in both views and reports it to the single handler and on the event bus, and every size
 * change goes through rearrange.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import rs.zendenix.icmynet.chart.PieChart;
import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.data.PieDataset;
import rs.zendenix.icmynet.chart.event.PieClickEvent;
import rs.zendenix.icmynet.chart.renderer.PieRenderer;
import rs.zendenix.icmynet.chart.util.IntPoint;
import rs.zendenix.icmynet.view.commons.info.BrowserInfo;
import rs.zendenix.icmynet.view.commons.panel.events.LegendSelectEvent;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendBarWidget;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElement;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementNameComparator;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementSelectionHandler;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementValueComparator;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendIconWidget;
import rs.zendenix.icmynet.view.commons.panel.legend.RandomColors;
import rs.zendenix.icmynet.view.commons.panel.legend.css.LegendClientBundkle;
import rs.zendenix.icmynet.view.commons.panel.legend.css.LegendTableBundle;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

public class LegendPanel extends LayoutPanel {
	/**
	 * Null until addChart runs on a browser that gets a chart; chartDataset and chartContainer
	 * exist only once this is set.
	 */
	private PieChart chart;
	
	private PieDataset chartDataset;
	
	private boolean chartEnabled;

	/**
	 * Stays 0 without a chart, so rearrange gives the table the full width.
	 */
	private int chartWidth = 0;
	
	private Table table;
	
	private FlowPanel chartContainer;

	private RowRenderer<LegendElement> rowRenderer;

	/**
	 * Data rows, then Others when present, then Total. Slice i of the chart is element i for every
	 * index but the last.
	 */
	private ArrayList<LegendElement> elements;
	
	/**
	 * Every percent bar created since the last setLegendData, gathered so the layout handler can
	 * start their animation.
	 */
	private ArrayList<LegendBarWidget> bars;

	/**
	 * Sum of all input values, including those folded into Others, which is what every percent bar
	 * is measured against.
	 */
	protected double totalSize;

	/**
	 * 0 or less means every item is shown; it is read only by the next setLegendData.
	 */
	private int itemsToShow = 0;

	private LegendElement others = null;

	private LegendElement total = null;

	private EventBus eventBus;
	
	private LegendElementSelectionHandler handler;

	/**
	 * NumberFormat pattern for the Value column, read at each render, e.g. 1234.5 shows as
	 * 1234.50.
	 */
	protected String valueFormat = "##0.00";
	
	private String strokeColor = "black";

	private boolean enabledPercentColumn = false;
	
	/**
	 * Put on the Total row by the next setLegendData.
	 */
	private String totalTooltip = "";
	
	public LegendPanel() {
		LegendClientBundkle.instance.legendPanelCss().ensureInjected();
		setStylePrimaryName("legend-panel");

		this.bars = new ArrayList<LegendBarWidget>();
		this.totalSize = 0;

		this.elements = new ArrayList<LegendElement>();

		this.rowRenderer = new RowRenderer<LegendElement>() {

			@Override
			protected void onClick(TableEvent<LegendElement> event) {
				if (LegendPanel.this.eventBus != null) {
					LegendPanel.this.eventBus.fireEventFromSource(new LegendSelectEvent(event.getObject()), LegendPanel.this);
				}
				if (LegendPanel.this.handler != null) {
					LegendPanel.this.handler.onSelect(event.getObject());
				}
				if (LegendPanel.this.chart != null) {
					// Datapoints line up with elements by position except Total, so the loop stops
					// before the last element. The slice whose user object equals the clicked
					// element is selected and every other one is deselected. With two or fewer
					// elements no slice is marked.
					if (LegendPanel.this.elements.size() > 2) {
						for (int i = 0; i < LegendPanel.this.elements.size() - 1; i++) {
							PieDatapoint pdp = LegendPanel.this.chartDataset.getDatapoints().get(i);
							pdp.setSelected(pdp.getUserObject().equals(event.getObject()));
						}
					}
					LegendPanel.this.chart.render();
				}
			}
		};

		TableModel<LegendElement> tableModel = new TableModel<LegendElement>(rowRenderer);
		tableModel.setDataProvider(new DataProvider<LegendElement>() {

			@Override
			protected void loadData(Request request) {
				// Sorting happens only when the request has sort keys; otherwise the current order
				// is returned as it is.
				Set<String> sortKeys = request.getOrderByMap().keySet();
				if (sortKeys.size() > 0) {
					// Others and Total are taken out so the comparators see only data rows, and
					// they are appended again afterwards.
					LegendPanel.this.elements.remove(LegendPanel.this.total);
					if (LegendPanel.this.others != null) {
						LegendPanel.this.elements.remove(LegendPanel.this.others);
					}
					// Keys are applied one after another, and Collections.sort is stable, so the
					// last key decides the order and earlier ones only break ties. Key Value
					// compares values; any other key, such as Name or NameIcon, compares names;
					// descending passes -1.
					for (String sortKey : sortKeys) {
						int direction = request.getOrderByMap().get(sortKey) == SortDirection.DESCENDING ? -1 : 1;
						if (sortKey.equals("Value")) {
							Collections.sort(LegendPanel.this.elements, new LegendElementValueComparator(direction));
						} else {
							Collections.sort(LegendPanel.this.elements, new LegendElementNameComparator(direction));
						}
					}
					if (LegendPanel.this.others != null) {
						LegendPanel.this.elements.add(LegendPanel.this.others);
					}
					LegendPanel.this.elements.add(LegendPanel.this.total);
				}
				// The response always carries the whole element list, with its size as the row
				// count.
				putResponse(new Response<LegendElement>(request.getRange(), LegendPanel.this.elements.size(), LegendPanel.this.elements));
				if (LegendPanel.this.chart != null) {
					// Rebuilds the slices so their order follows the sorted rows.
					reRenderChart();
				}
			}
		});

		this.table = new Table(tableModel);
		this.table.setWidth("100%");
		this.table.setTheme(LegendTableBundle.instance);
		this.table.addLayoutUpdateEventHandler(new LayoutUpdateEvent.Handler() {

			@Override
			public void onChange() {
				// Height is the larger of the scroller height and chartWidth + 18, plus 2; e.g.
				// scroller 150 and chartWidth 200 give 220px. setHeight also calls rearrange.
				int maxBottom = LegendPanel.this.table.getScrollerHeight() > LegendPanel.this.chartWidth + 18 ? LegendPanel.this.table.getScrollerHeight() : LegendPanel.this.chartWidth + 18;
				setHeight(maxBottom + 2 + "px");
				// Deferred, so the bars start animating only after the current browser event has
				// been handled.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			        public void execute () {
						for (LegendBarWidget bar : LegendPanel.this.bars) {
							bar.animate();
						}
			        }
			    });
			}
		});

		add(this.table);
	}

	/**
	 * Needs a chart. Clears the slices and refills them from elements in their current order,
	 * leaving out Total, with each element's name, value and color and the shared stroke color.
	 * The table's selected row shows as the selected slice only if its index is a slice index.
	 */
	protected void reRenderChart() {
		this.chartDataset.clear();
		for (int i = 0; i < this.elements.size() - 1; i++) {
			LegendElement legendElement = this.elements.get(i);
			this.chartDataset.addDatapoint(new PieDatapoint(legendElement.getName(), legendElement.getValue(),legendElement));
			this.chartDataset.getRenderer().getGraphicalData(i).setFillColor(legendElement.getColor());
			this.chartDataset.getRenderer().getGraphicalData(i).setStrokeColor(this.strokeColor);
		}
		if (this.table.getSelectedIndex() > -1 && this.table.getSelectedIndex() < this.elements.size() - 1) {
			this.chartDataset.getDatapoints().get(this.table.getSelectedIndex()).setSelected(true);
		}
		this.chartDataset.render();
	}

	/**
	 * Each size setter reapplies the layer constraints, since LayoutPanel places its children only
	 * through them.
	 */
	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		rearrange();
	}

	@Override
	public void setHeight(String height) {
		super.setHeight(height);
		rearrange();
	}

	@Override
	public void setPixelSize(int width, int height) {
		super.setPixelSize(width, height);
		rearrange();
	}

	/**
	 * Pins the chart container to the right edge, chartWidth wide, and lets the table fill the
	 * rest at full height; e.g. a 600 px panel with a 200 px chart gives the table 400 px.
	 */
	private void rearrange() {
		if (this.chart != null) {
			setWidgetRightWidth(this.chartContainer, 0, Style.Unit.PX, this.chartWidth, Style.Unit.PX);
			setWidgetTopBottom(this.chartContainer, 0, Style.Unit.PX, 0, Style.Unit.PX);
		}
		setWidgetLeftRight(this.table, 0, Style.Unit.PX, this.chartWidth, Style.Unit.PX);
		setWidgetTopBottom(this.table, 0, Style.Unit.PX, 0, Style.Unit.PX);
	}

	/**
	 * A null list is ignored and keeps the current rows. Otherwise rows, bars, total, Others and
	 * slices from the previous list are reset first.
	 */
	public void setLegendData(ArrayList<LegendElement> list) {
		if (list != null) {
			this.elements.clear();
			this.bars.clear();
			this.table.getTableModel().clear();
			this.totalSize = 0;
			this.others = null;
			if (this.chart != null) {
				this.chartDataset.clear();
			}
			// Others is used only when it folds at least two items. With 10 items, itemsToShow 5
			// shows 5 and folds 5, and 8 folds 2, but 9 shows all 10.
			int limit = itemsToShow > 0 && itemsToShow < list.size() - 1 ? itemsToShow : list.size();
			for (int i = 0; i < limit; i++) {
				LegendElement legendElement = list.get(i);
				// A missing color is filled with a random one on the caller's own object, so later
				// renders and the slice use the same color.
				if (legendElement.getColor() == null) {
					legendElement.setColor(RandomColors.getInstance().getRandomColor());
				}
				this.elements.add(legendElement);
				this.totalSize += legendElement.getValue();
				if (this.chart != null) {
					this.chartDataset.addDatapoint(new PieDatapoint(legendElement.getName(), legendElement.getValue(),legendElement));
					// getGraphicalData(i) belongs to the datapoint just added at index i.
					this.chartDataset.getRenderer().getGraphicalData(i).setFillColor(legendElement.getColor());
					this.chartDataset.getRenderer().getGraphicalData(i).setStrokeColor(this.strokeColor);
				}
			}

			// Others is added only when items were folded into it.
			if (limit < list.size()) {
				double othersSize = 0;
				for (int i = limit; i < list.size(); i++) {
					LegendElement legendElement = list.get(i);
					this.totalSize += legendElement.getValue();
					othersSize += legendElement.getValue();
				}
				// Others gets the summed value of the folded items and a fixed gray color.
				this.others = new LegendElement("Others", othersSize, "gray");
				this.elements.add(this.others);
				if (this.chart != null) {
					this.chartDataset.addDatapoint(new PieDatapoint(this.others.getName(), this.others.getValue(), this.others));
					// Others is the slice at index limit, right after the shown items.
					this.chartDataset.getRenderer().getGraphicalData(limit).setFillColor(this.others.getColor());
					this.chartDataset.getRenderer().getGraphicalData(limit).setStrokeColor(this.strokeColor);
				}
			}

			// Total holds the sum of every input value and is never added to the chart.
			this.total = new LegendElement("Total", this.totalSize, "black");
			this.total.setNameTooltip(this.totalTooltip);
			this.elements.add(this.total);
			this.table.getTableModel().addAll(this.elements);
			this.table.getTableModel().renderAll();

			if (this.chart != null) {
				this.chartDataset.render();
			}
			
		}
	}

	public void addChart(int size) {
		addChart("Piechart", size);
	}

	/**
	 * On Internet Explorer before version 9 no chart is built: a percent column with the chart
	 * title and size as its width is added instead, and chart stays null.
	 */
	public void addChart(String title, int size) {
		if (BrowserInfo.getInstance().isIE() && BrowserInfo.getInstance().getMainVersionNumber() < 9) {
			if (!this.enabledPercentColumn) {
				addPercentColumn(title, size);
			}
		} else {
			this.chartEnabled = true;
			this.chartWidth = size;
			this.chart = new PieChart(this.chartWidth, this.chartWidth);
			// For size 200 the center is 100 and the radius is 85, so a slice pushed out by the 10
			// px selected distance reaches 95, still inside 100.
			final int center = this.chartWidth >> 1;
			this.chartDataset = new PieDataset(new PieRenderer(new IntPoint(center, center), center - 15));
			this.chartDataset.getRenderer().setLegend(false);
			this.chartDataset.getRenderer().setSelectedPieceDistance(10);
			this.chart.setDataset(this.chartDataset);
			// A slice that is selected after the click selects its row; otherwise the table
			// selection is cleared. Listeners get the element, or null when no slice is selected.
			this.chart.addPieClickHandler(new PieClickEvent.Handler() {
				@Override
				public void onClick(PieClickEvent event) {
					PieDatapoint dp = event.getDatapoint();
					LegendElement element = dp.isSelected() ? (LegendElement) dp.getUserObject() : null;
					if (element != null) {
						LegendPanel.this.table.setSelected(element);
					} else {
						LegendPanel.this.table.getTableModel().clearSelection();
					}
					if (LegendPanel.this.eventBus != null) {
						LegendPanel.this.eventBus.fireEventFromSource(new LegendSelectEvent(element), LegendPanel.this);
					}
					if (LegendPanel.this.handler != null) {
						LegendPanel.this.handler.onSelect(element);
					}
				}
			});
			// The dataset is still empty here; slices appear on the next setLegendData or table
			// data load.
			this.chart.render();

			this.chartContainer = new FlowPanel();
			this.chartContainer.addStyleName("legend-chart");
			Label text = new Label(title);
			text.setWidth(size + "px");
			text.setStylePrimaryName("legend-chart-title");
			SimplePanel titlePanel = new SimplePanel();
			titlePanel.setStylePrimaryName("legend-chart-title-holder");
			titlePanel.add(text);
			this.chartContainer.add(titlePanel);
			this.chartContainer.add(this.chart);
			add(this.chartContainer);
			this.table.getElement().getStyle().setMarginRight(0, Style.Unit.PX);

			// extra 20 pixels leave room for the chart title above the pie
			if (this.chartWidth > this.table.getOffsetHeight()) {
				setHeight(this.chartWidth + 20 + "px");
			} else {
				rearrange();
			}

		}
	}

	/**
	 * Needs the container built by addChart. Only the container's width changes, to 0 or
	 * chartWidth; the table's constraints stay as they are.
	 */
	public void setEnabledChart(boolean enabled) {
		this.chartEnabled = enabled;
		setWidgetRightWidth(this.chartContainer, 0, Style.Unit.PX, this.chartEnabled ? (double) this.chartWidth : 0, Style.Unit.PX);
	}

	/**
	 * Needs an existing chart. A new dataset is built because the renderer's center and radius are
	 * fixed when it is made; reRenderChart then refills it from elements.
	 */
	public void setChartSize(int width) {
		this.chartWidth = width;
		this.chart.setPixelSize(this.chartWidth, this.chartWidth);
		final int center = this.chartWidth >> 1;
		this.chartDataset = new PieDataset(new PieRenderer(new IntPoint(center, center), center - 15));
		this.chartDataset.getRenderer().setLegend(false);
		this.chartDataset.getRenderer().setSelectedPieceDistance(10);
		this.chart.setDataset(this.chartDataset);
		reRenderChart();
		rearrange();
	}

	public RowRenderer<LegendElement> addNameColumnWithBackground() {
		return addNameColumnWithBackground("Name", false);
	}
	
	public RowRenderer<LegendElement> addNameColumnWithBackground(String title) {
		return addNameColumnWithBackground(title, false);
	}

	/**
	 * The id Name serves both the cell renderer and its header, and each cell uses the element's
	 * color as its background. When sortable, the column sorts by name. Existing rows are redrawn
	 * with the new column, and the row renderer is returned for further setup.
	 */
	public RowRenderer<LegendElement> addNameColumnWithBackground(String title, boolean canSort) {
		this.rowRenderer.addCellRenderer(new CellRenderer<LegendElement>("Name") {

			@Override
			public Object getContent(LegendElement object) {
				return object.getName();
			}

			@Override
			public String getInlineCss(LegendElement object) {
				return "background-color:" + object.getColor();
			}

			@Override
			public String getToolTip(LegendElement object) {
				return object.getNameTooltip();
			}

		});

		this.rowRenderer.setHeaderAttributes("Name", title, canSort, false, false);
		this.table.getTableModel().renderAll();

		return this.rowRenderer;
	}
	
	public RowRenderer<LegendElement> addNameColumnWithIcon() {
		return addNameColumnWithIcon("Name", false);
	}

	public RowRenderer<LegendElement> addNameColumnWithIcon(String title) {
		return addNameColumnWithIcon(title, false);
	}
	
	/**
	 * Draws an icon widget with the name and color under the id NameIcon, which also sorts by
	 * name.
	 */
	public RowRenderer<LegendElement> addNameColumnWithIcon(String title, boolean canSort) {
		this.rowRenderer.addCellRenderer(new CellRenderer<LegendElement>("NameIcon") {

			@Override
			public Object getContent(LegendElement object) {
				return new LegendIconWidget(object.getName(), object.getColor());
			}

			@Override
			public String getToolTip(LegendElement object) {
				return object.getNameTooltip();
			}
			
		});

		this.rowRenderer.setHeaderAttributes("NameIcon", title, canSort, false, false);
		this.table.getTableModel().renderAll();

		return this.rowRenderer;
	}
	
	public RowRenderer<LegendElement> addValueColumn() {
		return addValueColumn("Value", false);
	}
	
	public RowRenderer<LegendElement> addValueColumn(String title) {
		return addValueColumn(title, false);
	}

	/**
	 * Value is the one id the data provider sorts by value; the pattern is read on each render, so
	 * setValueFormat applies from the next redraw.
	 */
	public RowRenderer<LegendElement> addValueColumn(String title, boolean canSort) {
		this.rowRenderer.addCellRenderer(new CellRenderer<LegendElement>("Value") {

			@Override
			public Object getContent(LegendElement object) {
				return NumberFormat.getFormat(LegendPanel.this.valueFormat).format(object.getValue());
			}

		});

		this.rowRenderer.setHeaderAttributes("Value", title, canSort, false, false);
		this.table.getTableModel().renderAll();

		return rowRenderer;
	}

	public RowRenderer<LegendElement> addPercentColumn(final int columnWidth) {
		return addPercentColumn("Percent", columnWidth);
	}
	
	/**
	 * Returns null once a percent column exists, so at most one is added. The column can't be
	 * sorted, and its cells are fixed at columnWidth px.
	 */
	public RowRenderer<LegendElement> addPercentColumn(String title, final int columnWidth) {
		if (this.enabledPercentColumn) {
			return null;
		}

		this.rowRenderer.addCellRenderer(new CellRenderer<LegendElement>("Percent") {

			@Override
			public Object getContent(LegendElement object) {
				// With a zero total, such as no data or all values 0, cells stay empty. Otherwise
				// each render makes a new bar from the value, totalSize and columnWidth, and
				// records it for the deferred animation.
				if (LegendPanel.this.totalSize == 0) {
					return "";
				} else {
					LegendBarWidget bar = new LegendBarWidget(object.getValue(), LegendPanel.this.totalSize, columnWidth);
					LegendPanel.this.bars.add(bar);
					return bar;
				}
			}

			@Override
			public String getInlineCss(LegendElement object) {
				return "width:" + columnWidth + "px";
			}

		});

		this.rowRenderer.setHeaderAttributes("Percent", title, false, false, false);
		this.table.getTableModel().renderAll();

		this.enabledPercentColumn = true;

		return this.rowRenderer;
	}
	
	public void setItemsToShow(int itemsToShow) {
		this.itemsToShow = itemsToShow;
	}

	public int getItemsToShow() {
		return itemsToShow;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	/**
	 * Only one handler is kept; this replaces any earlier one.
	 */
	public void addLegendElementSelectionHandler(LegendElementSelectionHandler handler) {
		this.handler = handler;
	}

	public void setValueFormat(String valueFormat) {
		this.valueFormat = valueFormat;
	}

	public String getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Used when slices are next built; existing slices keep their stroke until then.
	 */
	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setTotalTooltip(String tooltip) {
		this.totalTooltip = tooltip;
	}
}
