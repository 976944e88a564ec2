package rs.zendenix.icmynet.view.commons.tree.selector;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * Called by a {@link LookupStrategy} when the wanted node lies under a node whose children are not
 * loaded yet; the lookup then returns null and is repeated once the node has loaded.
 */
public interface AsyncLoaderCallback {

  /**
   * @param info Node whose children have to be loaded before the lookup can go on
   */
  void onModelLoading(TreeNodeInfo info);
}
