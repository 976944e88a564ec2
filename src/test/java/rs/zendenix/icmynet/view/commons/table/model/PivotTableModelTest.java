/*
 * Exercises PivotTableModel, which holds parent rows of one type and child rows of another, each
 * drawn by its own RowRenderer. The tests cover swapping both renderers, the sub-selection index,
 * and parent-child bookkeeping for parents added without children.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

public class PivotTableModelTest {

	@Test
	public void setDataSetRenderersSetsParentAndSubRenderer() {
		PivotTableModel<String, Integer> model = new PivotTableModel<String, Integer>(new RowRenderer<String>(),
				new RowRenderer<Integer>());
		RowRenderer<String> parent = new RowRenderer<String>();
		// The anonymous subclass only exposes the inherited tableModel field, so the test can
		// check that setDataSetRenderers points the sub renderer back at the pivot model.
		var sub = new RowRenderer<Integer>() {
			TableModel<?> model() {
				return tableModel;
			}
		};
		model.setDataSetRenderers(parent, sub);
		assertSame(parent, model.getDataSetRenderer());
		assertSame(sub, model.getSubDataSetRenderer());
		assertSame(model, sub.model());
	}

	@Test
	public void subSelectedIndexIsMinusOneWithoutSubSelection() {
		PivotTableModel<String, Integer> model = new PivotTableModel<String, Integer>(new RowRenderer<String>(),
				new RowRenderer<Integer>());
		model.add("parent");
		assertEquals(-1, model.getSubSelectedIndex());
	}

	@Test
	public void parentAddedWithoutChildrenHasNoChildren() {
		PivotTableModel<String, Integer> model = new PivotTableModel<String, Integer>(new RowRenderer<String>(),
				new RowRenderer<Integer>());
		model.addAll(Arrays.asList("a", "b", "c", "d"));
		// Parents added through addAll start with no children; removeAllChildrenOf still reports
		// true for such a parent, and addChild works on one afterwards.
		assertFalse(model.iterator("b").hasNext());
		assertTrue(model.removeAllChildrenOf("c"));
		model.addChild("d", 1);
		assertEquals("d", model.getParentOf(1));
	}
}
