package rs.zendenix.icmynet.view.commons.tree.selector;

import java.util.List;

import rs.zendenix.icmynet.view.commons.tree.CustomTree;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * Class used for tree selection. This class provides API for node selection after tree load process has finished.
 */
public class TreeNodeSelector {

  private CustomTree tree;

  /**
   * Flag indicating usage of tree is waiting to load state
   */
  private boolean waitToLoad;

  /**
   * Async callback used for module Async Model loading
   */
  private AsyncLoaderCallback asyncCallback;

  /**
   * Custom handler used with fluent API call
   */
  private NodeSelectionCompleteHandler selectionHandler;

  public static enum SelectionScope {
    DEVICE,
    COMPONENT
  }

  /**
   * Custom complete handler used with fluent Selector API calls
   */
  public static interface NodeSelectionCompleteHandler {

    public void onSelection(TreeNodeInfo selectedNode);

  }

  private SelectionScope scopeType;

  private Long deviceId;

  private Long subdeviceId;

  private CustomTree.TreeCompleteHandler treeCompleteHandler;

  private LookupStrategy lookupStrategy;

  private TreeNodeInfo startNode;


  public TreeNodeSelector(CustomTree tree) {
    this.tree = tree;
    // A new selector is not waiting; only attemptNodeSelection or an async model load sets the
    // flag.
    setWaitToLoad(false);

    prepareAsyncCallback();
    treeCompleteHandler = new CustomTree.TreeCompleteHandler() {

      @Override
      public void onRefreshComplete() {
        // NOTE: Refresh does not cause auto-selection

      }

      @Override
      public void onLoadComplete() {
        // A refresh never reaches here; only a finished load can retry a pending selection.
        selectAfterWait();
      }

      private void selectAfterWait() {
        if (isWaitToLoad()) {
          // The flag is cleared before retrying, so the handler is removed afterwards unless the
          // retry triggers another async load.
          setWaitToLoad(false);
          prepareLookupStrategy();
          performSelection();
        }
      }
    };

  }

  /**
   * Prepares the Asynchronous call back for module Async Models
   */
  private void prepareAsyncCallback() {
    asyncCallback = new AsyncLoaderCallback() {
      @Override
      public void onModelLoading(TreeNodeInfo info) {
        // The flag keeps the load handler registered, so the whole selection runs again once the
        // expanded node has loaded.
        setWaitToLoad(true);
        tree.expandToNode(info);
      }
    };

  }

  /**
   * Register Tree load complete Handler
   */
  private void registerLoadCompleteHandler() {
    tree.addTreeCompleteHandler(treeCompleteHandler);
  }

  /**
   * Removes the Tree load complete Handler
   */
  private void removeLoadCompleteHandler() {
    tree.removeTreeCompleteHandler(treeCompleteHandler);
  }

  public TreeNodeSelector with(NodeSelectionCompleteHandler selectionHandler) {
    this.selectionHandler = selectionHandler;
    return this;
  }

  public TreeNodeSelector withDeviceId(Long deviceId) {
    scopeType = SelectionScope.DEVICE;
    this.deviceId = deviceId;
    return this;
  }

  public TreeNodeSelector withDeviceSubdeviceId(Long deviceId, Long subdeviceId) {
    scopeType = SelectionScope.COMPONENT;
    this.deviceId = deviceId;
    this.subdeviceId = subdeviceId;
    return this;
  }

  public TreeNodeSelector withLookupStrategy(LookupStrategy lookupStrategy) {
    this.lookupStrategy = lookupStrategy;
    // The strategy keeps a back-reference to this selector.
    lookupStrategy.setSelector(this);
    return this;
  }

  /**
   * Start node selection
   * - If tree not in loading it will attempt selection after to node lookup
   * - Otherwise it will attempt selection after tree finishes its load, only right after register load complete handler
   */
  public void attemptNodeSelection(TreeNodeInfo startSearchNode) {
    if (tree == null) return;

    // At least one id and a strategy are needed; otherwise nothing is registered.
    if ((deviceId == null && subdeviceId == null) || (lookupStrategy == null)) return;

    this.startNode = startSearchNode;
    prepareLookupStrategy();
    // The handler is registered before the loading check, so the end of an ongoing load is not
    // missed. The handler is removed again after selection unless a wait is pending.
    registerLoadCompleteHandler();

    if (tree.getTreeModel().isLoading()) {
      setWaitToLoad(true);
    } else {
      performSelection();
    }
  }

  private void prepareLookupStrategy() {
    // The scope is reset on every attempt because a component search leaves it at COMPONENT.
    lookupStrategy.setScope(SelectionScope.DEVICE);
    lookupStrategy.setSelectedNode(tree.getSelected());
  }

  /**
   * Tree node selection performer - Based on selection map be it for device or device component
   */
  public void performSelection() {
    TreeNodeInfo wanted = null;
    List<TreeNodeInfo> root = getTreeRootChildren();

    // This returns before the handler cleanup at the end, so a registered handler stays.
    if (root == null || root.isEmpty()) {
      return;
    }

    if (SelectionScope.DEVICE.equals(scopeType)) {
      // CASE [1a]: Looking for Device
      wanted = lookupStrategy.lookup(startNode, deviceId, asyncCallback);

    } else if (SelectionScope.COMPONENT.equals(scopeType)) {
      TreeNodeInfo treeNodeDevice = lookupStrategy.lookup(startNode, deviceId, asyncCallback);
      // CASE[2a]: Looking for component - we need know the Parent Device
      if (treeNodeDevice == null) {
        // If the parent device is not found, the component cannot be searched. This return also
        // skips the handler cleanup.
        return;
      }
      // The component is looked up only inside the found device's subtree.
      lookupStrategy.setScope(SelectionScope.COMPONENT);
      wanted = lookupStrategy.lookup(treeNodeDevice, subdeviceId, asyncCallback);
    }

    // CASE[1b, 2b]: Selection for both device(1a) and device component(2a) node is hapening at this point
    if (tree != null && wanted != null) {
      // Change tree selection only if the wanted node is not already selected
      TreeNodeInfo selected = tree.getSelected();
      // This avoids re-setting an unchanged selection; the completion handler below still fires.
      if ((selected == null) || (!selected.equals(wanted))) {
        tree.setSelected(wanted);
      }

      if (selectionHandler != null) {
        selectionHandler.onSelection(wanted);
      }
    }

    // While an async load is pending, the handler must stay so that onLoadComplete can retry.
    if (!isWaitToLoad()) {
      removeLoadCompleteHandler();
    }

  }

  /**
   * Get children of the tree root element
   */
  private List<TreeNodeInfo> getTreeRootChildren() {
    return tree.getTreeModel().getRootInfo().getChildren();
  }

  public boolean isWaitToLoad() {
    return waitToLoad;
  }

  public void setWaitToLoad(boolean waitToLoad) {
    this.waitToLoad = waitToLoad;
  }
}
