package rs.zendenix.icmynet.view.commons.tree.grouping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.tree.ProvidesTree;
import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;

public class TreeGroupingWidget extends Composite implements ProvidesTree {
	private static TreeWidgetUiBinder uiBinder = GWT.create(TreeWidgetUiBinder.class);

	interface TreeWidgetUiBinder extends UiBinder<Widget, TreeGroupingWidget> {
	}

	@UiField
	LayoutPanel treePanel;
	@UiField
	CustomListBox groupBy;
	@UiField
	DockLayoutPanel layout;

	private SearchFriendlyTree tree;

	/**
	 * E must be an enum implementing TreeGrouping. Its constants fill the dropdown in declaration
	 * order.
	 */
	public <E extends Enum<?> & TreeGrouping> TreeGroupingWidget(SearchFriendlyTree tree, Class<E> enumData) {
		this.tree = tree;
		// Must run before treePanel and groupBy are used, since binding is what creates the
		// fields.
		initWidget(uiBinder.createAndBindUi(this));
		treePanel.add(tree);
		initGroupingDropdownBox(enumData);
		layout.setSize("100%", "100%");
	}

	/**
	 * Init drop down box for available grouping modes
	 * 
	 * @param enumData
	 *            Data to initialize our dropdown box with
	 */
	private <E extends Enum<?> & TreeGrouping> void initGroupingDropdownBox(Class<E> enumData) {
		for (Enum<?> e : enumData.getEnumConstants()) {
			// set grouping name which will be visible in drop down list
			// set actual enum value associated with this grouping
			groupBy.addItem(((TreeGrouping) e).getDisplayName(), e);
		}
		// select first (default) one
		groupBy.setSelectedIndex(0);
	}

	@Override
	public SearchFriendlyTree getTree() {
		return tree;
	}

	/**
	 * Only swaps the returned tree; the widget already placed in treePanel stays on screen.
	 */
	public void setTree(SearchFriendlyTree tree) {
		this.tree = tree;
	}

	/**
	 * Attach change handler to be called on {@link #groupBy} change.
	 */
	public void addChangeHandler(ChangeHandler changeHandler) {
		groupBy.addChangeHandler(changeHandler);
	}

	public TreeGrouping getSelectedGrouping() {
		return (TreeGrouping) groupBy.getSelectedValue();
	}
}
