/*
 * Builds a demo page at GWT module load: a PivotTable whose main rows are Person objects and whose
 * subrows are FooBar objects. onModuleLoad fills one RowFormatter per row kind with text and
 * widget cells, marks columns sortable, groupable and filterable, hands both formatters to the
 * table and adds it to the root panel. It then registers event handlers, a mock data proxy and a
 * custom ends-with filter, turns paging off and requests page 0 to fill the table. Buttons
 * appended below toggle grouping, flip the sort direction and refresh.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.commons.pivot.client.PivotTable;
import rs.zendenix.icmynet.view.commons.pivot.client.RowFormatter;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.TextCell;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.WidgetCell;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.filters.MyFilters;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.mockup.SimpleCommunicationProxyEx;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.FooBar;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.Person;
import rs.zendenix.icmynet.view.commons.pivot.client.events.ColumnHeadClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.ColumnHeadClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.GroupEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.GroupHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PageRequestEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PageRequestHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PagerClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PagerClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOutEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOutHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOverEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOverHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.SortEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.SortHandler;
import rs.zendenix.icmynet.view.commons.pivot.shared.DefaultFilterTypes;
import rs.zendenix.icmynet.view.commons.pivot.shared.Filter;

public class EntryPointDemo implements EntryPoint{
	
	@Override
	public void onModuleLoad() {	
		// Declared final so the anonymous button handlers below can refer to it.
		final PivotTable<Person, FooBar> t = new PivotTable<Person, FooBar>();
		
		RowFormatter<Person> main = new RowFormatter<Person>();
		RowFormatter<FooBar> sub = new RowFormatter<FooBar>();
	
		// Each getValue turns the Person of a row into the text that cell shows.
		main.addCell(new TextCell<Person>("ime", "Ime") {
			@Override
			public String getValue(Person object) {
				return object.getIme();
			}
		});

		main.addCell(new TextCell<Person>("prezime", "Prezime") {
			@Override
			public String getValue(Person object) {
				return object.getPrezime();
			}
		});

		main.addCell(new TextCell<Person>("gr", "GR") {
			@Override
			public String getValue(Person object) {
				// The int from getGodina_rodjenja becomes text because getValue must return a
				// String.
				return Integer.toString(object.getGodina_rodjenja());
			}
		});

		main.addCell(new TextCell<Person>("rand", "RAND") {
			@Override
			public String getValue(Person object) {
				return Integer.toString(object.getGodina_rodjenja());
			}
		});
		
		main.addCell(new WidgetCell<Person>("widget") {

			@Override
			public Widget getWidget(Person object) {
				// Each call builds a fresh Button whose handler captures the Person passed in, so
				// the alert shows that row's object.
				Button b = new Button("Buton for: " + object.getIme());

				b.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// Stops the click from bubbling to the elements around the button, such as
						// its row, so their click handling does not also run.
						event.stopPropagation();
						// Concatenating with an empty string calls toString, and a null object
						// prints as "null".
						Window.alert(object + "");
					}
				});

				return b;
			}
		});
		 
		// Setting column span
		
		main.getCell(0).setHeaderCellGroup("Ime i prezime", 2);
		
		//Explicitly allow cell to be sorted
		main.getCell(0).setSortable(true);
		main.getCell(1).setSortable(true);
		main.getCell(2).setSortable(true);
		main.getCell(3).setSortable(true);
		main.getCell(4).setSortable(true);
		
		// Explicitly allow cell to be grouped		
		main.getCell(0).setGroupable(true);
		main.getCell(3).setGroupable(true);
		main.getCell(4).setGroupable(true);
		
		// subrowcells can be unsorted
		sub.addCell(new TextCell<FooBar>(4, "") {
			@Override
			public String getValue(FooBar object) {
				return String.valueOf(object.getI());
			}
		});
		
		sub.addCell(new TextCell<FooBar>("") {
			@Override
			public String getValue(FooBar object) {
				return String.valueOf(object.getJ());
			}
		});
		
		// Set default filter for column, equal to STARTS_WITH filter
		main.getCell(0).setFilterType(DefaultFilterTypes.STARTS_WITH);		
		
		t.setMainRowFormatter(main);
		t.setSubRowFormatter(sub);

		// The table is attached before the inserted cells, handlers, proxy and filters are set, so
		// those changes are made on a widget already on the page.
		RootPanel.get().add(t);

		TextCell<Person> foocell = new TextCell<Person>("name", "Foo label") {			
			@Override
			public String getValue(Person object) {
				return "Foo";
			}
		};
		
		TextCell<Person> foocell2 = new TextCell<Person>("name2", "Bar label") {			
			@Override
			public String getValue(Person object) {
				return "Bar2";
			}
		};
		
		ArrayList<TextCell<Person>> rep_list = new ArrayList<TextCell<Person>>();
		rep_list.add(foocell);
		rep_list.add(foocell2);
		// From here on, getCell indices are resolved against the cell list as it stands after this
		// insertion, not against the order of the addCell calls above.
		main.insertCells(0, rep_list);		
		
		// This and the other handlers with empty bodies are registered only; their events cause
		// nothing further in this demo.
		t.addRowMouseOverHandler(new RowMouseOverHandler() {
			@Override
			public void onMouseOver(RowMouseOverEvent event) {}
		});
		
		t.addRowMouseOutHandler(new RowMouseOutHandler() {
			@Override
			public void onMouseOut(RowMouseOutEvent event) {}
		});
		
		t.addColumnHeadClickHandler(new ColumnHeadClickHandler() {
			@Override
			public void onClick(ColumnHeadClickEvent event) {}
		});
		
		t.addSortHandler(new SortHandler() {			
			@Override
			public void onSort(SortEvent event) {
				// Shows the sorted column's name, or "no column" when sorting was cleared, and the
				// direction it was sorted in.
				Window.alert((event.getSortedBy() == null ? "no column" : event.getSortedBy().getName())+":"+event.getSortDirection());
			}
		});
		
		t.addGroupHandler(new GroupHandler() {			
			@Override
			public void onGroup(GroupEvent event) {
				// Shows the grouping column's name, or "no column" when getGroupedBy returns null.
				Window.alert(event.getGroupedBy() == null ? "no column" : event.getGroupedBy().getName());
			}
		});
		
		t.addPagerEvent(new PagerClickHandler() {			
			@Override
			public void onClick(PagerClickEvent event) {}
		});
		
		t.addPageRequestEvent(new PageRequestHandler() {			
			@Override
			public void onPageRequest(PageRequestEvent event) {}
		});
		
		// The proxy is set before requestPage(0) below, the call that fills the table at start.
		t.setDataProxy(new SimpleCommunicationProxyEx());
		
		// set filter on name column
		main.getCell(2).setFilterable(true);
		
		// define custom filter
		Filter.set(MyFilters.ENDS_WITH, new Filter() {
			@Override
			public boolean match(Object object, String value) {
				// Matches on the object's string form, for example "Petrovic" against "vic" gives
				// true and against "Pet" gives false; a null object would throw
				// NullPointerException here.
				return object.toString().endsWith(value);
			}
		});
		
		// set the created filter
		main.getCell(2).setFilterType(MyFilters.ENDS_WITH);
		
		// set filter on surname column
		main.getCell(3).setFilterable(true);
		
		// disable paging
		t.setPageSize(0);
		
		// populate table on start
		t.requestPage(0);
		
		Button b = new Button("GROUP BY ime");
		b.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Compares by reference with the same cell object, so one press groups by
				// getCell(2) and the next press clears grouping with null.
				if (t.getGroupedBy() == main.getCell(2)) {
					t.setGroupedBy(null);
				} else {
					t.setGroupedBy(main.getCell(2));
				}
			}
		});		
		RootPanel.get().add(b);		
		
		Button b1 = new Button("Sort direction");
		b1.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				t.toggleSortDirection();	
			}});
		
		RootPanel.get().add(b1);	
		
		Button b2 = new Button("Refresh");
		b2.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Refreshing reuses requestPage(0), the same call that filled the table at start.
				t.requestPage(0);
			}});
		
		RootPanel.get().add(b2);
		
		Button b3 = new Button("DOMRow");
		b3.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
			}
		});
		
		RootPanel.get().add(b3);
	}
}
