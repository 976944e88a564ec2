/*
 * Builds a TreeGroupingWidget over a SearchFriendlyTree with a two-constant enum of groupings. The
 * test checks that the tree sits in the widget's panel, that the list shows each display name in
 * enum order with the first one chosen, and that a change reports the new grouping.
 */
package rs.zendenix.icmynet.view.commons.tree.grouping;

import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.node;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;
import rs.zendenix.icmynet.view.commons.tree.common.CustomTreeModel;

public class TreeGroupingWidgetGwtTest extends GWTTestCase {

	/**
	 * A minimal TreeGrouping: the display name comes from the constructor, and the root title is
	 * the same for both constants.
	 */
	enum Grouping implements TreeGrouping {
		BY_TYPE("Type"), BY_PLACE("Place");

		private final String name;

		Grouping(String name) {
			this.name = name;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public String getRootNodeTitle() {
			return "All";
		}
	}

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testListsTheGroupingsAndReportsTheChosenOne() {
		SearchFriendlyTree tree = new SearchFriendlyTree(new CustomTreeModel(node("Root", false)));
		final TreeGroupingWidget widget = new TreeGroupingWidget(tree, Grouping.class);
		RootPanel.get().add(widget);
		assertTrue(widget.treePanel.getElement().isOrHasChild(tree.getElement()));
		assertEquals(2, widget.groupBy.getItemCount());
		assertEquals("Place", widget.groupBy.getItemText(1));
		assertEquals(Grouping.BY_TYPE, widget.getSelectedGrouping());

		final List<TreeGrouping> chosen = new ArrayList<TreeGrouping>();
		widget.addChangeHandler(event -> chosen.add(widget.getSelectedGrouping()));
		widget.groupBy.setSelectedIndex(1);
		assertEquals("[BY_PLACE]", chosen.toString());
		// There is no gwtTearDown here, so the test clears the page itself.
		RootPanel.get().clear();
	}
}
