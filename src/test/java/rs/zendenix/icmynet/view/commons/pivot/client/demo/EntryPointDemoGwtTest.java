package rs.zendenix.icmynet.view.commons.pivot.client.demo;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.pivot.client.PivotTable;
import rs.zendenix.icmynet.view.commons.pivot.client.RowFormatter;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.filters.MyFilters;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.Person;
import rs.zendenix.icmynet.view.commons.pivot.client.events.GroupEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.SortEvent;

public class EntryPointDemoGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/** The filters were set on the two cells inserted in front of ime and prezime. */
	@SuppressWarnings("unchecked")
	public void testFiltersSitOnNameColumnsAndNarrowTheRows() {
		RootPanel root = RootPanel.get();
		int first = root.getWidgetCount();
		new EntryPointDemo().onModuleLoad();
		PivotTable<Person, ?> table = null;
		Button refresh = null;
		for (int i = first; i < root.getWidgetCount(); i++) {
			Widget w = root.getWidget(i);
			if (w instanceof PivotTable) {
				table = (PivotTable<Person, ?>) w;
			} else if (w instanceof Button && "Refresh".equals(((Button) w).getText())) {
				refresh = (Button) w;
			}
		}
		final PivotTable<Person, ?> t = table;
		RowFormatter<Person> main = t.getMainRowFormatter();
		assertEquals("ime", main.getCell(2).getName());
		assertTrue(main.getCell(2).isFilterable());
		assertEquals(MyFilters.ENDS_WITH, main.getCell(2).getFilterType());
		assertEquals("prezime", main.getCell(3).getName());
		assertTrue(main.getCell(3).isFilterable());
		assertFalse(main.getCell(0).isFilterable() || main.getCell(1).isFilterable());

		final Button button = refresh;
		delayTestFinish(60000);
		Scheduler.get().scheduleDeferred(() -> {
			main.getCell(2).getFilterTextBox().setValue("ca");
			button.click();
			Scheduler.get().scheduleDeferred(() -> {
				// Rebecca three times, Veronica twice, Monica
				assertEquals(6, t.getMainRowsData().size());
				for (Person p : t.getMainRowsData()) {
					assertTrue(p.getIme().endsWith("ca"));
				}
				finishTest();
			});
		});
	}

	/** The demo's sort and group handlers threw when sorting or grouping was cleared. */
	public void testHandlersTakeNoColumn() {
		RootPanel root = RootPanel.get();
		int i = root.getWidgetCount();
		new EntryPointDemo().onModuleLoad();
		while (!(root.getWidget(i) instanceof PivotTable)) {
			i++;
		}
		// The events the table fires on a cleared sort or grouping. A real cleared sort takes the
		// sort icon's element out of the page, and a later RootPanel.clear() then throws.
		root.getWidget(i).fireEvent(new SortEvent(null, 1));
		root.getWidget(i).fireEvent(new GroupEvent(null));
	}
}
