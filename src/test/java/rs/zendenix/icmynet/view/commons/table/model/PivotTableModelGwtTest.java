/*
 * Checks how PivotTableModel places parent rows and their expandable sub-rows in the table DOM.
 * Before each test, a model with one name column for parents and children gets a provider that
 * answers each sub-row request at once with two children named after the parent. The model is then
 * mounted in a Table and filled with p0 and p1. The layout helper flattens the tbody elements into
 * one string, attaching each subrow-section tbody in braces to the parent entry before it. Each
 * assertion can then compare the whole row order at once.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

public class PivotTableModelGwtTest extends GWTTestCase {

	private PivotTableModel<String, String> model;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtSetUp() {
		model = new PivotTableModel<String, String>(renderer(), renderer());
		model.setDataProvider(new PivotDataProvider<String, String>() {
			@Override
			protected void loadSubData(SubDataRequest<String> request) {
				String p = request.getObject();
				// Answers inside the request call, so sub-rows are in the DOM as soon as that call
				// returns.
				putSubResponse(new SubDataResponse<String, String>(p, Arrays.asList(p + "-1", p + "-2")));
			}

			@Override
			protected void loadData(Request request) {
			}
		});
		RootPanel.get().add(new Table(model));
		model.addAll(Arrays.asList("p0", "p1"));
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	public void testShowSubRowsForShowsAndHidesTheParentsSubRows() {
		// The first call expands p1 and the second collapses it; the section stays in the DOM with
		// class section-collapsed.
		model.showSubRowsFor("p1");
		assertEquals("[p0, p1 {p1-1, p1-2}]", layout());
		assertTrue(model.hasSubRowsExpandedFor("p1"));
		model.showSubRowsFor("p1");
		assertFalse(model.hasSubRowsExpandedFor("p1"));
		assertTrue(sections().get(0).hasClassName("section-collapsed"));
	}

	public void testReloadedSubRowsKeepOneSection() {
		// A second answer for the same parent must replace the section's rows, not add another
		// section.
		model.getDataProvider().sendSubRequest(model.createDataRequest("p1"));
		model.getDataProvider().sendSubRequest(model.createDataRequest("p1"));
		assertEquals("[p0, p1 {p1-1, p1-2}]", layout());
		assertEquals(1, sections().size());
	}

	public void testChildOperationsRerenderTheParentsSection() {
		model.showSubRowsFor("p1");
		// Each child edit on an expanded parent rebuilds its section: n is inserted at 0, index 1
		// (p1-1) becomes m, n is removed, and k is appended.
		model.addChild(0, "p1", "n");
		assertEquals("[p0, p1 {n, p1-1, p1-2}]", layout());
		model.setChild("p1", 1, "m");
		assertEquals("[p0, p1 {n, m, p1-2}]", layout());
		model.removeChild("p1", 0);
		assertEquals("[p0, p1 {m, p1-2}]", layout());
		model.addAllChildren("p1", Arrays.asList("k"));
		assertEquals("[p0, p1 {m, p1-2, k}]", layout());
	}

	public void testRangedDeleteRemovesExactlyTheRange() {
		model.addAll(Arrays.asList("p2", "p3", "p4", "p5"));
		model.showSubRowsFor("p4");
		// With rendering off, three removes at index 1 take p1, p2 and p3 out of the data only;
		// fireItemDeleted must then drop exactly their rows, keeping p4's expanded section and p5.
		model.setRenderAutomatically(false);
		for (int i = 0; i < 3; i++)
			model.remove(1);
		model.setRenderAutomatically(true);
		model.fireItemDeleted(1, 3, false);
		assertEquals("[p0, p4 {p4-1, p4-2}, p5]", layout());
	}

	public void testTrimmingDropsTheRowsAndSectionsOfTrimmedItems() {
		// Page size 2; every load returns p0 and p1 with a total of 2.
		model.setDataProvider(new PivotDataProvider<String, String>(2) {
			@Override
			protected void loadSubData(SubDataRequest<String> request) {
				putSubResponse(new SubDataResponse<String, String>(request.getObject(), Arrays.asList("c")));
			}

			@Override
			protected void loadData(Request request) {
				putResponse(new Response<String>(request.getRange(), 2, Arrays.asList("p0", "p1")));
			}
		});
		model.setAutomaticDatasetTrimming(true);
		model.getDataProvider().page(1);
		model.showSubRowsFor("p1");
		// Inserting x at the front with trimming on exceeds the page size of 2, so p1 is trimmed
		// and its expanded section goes with it.
		model.add(0, "x");
		assertEquals("[x, p0]", layout());
	}

	/** Parent rows in DOM order, each followed by the rows of its sub-row section in braces. */
	private String layout() {
		List<String> parts = new ArrayList<String>();
		NodeList<Element> bodies = model.getTableElement().getElementsByTagName("tbody");
		for (int i = 0; i < bodies.getLength(); i++) {
			Element body = bodies.getItem(i);
			NodeList<Element> trs = body.getElementsByTagName("tr");
			List<String> texts = new ArrayList<String>();
			for (int j = 0; j < trs.getLength(); j++)
				texts.add(trs.getItem(j).getInnerText().trim());
			// List.toString wraps the row texts in brackets; the substring strips them so the
			// entries nest cleanly.
			String joined = texts.toString();
			// A section tbody follows its parent's tbody, so its rows join the last entry, which
			// must already exist.
			if (body.hasClassName("subrow-section"))
				parts.set(parts.size() - 1, parts.get(parts.size() - 1) + " {" + joined.substring(1, joined.length() - 1) + "}");
			else
				parts.add(joined.substring(1, joined.length() - 1));
		}
		return parts.toString();
	}

	/**
	 * Only the subrow-section tbody elements, in DOM order.
	 */
	private List<Element> sections() {
		List<Element> list = new ArrayList<Element>();
		NodeList<Element> bodies = model.getTableElement().getElementsByTagName("tbody");
		for (int i = 0; i < bodies.getLength(); i++)
			if (bodies.getItem(i).hasClassName("subrow-section"))
				list.add(bodies.getItem(i));
		return list;
	}

	/**
	 * One renderer shape serves both parents and children, showing the string as the cell text.
	 */
	private static RowRenderer<String> renderer() {
		RowRenderer<String> renderer = new RowRenderer<String>();
		renderer.addCellRenderer(new CellRenderer<String>("name") {
			@Override
			public Object getContent(String value) {
				return value;
			}
		});
		return renderer;
	}
}
