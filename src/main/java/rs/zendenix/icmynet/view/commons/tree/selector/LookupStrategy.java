package rs.zendenix.icmynet.view.commons.tree.selector;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * Lookup Strategy that is used by {@link TreeNodeSelector} to perform {@link rs.zendenix.icmynet.view.commons.tree.CustomTree}
 * node lookup before it is selected.
 */
public abstract class LookupStrategy {

  /**
   * Set to DEVICE before each selection attempt, then to COMPONENT before the second lookup of a
   * component search.
   */
  protected TreeNodeSelector.SelectionScope scope;

  /**
   * The tree's selection at the moment an attempt starts; may be null.
   */
  protected TreeNodeInfo selectedNode;

  /**
   * Back-reference set by TreeNodeSelector.withLookupStrategy.
   */
  protected TreeNodeSelector selector;

  /**
   * Perform node lookup.
   *
   * @param startNode Start node to start the lookup process from
   * @param searchId  Id of the Node for lookup
   * @param asyncCb   Async callback used in case modules Async models are triggered to load more data for upcoming lookup
   * @return result of the lookup. Found node or null if not found
   */
  public abstract TreeNodeInfo lookup(TreeNodeInfo startNode, Long searchId, AsyncLoaderCallback asyncCb);

  public TreeNodeSelector getSelector() {
    return selector;
  }

  public void setSelector(TreeNodeSelector selector) {
    this.selector = selector;
  }

  public void setScope(TreeNodeSelector.SelectionScope scope) {
    this.scope = scope;
  }

  public void setSelectedNode(TreeNodeInfo selectedNode) {
    this.selectedNode = selectedNode;
  }

}
