package rs.zendenix.icmynet.view.commons.tree.common;

/**
 * Hidden root node of the tree
 *
 */

public class RootTreeNodeInfo extends TreeNodeInfo {

	/**
	 * Package-private, so only this package creates the hidden root.
	 */
	RootTreeNodeInfo() {
		userObject = "HiddenRootTreeNodeInfo";
		leaf = false;
		image = null;
		createInfo();
	}
}
