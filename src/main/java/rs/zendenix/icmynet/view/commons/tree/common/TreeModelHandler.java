/*
 * Base for load callbacks: each handler keeps a reference to the TreeModel, set when the model
 * registers it.
 */
package rs.zendenix.icmynet.view.commons.tree.common;

import java.util.List;

public abstract class TreeModelHandler {
	
	protected TreeModel treeModel;
	
	public void setTreeModel(TreeModel treeModel) {
		this.treeModel = treeModel;
	}
	
	public abstract void onResponse(TreeNodeInfo value, List<TreeNodeInfo> list);
	public abstract void onFailure(TreeNodeInfo value);
	public abstract void onCancel();

}
