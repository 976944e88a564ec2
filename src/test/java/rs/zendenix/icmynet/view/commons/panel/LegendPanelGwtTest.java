/*
 * Checks a legend panel attached to the page, with name, value and percent columns and an optional
 * pie chart. Rows beyond the item limit are folded into an "Others" row, and a "Total" row
 * follows. Value bars animate from 0px to their widths. Header clicks sort the element rows while
 * Others and Total stay last. Row and slice selection mirror each other and survive a chart
 * resize. The helpers read the state straight from the DOM: rows by the "row" class, bars by
 * "legend-bar-fill", and slices from each SVG path's "d" attribute.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Arrays;

import rs.zendenix.icmynet.view.commons.panel.legend.LegendElement;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementSelectionHandler;
import rs.zendenix.icmynet.view.commons.table.Table;

public class LegendPanelGwtTest extends GWTTestCase {

	/**
	 * The selection handler appends each selected name, or "none" when the selection is cleared,
	 * so one string records the whole sequence.
	 */
	private final StringBuilder selected = new StringBuilder();

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Elements are named "a", "b", "c"… in the order of the values, and an itemsToShow of 0 shows
	 * every element without folding.
	 */
	private LegendPanel legend(int itemsToShow, boolean chart, double... values) {
		LegendPanel panel = new LegendPanel();
		RootPanel.get().add(panel);
		panel.setWidth("600px");
		panel.addNameColumnWithIcon("Name", true);
		panel.addValueColumn("Value", true);
		panel.addPercentColumn(100);
		if (chart) {
			panel.addChart(200);
		}
		panel.setItemsToShow(itemsToShow);
		panel.addLegendElementSelectionHandler(new LegendElementSelectionHandler() {
			@Override
			public void onSelect(LegendElement element) {
				selected.append(element == null ? "none " : element.getName() + " ");
			}
		});
		ArrayList<LegendElement> list = new ArrayList<LegendElement>();
		for (int i = 0; i < values.length; i++) {
			// The null third argument is used where the later tests pass a colour name.
			list.add(new LegendElement(String.valueOf((char) ('a' + i)), values[i], null));
		}
		panel.setLegendData(list);
		return panel;
	}

	/** The name, value and bar width of each row, e.g. "a 10.00 0px". */
	private String rows(LegendPanel panel) {
		StringBuilder rows = new StringBuilder();
		// Walks every tr in the panel, but only rows with the "row" class, including Others and
		// Total, are recorded.
		NodeList<Element> trs = panel.getElement().getElementsByTagName("tr");
		for (int i = 0; i < trs.getLength(); i++) {
			TableRowElement tr = TableRowElement.as(trs.getItem(i));
			if (tr.hasClassName("row")) {
				NodeList<Element> bars = tr.getElementsByTagName("div");
				// A row without a bar reports "-", as the Total row does when the data is empty.
				String bar = "-";
				for (int j = 0; j < bars.getLength(); j++) {
					if (bars.getItem(j).hasClassName("legend-bar-fill")) {
						bar = bars.getItem(j).getStyle().getWidth();
					}
				}
				// The first two cells give the name and the formatted value, and a " selected"
				// suffix appears for rows that have the "row-selected" class.
				rows.append(tr.getCells().getItem(0).getInnerText().trim() + " " + tr.getCells().getItem(1).getInnerText().trim()
						+ " " + bar + (tr.hasClassName("row-selected") ? " selected" : "") + "|");
			}
		}
		return rows.toString();
	}

	/** The start of each slice's path ("M100 100" when not pushed out) and its arc radius. */
	private String slices(LegendPanel panel) {
		StringBuilder slices = new StringBuilder();
		NodeList<Element> paths = panel.getElement().getElementsByTagName("path");
		for (int i = 0; i < paths.getLength(); i++) {
			String d = paths.getItem(i).getAttribute("d");
			// Keeps the path's start up to " L" and its arc command up to " 0 ". For example,
			// "M100 100 L… A85 85 0 …" becomes "M100 100 A85 85".
			slices.append(d.substring(0, d.indexOf(" L")) + d.substring(d.indexOf(" A"), d.indexOf(" 0 ")) + "|");
		}
		return slices.toString();
	}

	private Element row(LegendPanel panel, int index) {
		NodeList<Element> trs = panel.getElement().getElementsByTagName("tr");
		for (int i = 0; i < trs.getLength(); i++) {
			// The post-decrement counts down only over "row" rows, so index 1 returns the second
			// element row.
			if (trs.getItem(i).hasClassName("row") && index-- == 0) {
				return trs.getItem(i);
			}
		}
		return null;
	}

	private void click(Element element) {
		element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
	}

	public void testShowsElementsWithBarsFoldsTheRestIntoOthersAndSorts() {
		final LegendPanel panel = legend(2, false, 30, 10, 40, 20);
		// With a limit of 2, c=40 and d=20 fold into Others as 60 and the total is 100. The bars
		// are still 0px because their animation has not run yet.
		assertEquals("a 30.00 0px|b 10.00 0px|Others 60.00 0px|Total 100.00 0px|", rows(panel));
		delayTestFinish(10000);
		new Timer() {
			@Override
			public void run() {
				// After the animation each bar's width in px equals its value here, e.g. Others 60
				// becomes 60px and Total 100 becomes 100px.
				assertEquals("a 30.00 30px|b 10.00 10px|Others 60.00 60px|Total 100.00 100px|", rows(panel));
				NodeList<Element> trs = panel.getElement().getElementsByTagName("tr");
				for (int i = 0; i < trs.getLength(); i++) {
					if (trs.getItem(i).hasClassName("head-row")) {
						click(TableRowElement.as(trs.getItem(i)).getCells().getItem(1));
					}
				}
				// A click on the value header sorts ascending, so b (10) comes before a (30),
				// while Others and Total stay below the sorted rows.
				assertTrue(rows(panel), rows(panel).matches("b 10.00 .*\\|a 30.00 .*\\|Others 60.00 .*\\|Total 100.00 .*\\|"));
				finishTest();
			}
		}.schedule(1000);
	}

	public void testSortingByTwoColumnsKeepsOneOthersRowAtTheBottom() {
		// Turning off single-sort enforcement lets the second header click add a sort on top of
		// the first one.
		LegendPanel panel = legend(2, true, 30, 10, 40, 20);
		((Table) panel.getWidget(0)).getTableModel().setSingleSortByEnforcement(false);
		// by name, then by value too
		for (int column = 0; column < 2; column++) {
			NodeList<Element> trs = panel.getElement().getElementsByTagName("tr");
			for (int i = 0; i < trs.getLength(); i++) {
				if (trs.getItem(i).hasClassName("head-row")) {
					click(TableRowElement.as(trs.getItem(i)).getCells().getItem(column));
					break;
				}
			}
		}
		// Whatever order the two sorts give a and b, exactly one Others row remains directly above
		// Total.
		assertTrue(rows(panel), rows(panel).matches("[ab] [0-9.]+ [^|]*\\|[ab] [0-9.]+ [^|]*\\|Others 60.00 [^|]*\\|Total 100.00 [^|]*\\|"));
		// The chart has one slice for each shown row plus Others: a, b and Others.
		assertEquals(3, panel.getElement().getElementsByTagName("path").getLength());
	}

	public void testOthersOnlyWhenSomethingWasFolded() {
		// With no limit nothing is folded, so no Others row appears and there are exactly two
		// slices.
		LegendPanel panel = legend(0, true, 10, 30);
		assertEquals("a 10.00 0px|b 30.00 0px|Total 40.00 0px|", rows(panel));
		assertEquals(2, panel.getElement().getElementsByTagName("path").getLength());
		panel.setItemsToShow(2);
		panel.setLegendData(new ArrayList<LegendElement>(Arrays.asList(new LegendElement("x", 5, "red"), new LegendElement("y", 5, "blue"))));
		// Both elements fit within the limit of 2, so again no Others row is added.
		assertEquals("x 5.00 0px|y 5.00 0px|Total 10.00 0px|", rows(panel));
		panel.setLegendData(new ArrayList<LegendElement>());
		// Empty data still leaves a Total row of 0.00, and it has no bar.
		assertEquals("Total 0.00 -|", rows(panel));
	}

	public void testRowAndSliceSelectionStayInStepAndSurviveSetChartSize() {
		LegendPanel panel = legend(0, true, 10, 30, 40);
		// With a chart size of 200, every unselected slice starts at the centre M100 100 with an
		// arc radius of 85.
		assertEquals("M100 100 A85 85|M100 100 A85 85|M100 100 A85 85|", slices(panel));
		// Selecting row b pushes out slice b, so its path no longer starts at the centre while a
		// and c stay put.
		click(row(panel, 1));
		assertTrue(rows(panel), rows(panel).contains("b 30.00 0px selected|"));
		assertTrue(slices(panel), slices(panel).matches("M100 100 A85 85\\|M[^|]* A85 85\\|M100 100 A85 85\\|")
				&& !slices(panel).startsWith("M100 100 A85 85|M100 100"));

		// Clicking slice c moves the selection to row c and slice c, and b is released.
		click(panel.getElement().getElementsByTagName("path").getItem(2));
		assertTrue(rows(panel), rows(panel).contains("c 40.00 0px selected|") && !rows(panel).contains("b 30.00 0px selected"));
		assertTrue(slices(panel), slices(panel).startsWith("M100 100 A85 85|M100 100 A85 85|") && !slices(panel).endsWith("M100 100 A85 85|"));
		// Clicking the selected slice again clears the selection, which the handler records as
		// "none".
		click(panel.getElement().getElementsByTagName("path").getItem(2));
		assertFalse(rows(panel).contains("selected"));
		assertEquals("b c none ", selected.toString());

		click(panel.getElement().getElementsByTagName("path").getItem(0));
		// After the resize the centre moves to 50 50 and the radius to 35, and slice a, selected
		// just before, stays pushed out.
		panel.setChartSize(100);
		assertTrue(slices(panel), slices(panel).matches("M[^|]* A35 35\\|M50 50 A35 35\\|M50 50 A35 35\\|")
				&& !slices(panel).startsWith("M50 50"));
		// New data drops the selection, so both new slices sit at the centre.
		panel.setLegendData(new ArrayList<LegendElement>(Arrays.asList(new LegendElement("x", 5, "red"), new LegendElement("y", 5, "blue"))));
		assertEquals("M50 50 A35 35|M50 50 A35 35|", slices(panel));
	}
}
