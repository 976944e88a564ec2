package rs.zendenix.icmynet.view.commons.tree.common;

import com.google.gwt.view.client.TreeViewModel;

import java.util.ArrayList;

/**
 * Base tree model for a CellTree. Subclasses should override {@link #refresh()},
 * {@link #loadChildInfos(TreeNodeInfo, TreeModelHandler)} and {@link #getNodeInfo(Object)}.
 */
public class CustomTreeModel extends TreeModel {

	public CustomTreeModel() {
	}

	public CustomTreeModel(TreeNodeInfo treeNodeInfo) {
		super(treeNodeInfo);
	}

	public CustomTreeModel(ArrayList<TreeNodeInfo> treeNodeInfos) {
		super(treeNodeInfos);
	}

	public CustomTreeModel(TreeNodeInfo treeNodeInfo, boolean multiSelection) {
		super(treeNodeInfo, multiSelection);
	}

	public CustomTreeModel(ArrayList<TreeNodeInfo> treeNodeInfos, boolean multiSelection) {
		super(treeNodeInfos, multiSelection);
	}

	@Override
	public <T> TreeViewModel.NodeInfo<TreeNodeInfo> getNodeInfo(T value) {
		// Any value that is not a TreeNodeInfo fails here with a ClassCastException.
		return this.getNodeList((TreeNodeInfo) value);
	}

	/**
	 * Override this method to populate the root node's children by calling
	 * {@link #loadChildInfos(TreeNodeInfo, TreeModelHandler)} for each of them.
	 * The default implementation only reports completion to the refresh handler.
	 */
	@Override
	public void refresh() {
		// Completes at once with no children loaded, so subclasses that load data must report
		// completion only after their loads finish.
		refreshHandler.onRefreshComplete();
	}

	/**
	 * This default never calls the handler, so a LoadCompleteHandler passed here never reaches
	 * onLoadComplete.
	 */
	@Override
	public void loadChildInfos(final TreeNodeInfo node, TreeModelHandler handler) {
		// to override: populate the node with its children;
		// the handler's onFailure or onResponse should always be called
	}
}
