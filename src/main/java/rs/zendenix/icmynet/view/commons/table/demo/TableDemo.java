/*
 * Builds a demo pivot table of mock events and attaches it to the page on module load. A main row
 * renderer with six cells and a sub-row renderer with six placeholder cells feed a
 * PivotTableModel. The model's anonymous data provider serves slices of ten in-memory events, and
 * a fixed three-event list as sub-rows. Double-clicking a row asks the model to show its sub-rows,
 * and three buttons remove a row, insert a random one, or set sort, grouping and filter on head
 * cells. The Table gets the button panel on top, a paginator below, a theme, and handlers that log
 * group, filter and sort changes.
 */
package rs.zendenix.icmynet.view.commons.table.demo;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.editors.TextCellEditor;
import rs.zendenix.icmynet.view.commons.table.css.defaults.DefaultTableBundle;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.data.transform.DateTimeTransformer;
import rs.zendenix.icmynet.view.commons.table.demo.mockup.MyEvent;
import rs.zendenix.icmynet.view.commons.table.demo.mockup.Severity;
import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;
import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.GroupChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.SortChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

/**
 * This shows an example of complex usage. As the entry point of the table demo module it runs
 * on page load.
 */
public class TableDemo implements EntryPoint {

	/**
	 * Delegates to the static run, which can also be called without an EntryPoint instance.
	 */
	@Override
	public void onModuleLoad() {
		run();
	}

	public static void run()
	{

		
	RowRenderer<MyEvent> mainRenderer = new RowRenderer<MyEvent>(2)
	{

		// The model is taken from the event, not from the local variable, because that variable is
		// declared further down. showSubRowsFor expands the clicked event, then the selection is
		// printed to stderr.
		@Override
		protected void onDoubleClick(TableEvent<MyEvent> event) {
			PivotTableModel<MyEvent, MyEvent> model = event.getComplexTableModel();
			model.showSubRowsFor(event.getObject());
			System.err.println(event.getComplexTableModel().getSelected().toString());
		}

		@Override
		protected void onClick(TableEvent<MyEvent> event) {
			System.err.println("ROW CLICK");
		}

		@Override
		public String getCssClass(MyEvent object) {
			// The row class follows the active flag; for example, the first sample event (active
			// true) gets IS_ACTIVE and the second (false) gets IS_NOT_ACTIVE.
			if (object.active)
				return "IS_ACTIVE";
			else
				return "IS_NOT_ACTIVE";
		}
		
		
		
	};
	// The first cell shows the severity, and ALERT rows get a column span of 3 while every other
	// severity gets 1.
	mainRenderer.addCellRenderer(new CellRenderer<MyEvent>("first") {

		@Override
		public Object getContent(MyEvent object) {
			return object.severity;
		}

		@Override
		public String getCssClass(MyEvent object) {
			// EMERGENCY, ALERT and CRITICAL each map to their own class name; the remaining
			// severities return null.
			if (object.severity == Severity.EMERGENCY)
				return "emergency";
			if (object.severity == Severity.ALERT)				
				return "alert";
			if (object.severity == Severity.CRITICAL)				
				return "critical";
			return null;
		}

		@Override
		protected void onClick(TableEvent<MyEvent> tableEvent) {
			System.err.println("CELL CLICK");
		}

		@Override
		public int getColumnSpan(MyEvent object) {
			if (object.severity == Severity.ALERT)
				return 3;
			else
				return 1;
		}				
		
	}).addCellRenderer(new CellRenderer<MyEvent>("foocolumn") {							
		public Object getContent(MyEvent object) {
			// Shows the active flag as a word instead of a boolean.
			return object.active ? "Active":"Inactive";
		}				
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return object.start;
		}
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return object.end;
		}
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return object.duration;
		}
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return object.date;
		}
	});

	// Header attributes are set by renderer index after the six chained adds above; indices 0 and
	// 3 also get column groups, GRUPA and GRUPA-X, each with 2 as the second argument.
	mainRenderer.getCellRenderer(0)
				.setHeaderAttributes("MEH TITLE", true, false, false).setColumnGroup("GRUPA", 2);
	mainRenderer.getCellRenderer(1)
				.setHeaderAttributes("MEH TITLE2", true, true, false);
	mainRenderer.getCellRenderer(2)
				.setHeaderAttributes("MEH TITLE", true, true, false);
	mainRenderer.getCellRenderer(3)
				.setHeaderAttributes("MEH TITLE", true, false, false).setColumnGroup("GRUPA-X", 2);
	mainRenderer.getCellRenderer(4)
				.setHeaderAttributes("MEH TITLE", false, false, false);
	mainRenderer.getCellRenderer(5)
				.setHeaderAttributes("MEH TITLE", false, false, false);
	
	// Text editor on the second column, editing the duration
	mainRenderer.getCellRenderer(1).setEditor(new TextCellEditor<MyEvent>()	{
		// The cast assumes the widget handed over is a TextBox; the box starts out holding the
		// event's current duration text.
		public void onEditBegin(MyEvent object, Widget editor)
		{
			((TextBox)editor).setText(object.duration);
		}			
		public DataEditedEvent onEditEnd(MyEvent object, Widget editor)
		{
			// The old value is captured before the field is overwritten, so the returned
			// DataEditedEvent carries both values, e.g. 14 days and whatever was typed.
			Object old = object.duration;
			object.duration = ((TextBox)editor).getText();
			
			return new DataEditedEvent(old, object.duration);
		}					
	});
	
	// Sub rows show fixed letters X, Y, Z, A, B and C, and take a CSS class from the sub event's
	// own active flag.
	RowRenderer<MyEvent> subRowRenderer = new RowRenderer<MyEvent>()
	{

		@Override
		public String getCssClass(MyEvent object) {
			return object.active ? "SUBROW_ACTIVE":"SUBROW_INACTIVE";
		}		
	};
	
	subRowRenderer.addCellRenderer(new CellRenderer<MyEvent>() {							
		public Object getContent(MyEvent object) {
			return "X";
		}				
	}).addCellRenderer(new CellRenderer<MyEvent>() {							
		public Object getContent(MyEvent object) {
			return "Y";
		}
		@Override
		public int getColumnSpan(MyEvent object) {
			// The span depends on the parent row, found through the model cast from tableModel.
			// Under an ALERT parent this Y cell spans 3, otherwise 1.
			MyEvent parent = ((PivotTableModel<MyEvent, MyEvent>) this.tableModel).getParentOf(object);
			if (parent.severity == Severity.ALERT)
				return 3;
			else
				return 1;
		}
		
		@Override
		public String getCssClass(MyEvent object)
		{
			// Severity classes apply only to widened cells, so a sub event's severity shows only
			// when its parent is ALERT; e.g. the EMERGENCY sub event under an ALERT parent gets
			// emergency.
			if (this.getColumnSpan(object) > 1)
			{
				if (object.severity == Severity.EMERGENCY)
					return "emergency";
				if (object.severity == Severity.ALERT)				
					return "alert";
				if (object.severity == Severity.CRITICAL)				
					return "critical";
				return null;
			}
			return null;
		}
		
	}).addCellRenderer(new CellRenderer<MyEvent>() {							
		@Override
		public Object getContent(MyEvent object) {
			return "Z";
		}					
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return "A";
		}
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return "B";
		}
	}).addCellRenderer(new CellRenderer<MyEvent>() {
		public Object getContent(MyEvent object)
		{
			return "C";
		}
	});
	
	// Declared final so the button click handlers below can use it.
	final PivotTableModel<MyEvent, MyEvent> model = new PivotTableModel<MyEvent, MyEvent>(mainRenderer, subRowRenderer);
	
	model.setDataProvider(new PivotDataProvider<MyEvent,MyEvent>()	{

		// The instance initializer fills ten events once, when the provider object is created;
		// loadData only slices this list.
		private ArrayList<MyEvent> primary_data = new ArrayList<MyEvent>();
		{
			primary_data.add(new MyEvent(Severity.EMERGENCY, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.ALERT, false, "05.03.2012, 11:09", "05.03.2012, 11:15", "0h:6m:0s", "Packet loss"));
			primary_data.add(new MyEvent(Severity.CRITICAL, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.INFORMATIONAL, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.ALERT, false, "05.03.2012, 11:09", "05.03.2012, 11:15", "0h:6m:0s", "Packet loss"));
			primary_data.add(new MyEvent(Severity.EMERGENCY, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.ALERT, false, "05.03.2012, 11:09", "05.03.2012, 11:15", "0h:6m:0s", "Packet loss"));
			primary_data.add(new MyEvent(Severity.NOTICE, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.ALERT, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			primary_data.add(new MyEvent(Severity.DEBUG, false, "05.03.2012, 11:09", "05.03.2012, 11:15", "0h:6m:0s", "Packet loss"));
	
		}
		
		@Override
		protected void loadSubData(SubDataRequest<MyEvent> request) {
			System.err.println("Loading sub-data...");
			// Every parent gets the same three newly built events, and the response pairs the
			// requested object with that list.
			ArrayList<MyEvent> l = new ArrayList<MyEvent>();
			l.add(new MyEvent(Severity.EMERGENCY, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));
			l.add(new MyEvent(Severity.ALERT, false, "05.03.2012, 11:09", "05.03.2012, 11:15", "0h:6m:0s", "Packet loss"));
			l.add(new MyEvent(Severity.CRITICAL, true, "05.03.2012, 11:09", null, "14 days", "Basic loss"));

			putSubResponse(new SubDataResponse<MyEvent, MyEvent>(request.getObject(), l));
		}

		@Override
		public void loadData(Request request) {
			System.err.println("Loading data... "+request.getRange().toString());
			// The range end is treated as inclusive, hence end_index + 1. Example with ten events:
			// range 0..4 yields items 0 to 4, while range 5..14 makes subList(5, 15) throw, and
			// the catch clamps it to subList(5, 10), which gives five items.
			int start_index = request.getRange().getStartIndex();
			int end_index = request.getRange().getEndIndex();
			
			List<MyEvent> l = primary_data;
			
			try {
				l = primary_data.subList(start_index, end_index + 1);
			}
			catch (Exception e)
			{
				l = primary_data.subList(start_index, primary_data.size());
			}
			
			// The reply pairs the requested range with the full count of ten and the slice.
			putResponse(new Response<MyEvent>(request.getRange(), primary_data.size(), l));
		}
		
	});	
	
	// Values of class Date are formatted with the medium date pattern through DateTimeTransformer.
	model.setObjectTransformer(Date.class, new DateTimeTransformer(DateTimeFormat.PredefinedFormat.DATE_MEDIUM));
	
	Button b1 = new Button("B1");
	Button b2 = new Button("B2");		
	Button b3 = new Button("B3");
	
	b1.addClickHandler(new ClickHandler()
	{
		public void onClick(ClickEvent event)
		{
			// Removes the model's first row.
			model.remove(0);
		}
	});		
	
	b2.addClickHandler(new ClickHandler()
	{
		public void onClick(ClickEvent event)
		{
			// Inserts an inactive ALERT event at index 0, with random numbers as its four text
			// fields.
			model.add(0, new MyEvent(Severity.ALERT, false, Double.toString(Math.random()), Double.toString(Math.random()), Double.toString(Math.random()), Double.toString(Math.random())));
		}
	});
	
	b3.addClickHandler(new ClickHandler()
	{
		public void onClick(ClickEvent event)
		{
			// Sets descending sort and grouping on the first head cell, and a filter value of ASD
			// on the second.
			model.getHeadCell(0).setSortDirection(SortDirection.DESCENDING);
			model.getHeadCell(0).setGroupedBy(true);
			model.getHeadCell(1).setFilterValue("ASD");				
		}
	});
	
	
	FlowPanel fp = new FlowPanel();
	fp.add(b1);
	fp.add(b2);
	fp.add(b3);
	
	// This 100px height matches the 100 given to addWidgetToNorth below.
	b1.setHeight("100px");
	
	Table table = new Table(model);
	
	// The button panel sits on top in an area 100 high, and the model's paginator sits below in
	// one 30 high.
	table.addWidgetToNorth(fp, 100);
	table.addWidgetToSouth(model.createPaginatorWidget(), 30);
		
	
	// The media theme is set before page 1 is requested.
	table.setTheme(MediaTableBundle.instance);
	table.page(1);
	
	// These handlers only print to stderr when grouping, filtering or sorting changes.
	table.addGroupChangeEventHandler(new GroupChangeEvent.Handler()	{
		@Override
		public void onGroup(GroupChangeEvent event) {
			System.err.println("GROUP CHANGE");
		}		
	});
	
	table.addFilterChangeEventHandler(new FilterChangeEvent.Handler()
	{
		@Override
		public void onFilterEvent(FilterChangeEvent event) {
			System.err.println("FILTER CHANGE");
		}				
	});
	
	table.addSortChangeEventHandler(new SortChangeEvent.Handler()
	{
		@Override
		public void onSortEvent(SortChangeEvent event) {
			System.err.println("SORT CHANGE");
		}		
	});
	
	
	// Injects the default bundle's CSS into the page, in addition to the media theme set above.
	DefaultTableBundle.instance.css().ensureInjected();
	
	// Adding the table to the root layout panel places it on the page.
	RootLayoutPanel.get().add(table); 				
	}
}
