/*
 * Finishes a single node load: it passes the children or the failure to the tree model, or clears
 * the loading flag on cancel, then always calls onLoadComplete.
 */
package rs.zendenix.icmynet.view.commons.tree.common;

import java.util.List;

/**
 * Used to detect end of loading a node collection
 *
 */
public abstract class LoadCompleteHandler extends TreeModelHandler {

	@Override
	public void onResponse(TreeNodeInfo node, List<TreeNodeInfo> children) {
		treeModel.getNodeListResponse(node, children);
		onLoadComplete();
	}

	@Override
	public void onFailure(TreeNodeInfo node) {
		treeModel.loadingFailed(node);
		onLoadComplete();
	}

	@Override
	public void onCancel() {
		treeModel.setLoading(false);
		onLoadComplete();
	}

	public abstract void onLoadComplete();

}
