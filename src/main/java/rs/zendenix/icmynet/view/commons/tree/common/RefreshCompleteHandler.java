package rs.zendenix.icmynet.view.commons.tree.common;

import java.util.List;

/**
 * Used to detect end of tree refresh
 *
 */
public abstract class RefreshCompleteHandler extends TreeModelHandler {

	/**
	 * Count of pending loads. Call incCallCnt before each load; otherwise the count reaches zero
	 * too early.
	 */
	private int cnt = 0;

	@Override
	public void onResponse(TreeNodeInfo node, List<TreeNodeInfo> children) {
		// A loader may answer with the node's own list, whose children are added already.
		if (children != node.getChildren()) {
			node.addChildren(children);
		}
		treeModel.setEventBusToNodes(node);

		cnt--;
		if (cnt == 0) {
			onRefreshComplete();
		}
	}

	@Override
	public void onFailure(TreeNodeInfo node) {
		treeModel.loadingFailed(node);

		cnt--;
		if (cnt == 0) {
			onRefreshComplete();
		}
	}

	public void incCallCnt() {
		cnt++;
	}

	@Override
	public void onCancel() {
		// A cancelled load still counts as ended, so the last one reports completion.
		cnt--;
		treeModel.setLoading(false);
		if (cnt == 0) {
			onRefreshComplete();
		}
	}

	public abstract void onRefreshComplete();
}
