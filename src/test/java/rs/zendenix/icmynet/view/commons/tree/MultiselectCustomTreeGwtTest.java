/*
 * Tests MultiselectCustomTree over three leaf nodes, with select and unselect overridden to record
 * "+node" and "-node" in hooks. The tests check ctrl-click multi-selection, the convenience
 * constructors, and that refreshView keeps both the selection and the open and close handlers.
 */
package rs.zendenix.icmynet.view.commons.tree;

import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.label;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.node;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class MultiselectCustomTreeGwtTest extends GWTTestCase {

	private final List<String> hooks = new ArrayList<String>();
	private MultiselectCustomTree tree;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtSetUp() {
		// hooks is cleared here so each test's record starts empty.
		hooks.clear();
		tree = new MultiselectCustomTree(new ArrayList<TreeNodeInfo>(Arrays.asList(node("a", true), node("b", true),
				node("c", true)))) {
			@Override
			public void select(TreeNodeInfo node) {
				hooks.add("+" + node);
			}

			@Override
			public void unselect(TreeNodeInfo node) {
				hooks.add("-" + node);
			}
		};
		RootPanel.get().add(tree);
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private void click(String text, boolean ctrl) {
		// reading the tree renders rows still waiting to be drawn
		tree.getRootTreeNode().getChildCount();
		TreeTestSupport.click(label(tree.getElement(), text), ctrl);
	}

	public void testClicksSelectAndUnselectSeveralNodes() {
		// A plain click selects "a", ctrl-clicks add "b" and "c", and a ctrl-click on the selected
		// "b" removes it again; the set comparison relies on node() basing equality on the text.
		click("a", false);
		click("b", true);
		click("c", true);
		click("b", true);
		assertEquals(new HashSet<TreeNodeInfo>(Arrays.asList(node("a", true), node("c", true))), tree.getSelected());
		assertEquals("[+a, +b, +c, -b]", hooks.toString());
	}

	public void testConvenienceConstructorsBuildMultiSelectionTrees() {
		for (MultiselectCustomTree other : new MultiselectCustomTree[] {new MultiselectCustomTree(),
				new MultiselectCustomTree(node("r", false))}) {
			// Both constructors must give trees that keep several selected nodes at once.
			other.setSelected(node("x", true));
			other.setSelected(node("y", true));
			assertTrue(other.getSelected().containsAll(Arrays.asList(node("x", true), node("y", true))));
		}
	}

	public void testRefreshViewKeepsTheSelectionWithoutAddingNull() {
		// The selection change handler only records, so refreshView must restore the selection by
		// itself: the set must stay exactly {a}, with no null added.
		tree.getTreeModel().addSelectionChangeHandler(event -> hooks.add("event"));
		click("a", false);
		tree.refreshView();
		assertEquals(new HashSet<TreeNodeInfo>(Arrays.asList(node("a", true))), tree.getSelected());
	}

	public void testOpenAndCloseHandlersStillHearAfterTheViewIsRebuilt() {
		TreeNodeInfo p = node("p", false);
		p.addChild(node("p1", true));
		tree.addOpenHandler(event -> hooks.add("open " + event.getTarget().getValue()));
		tree.addCloseHandler(event -> hooks.add("close " + event.getTarget().getValue()));
		tree.setTreeStructure(p);
		tree.refreshView();
		// Open and close are driven through the root tree node after the view was rebuilt;
		// handlers registered before setTreeStructure and refreshView must hear both.
		tree.getRootTreeNode().setChildOpen(0, true);
		tree.getRootTreeNode().setChildOpen(0, false);
		assertEquals("[open p, close p]", hooks.toString());
	}
}
