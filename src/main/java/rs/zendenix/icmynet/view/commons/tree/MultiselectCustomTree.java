package rs.zendenix.icmynet.view.commons.tree;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.cellview.client.CellTree;
import com.google.gwt.user.cellview.client.HasKeyboardSelectionPolicy;
import com.google.gwt.user.cellview.client.TreeNode;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.view.client.SelectionModel;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rs.zendenix.icmynet.view.commons.menu.ContextMenu;
import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tree.common.CustomTreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.LoadCompleteHandler;
import rs.zendenix.icmynet.view.commons.tree.common.RefreshCompleteHandler;
import rs.zendenix.icmynet.view.commons.tree.common.TreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;
import rs.zendenix.icmynet.view.commons.tree.event.TreeNodeClickEvent;
import rs.zendenix.icmynet.view.commons.tree.event.TreeNodeClickHandler;
import rs.zendenix.icmynet.view.commons.tree.resource.CustomTreeResources;

/**
 * Custom tree implementation with simple data based on {@link CellTree}. It reduces complexity of the {@link TreeViewModel}.
 * It is using {@link TreeNodeInfo} as logical tree elements, which in turn have their representation as view in UI.
 * Every {@link TreeNodeInfo} have title, leaf or node type, icon and list of children.
 * Tree have context menu support with {@link ContextMenuItem}, combining commands of the clicked node with general tree commands.
 * Also it is exposing simple click events on the tree elements via {@link TreeNodeClickEvent}.
 * Every tree is associated with for purpose separate event bus and additional handlers can be appended to the current tree lifecycle with
 * {@link #addTreeHandler(com.google.gwt.event.shared.GwtEvent.Type, EventHandler)}.
 *
 */
public class MultiselectCustomTree extends SimplePanel implements RequiresActivate, RequiresResize, ProvidesResize {
    private CustomScrollPanel scroll;  // Tree internaly have only one scroll pane
    private CellTree tree;
    private TreeModel treeModel;
    private boolean autoExpandOnSelection = true;
    private ArrayList<ContextMenuItem> commands;
    private ContextMenu contextMenu;
    private EventBus eventBus;
    private Timer timer; // Timer used to schedule automatic refresh of the data
    // Map that save info about open/close states of the nodes
    // During refresh, API is lacking any kind of support to preserve this information so I manually keep
    // note of the open nodes.
    // Structure represent how node is (opened/closed) and have its original value
    private HashMap<TreeNodeInfo, Boolean> openedNodes;
	private List<MultiselectTreeCompleteHandler> handlers = new LinkedList<MultiselectTreeCompleteHandler>();
	private TreeDoubleClickHandler handlerDoubleClick;
	// Caller's open and close handlers, added again to every new CellTree
	private List<OpenHandler<TreeNode>> openHandlers = new ArrayList<OpenHandler<TreeNode>>();
	private List<CloseHandler<TreeNode>> closeHandlers = new ArrayList<CloseHandler<TreeNode>>();
	
	// Changes are done on the default resource: Created editable CustomTree CSS file
    private CellTree.Resources resource = GWT.create(CustomTreeResources.class); 
    
    /**
     * Creates empty tree based on default {@link CustomTreeModel}.
     */
    public MultiselectCustomTree() {
        this.treeModel = new CustomTreeModel(new ArrayList<TreeNodeInfo>(), true);
        createTree();
    }

    /**
     * Creates new instance of {@link MultiselectCustomTree} with given root.
     */
    public MultiselectCustomTree(TreeNodeInfo root) {
        this.treeModel = new CustomTreeModel(root, true);
        createTree();
    }
    
    /**
     * Creates new instance of {@link MultiselectCustomTree} with given top level nodes.
     */
    public MultiselectCustomTree(ArrayList<TreeNodeInfo> nodes) {
        this.treeModel = new CustomTreeModel(nodes, true);
        createTree();
    }

    public MultiselectCustomTree(TreeModel viewModel) {
        this.treeModel = viewModel;
        createTree();
    }

    private void createTree() {
        openedNodes = new HashMap<TreeNodeInfo, Boolean>();
        this.commands = new ArrayList<ContextMenuItem>();
        this.contextMenu = new ContextMenu();
        contextMenu.setAutoHideEnabled(true);
        // Create scroll wrapper over the tree to enable scrollbars
        this.scroll = new CustomScrollPanel();
        scroll.setWidth("100%");
        scroll.setHeight("100%");
        scroll.setAutoArrangeHorizontalScroll(false);
        // When model start loading remember scroll position
        // After that pass load complete handler to the composite tree here also
        // Load complete handlers is being called after load, but before complete
        // refresh is done and i need this information to refresh scroll view along
        treeModel.addLoadCompleteHandler(new LoadCompleteHandler() {
            @Override
            public void onLoadComplete() {

                // Read before refreshView replaces the CellTree inside the scroll panel.
                final int ver = scroll.getVerticalScrollPosition();
                final int hor = scroll.getHorizontalScrollPosition();

                // Force view to refresh, because scroll will not be be refreshed along the "loading" from the model
                refreshView();
                // Deferred so the rebuilt tree is laid out before the old positions are put back.
                // Load handlers run only after that.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        scroll.setVerticalScrollPosition(ver);
                        scroll.setHorizontalScrollPosition(hor);
                        for (MultiselectTreeCompleteHandler hdl : handlers)
                            hdl.onLoadComplete();
                    }
                });

            }
        });
        
        treeModel.setRefreshCompleteHandler(new RefreshCompleteHandler() {
            @Override
            public void onRefreshComplete() {
                refreshView();
            }
        });
        
        // Wrap users click event with internally handling of every click and selection
        // This is event bus in treeModel, instance of this class, so every handler can be registered
        // by calling addHandler
        treeModel.getEventBus().addHandler(TreeNodeClickEvent.TYPE, new TreeNodeClickHandler() {
            @Override
            public void onClick(TreeNodeClickEvent event) {
                // View change
                int eventType = Event.getTypeInt(event.getNativeEvent().getType());
                if (eventType == Event.ONCLICK) {
                	// The tree's selection manager has already applied the click: a node still in
                	// the set has just been selected, one no longer in it has just been unselected.
                	if (MultiselectCustomTree.this.treeModel.getSelectedSet().contains(event.getNode()))
                		select(event.getNode());
                	else
                		unselect(event.getNode());
                    if (autoExpandOnSelection) {
                        expandToNode(event.getNode());
                    }
                    // Clicks are forwarded only once a bus has been given through setEventBus.
                    if (eventBus != null) eventBus.fireEvent(event);
                } 
                else if (eventType == Event.ONCONTEXTMENU) {
                	// A right-click on a node already in the selection leaves the selection as it
                	// is.
                	if (!treeModel.getSelectedSet().contains(event.getNode()))
                		treeModel.setSelected(event.getNode(), false);
                    // Context menu has only commands that are declared for this node
                    // It contain item from {@link MultiselectCustomTree#commands} that are general for the tree
                    contextMenu.clearMenu();
                    for (ContextMenuItem item : event.getNode().getCommands()) {
                        contextMenu.addCommand(item);
                    }
                    // If it's not empty, then add separator
                    if (commands.size() > 0 && event.getNode().getCommands().size() > 0) {
                        contextMenu.addSeparator();
                    }
                    for (ContextMenuItem item : commands) {
                        contextMenu.addCommand(item);
                    }
                    // An empty menu is never shown.
                    if (contextMenu.getItemCount() > 0) {
                        contextMenu.setPopupPosition(event.getNativeEvent().getClientX(), event.getNativeEvent().getClientY());
                        contextMenu.show();
                    }
                }
                else if(eventType ==Event.ONDBLCLICK){
                	if(handlerDoubleClick!=null)
                		handlerDoubleClick.onDoubleClick();
                }
            }
        });

        // Create cell tree inside our proprietary wrapper, which wrap multiple levels inside
        createCellTree();
        add(scroll);
        setSize("100%", "100%");
        
        // The tree starts with the model's root info selected.
        treeModel.setSelected(treeModel.getRootInfo());
    }
    
    
    /**
     * Create cell tree, that displays tree elements
     */
    private void createCellTree() {
        this.tree = new CellTree(treeModel, treeModel.getRootInfo(), resource);
        // Critically important for proper resize and few small details:
        // all children of a node are displayed at once
        tree.setDefaultNodeSize(Integer.MAX_VALUE);
        // Force keyboard arrows to work within the tree lifecycle
        tree.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.ENABLED);
        scroll.add(tree);
        // Opening or closing changes the content height, so the scroll bars are recalculated.
        tree.addOpenHandler(new OpenHandler<TreeNode>() {
            @Override
            public void onOpen(OpenEvent<TreeNode> event) {
                scroll.refresh();
            }
        });
        tree.addCloseHandler(new CloseHandler<TreeNode>() {
            @Override
            public void onClose(CloseEvent<TreeNode> event) {
                scroll.refresh();
            }
        });
        for (OpenHandler<TreeNode> handler : openHandlers)
            tree.addOpenHandler(handler);
        for (CloseHandler<TreeNode> handler : closeHandlers)
            tree.addCloseHandler(handler);
    }

    /**
     * Each size change refreshes the scroll panel so its bars fit the new dimensions.
     */
    @Override
    public void setHeight(String height) {
        super.setHeight(height);
        scroll.refresh();
    }

    @Override
    public void setWidth(String width) {
        super.setWidth(width);
        scroll.refresh();
    }

    @Override
    public void setSize(String width, String height) {
        super.setSize(width, height);
        scroll.refresh();
    }

    @Override
    public void setPixelSize(int width, int height) {
        super.setPixelSize(width, height);
        scroll.refresh();
    }

    public TreeNode getRootTreeNode() {
        return tree.getRootTreeNode();
    }

    /**
     * Get data model of this tree used internally.
     *
     * @return {@link TreeModel} that is wrapped by this custom tree
     */
    public TreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * Get data model used as tree selection model.
     *
     * @return {@link SelectionModel} based on this tree {@link TreeModel}
     */
    public SelectionModel<TreeNodeInfo> getSelectionModel() {
        return treeModel.getSelectionModel();
    }

    /**
     * Get tree elements in a path from the top tree node down to the given tree node, excluding the
     * hidden root node. The given node is the last element of the list.
     * <b>Path starts with "true" root of the tree, excluding hidden root.</b>
     *
     * @param node Node for which full parent list will be returned include this one
     * @return Path to all elements of this tree behind this node on the top
     */
    public ArrayList<TreeNodeInfo> getPath(TreeNodeInfo node) {
        ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
        TreeNodeInfo current = node;
        // While root is not reached, do extract parent nodes
        while (current != null && current != treeModel.getRootInfo()) {
            list.add(current);
            current = current.getParent();
        }
        // Collected from the node upwards, then reversed so the list runs from the top level down.
        // A null node or the root gives an empty list.
        Collections.reverse(list);
        return list;
    }

    /**
     * Build textual form of the path; the built text is not used.
     *
     * @param list Given path of the nodes
     */
    public void writePath(ArrayList<TreeNodeInfo> list) {
        StringBuffer sb = new StringBuffer();
        for (TreeNodeInfo node : list) {
            sb.append("> "+node.getUserObject().toString()+" ");
        }
    }

    /**
     * Expand tree to the given node.
     *
     * @param tni Tree node information used
     */
    public void expandToNode(TreeNodeInfo tni) {
        // Get path list to navigate through
        ArrayList<TreeNodeInfo> path = getPath(tni);
        TreeNode node = tree.getRootTreeNode();
        // On every level go and try to find proper sub-node.
        // If node is not found, just return. Child collection is not updated during navigation, because if it need to be:
        // 1. Hierarchy of the children is broken < Tree structure need to be reloaded
        // 2. Tree have more recent data that TreeModel, that is time related problem < Tree need to be reloaded
        for (int i=0; i<path.size(); i++) {
            boolean foundChild = false;
            for (int j=0; j<node.getChildCount() && !foundChild; j++) {
                if (node.getChildValue(j).equals(path.get(i))) {
                    // setChildOpen returns the opened child, which is the level searched for the
                    // next path element. For a leaf it is null and the walk ends.
                    node = node.setChildOpen(j, true);
                    if (node == null) {
                        // Leaf is open
                        return;
                    }
                    foundChild = true;
                }
            }
        }
    }

    /**
     * Set or reset auto expanding on select of the current tree
     *
     * @param autoExpandOnSelection Whether or not selected node should be expended always
     */
    public void setAutoExpandOnSelection(boolean autoExpandOnSelection) {
        this.autoExpandOnSelection = autoExpandOnSelection;
    }

    /**
     * Add command that is displayed as context menu item.
     *
     * @param command Command displayed in UI
     * @see ContextMenuItem
     */
    public void addContextMenuCommand(ContextMenuItem command) {
        commands.add(command);
    }

    /**
     * Refresh tree to accommodate for the new dimensions
     */
    @Override
    public void activate() {
        scroll.refresh();
    }

    @Override
    public void onResize() {
        scroll.refresh();
    }

    /**
     * Add node child to the tree; you can do it on different level.
     * Default model implementation does not verify this node; so it can be child of any parent
     * with proper model object set to underlying child.
     * @param parent Parent node that get child
     * @param child New child of the given parent
     */
    public void addNodeChild(TreeNodeInfo parent, TreeNodeInfo child) {
        treeModel.addChild(parent, child);
    }

    public void removeNodeChild(final TreeNodeInfo child) {
        Set<TreeNodeInfo> oldSelection = treeModel.getSelectedSet();
        treeModel.removeChild(child);
        refreshView(oldSelection);
    }

    public TreeNode findParentTreeNode(TreeNodeInfo nodeInfo) {
        return findParentTreeNode(tree.getRootTreeNode(), nodeInfo);
    }

    /**
     * Returns the node whose own value matches, or the node whose direct children contain
     * nodeInfo. Closed branches are opened to search them and closed again only when the target is
     * not under them, so the matched branch stays open.
     */
    private TreeNode findParentTreeNode(TreeNode treeNode, TreeNodeInfo nodeInfo) {
        // Direct match
        if (treeNode.getValue() != null && ((TreeNodeInfo) treeNode.getValue()).equals(nodeInfo)) {
            return treeNode;
        }
        // Check direct children of the current node
        for (int i=0; i<treeNode.getChildCount(); i++) {
            if (treeNode.getChildValue(i).equals(nodeInfo)) {
                return treeNode;
            }
        }
        // Else, I have to do a recursive check
        for (int i=0; i<treeNode.getChildCount(); i++) {
            // Only non-leaf nodes would not throw exceptions and would have children
            if (!treeNode.isChildLeaf(i)) {
                boolean isOpened = treeNode.isChildOpen(i);
                TreeNode childNode = treeNode.setChildOpen(i, true);
                TreeNode resultNode = findParentTreeNode(childNode, nodeInfo);
                if (resultNode != null) {
                    return resultNode;
                }
                treeNode.setChildOpen(i, isOpened);
            }
        }
        // Not found in this subtree
        return null;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public <H> HandlerRegistration addHandler(GwtEvent.Type<H> type, H handler) {
        // Needs setEventBus first, because eventBus stays null until then.
        return eventBus.addHandler(type, handler);
    }

    /**
     * Registers on the model's bus, which also carries this tree's own click handling.
     */
    public <H extends EventHandler> HandlerRegistration addTreeHandler(GwtEvent.Type<H> type, H handler) {
        return treeModel.getEventBus().addHandler(type, handler);
    }

    public void setTreeStructure(TreeNodeInfo root) {
        ArrayList<TreeNodeInfo> nodes = new ArrayList<TreeNodeInfo>(1);
        nodes.add(root);
        setTreeStructure(nodes);
    }

    public void setTreeStructure(ArrayList<TreeNodeInfo> nodes) {
        // Remove current tree
        scroll.remove(tree);
        treeModel.setTreeStructure(nodes);
        createCellTree();
    }
    
    public void refresh() {
    	treeModel.refresh();
    }
    
    /**
     * Refresh only displayed tree view. keep current model selection.
     */
    public void refreshView() {
    	refreshView(treeModel.getSelectedSet());
    }

    /**
     * Order matters. Open states must be read from the old CellTree before it is removed, and
     * selection is restored only once the new tree exists.
     */
    private void refreshView(Set<TreeNodeInfo> oldSelections) {
        // Selection is cleared here and oldSelections is read only at the end, so oldSelections
        // must not reflect this clear.
        treeModel.setSelected((TreeNodeInfo)null, false);

        // During refresh Temporary node storage, that book keep levels
        openedNodes.clear();
        // Recursively juggle with tree nodes
        try {
            // If reading fails, the nodes mapped before the exception are still reopened.
            // Everything else comes back closed.
            if (!tree.getRootTreeNode().isDestroyed() && tree.getRootTreeNode().getChildCount() > 0) {
                mapOpenedNodes(tree.getRootTreeNode());
            }
            // Need only when switching tabs very fast in some cases
        } catch (IllegalStateException e) {
        }

        scroll.remove(tree);
        createCellTree();
        try {
            if (!tree.getRootTreeNode().isDestroyed() && !treeModel.getRootInfo().getChildren().isEmpty()) {
                restoreOpenedNodes(tree.getRootTreeNode());
            }
            // Need only when switching tabs very fast in some cases
        } catch (IllegalStateException e) {
        }
        // Emptied after the restore so the map does not hold node infos until the next refresh.
        openedNodes.clear();
        
        treeModel.setSelectedSet(oldSelections, false);
        // The view is rebuilt, so the model's loading flag is cleared before handlers are told.
        treeModel.setLoading(false);
        
        // Called after the selection is restored and loading is cleared, so handlers see the final
        // rebuilt state.
        for (MultiselectTreeCompleteHandler hdl : handlers)
        	hdl.onRefreshComplete();
    }

    // Go recursively down the tree and record opened and closed elements that top tree API try to hide
    // In order to find and manage them, I note them in a {@link HashMap} and mark them as open/close, coz
    // tree data model is messed and API doesn't expose enough methods for me to maintain this myself.
    private void mapOpenedNodes(TreeNode node) {
        if (node == null) {
            return;
        }
        for (int i=0; i<node.getChildCount(); i++) {
            if (node.isChildOpen(i)) {
                TreeNode childNode = node.setChildOpen(i, true);
                if (childNode != null) {
                    // Keyed by TreeNodeInfo, so a node reopens only if the new tree's node info is
                    // equal (equals/hashCode) to the old one.
                    openedNodes.put((TreeNodeInfo) childNode.getValue(), true);
                    mapOpenedNodes(childNode);
                } else {
                    // Child node could not be obtained, so it is recorded as closed
                    openedNodes.put((TreeNodeInfo) node.getChildValue(i), false);
                } 
            } else {
                openedNodes.put((TreeNodeInfo) node.getChildValue(i), false);
            }
        }
    }

    /**
     * Collapse all tree levels.
     */
    public void collapseTree() {
        collapseNode(tree.getRootTreeNode());
    }

    private void collapseNode(TreeNode node) {
        for (int i=0; i<node.getChildCount(); i++) {
            if (node.isChildOpen(i)) {
                // Descendants are collapsed before the node itself.
                collapseNode(node.setChildOpen(i, true));
                node.setChildOpen(i, false);
            }
        }
    }

    private void restoreOpenedNodes(TreeNode node) {
        if (node == null) {
            return;
        }
        // Go recursive, while restoring opened nodes by the hash map node library
        for (int i=0; i<node.getChildCount(); i++) {
            // A node that is missing from the map or mapped as closed stays closed, and its
            // subtree is not visited.
            Boolean opened = openedNodes.get((TreeNodeInfo) node.getChildValue(i));
            if (opened != null && opened) {
                restoreOpenedNodes(node.setChildOpen(i, true));
            }
        }
    }

    /**
     * Schedule tree auto refresh on the same tree instance for given interval in milliseconds.
     * 0 is no refresh, which also disable it.
     * If refresh is already enabled by previous timer refresh, it will be cancelled.
     *
     * @param refreshInterval Number of milliseconds in which tree is gonna get refreshed
     */
    public void enableAutoRefresh(int refreshInterval) {
        // Negative intervals are rejected. An interval of 0 only cancels.
        if (refreshInterval < 0) throw new IllegalArgumentException();

        if (refreshInterval == 0) {
            disableAutoRefresh();
        } else {
            // Cancel previous timer if any
            disableAutoRefresh();
            timer = new Timer() {

                @Override
                public void run() {
                    MultiselectCustomTree.this.refresh();
                }
            };
            timer.scheduleRepeating(refreshInterval);
        }
    }

    /**
     * Disable any auto-refresh if enabled.
     */
    public void disableAutoRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    public void setSelected(TreeNodeInfo node) {
    	treeModel.setSelected(node);
    }
    
    public Set<TreeNodeInfo> getSelected(){
    	return treeModel.getSelectedSet();
    }
    
    /**
     * Method called when user fire node click of this tree.
     * Various implementations of embedded trees will decide if node is in fact selected, or specify different
     * behaviors regarding on selection of the node.
     * @param node Clicked node
     */
    public void select(TreeNodeInfo node){
    	
    }
    /**
     * Onclick on node that is already selected
     * @param node Clicked node
     */
    public void unselect(TreeNodeInfo node) {
    	
    }
    
    /**
     * Set new TreeCompleteHandler, for when tree completes load
     * @param handler Handler replacing all registered ones
     */
    public void setTreeCompleteHandler(MultiselectTreeCompleteHandler handler){
    	// Replaces the list, dropping all earlier handlers, including ones added later through
    	// addTreeCompleteHandler.
    	handlers = new LinkedList<MultiselectTreeCompleteHandler>();
    	handlers.add(handler);
    }
    
    /**
     * Add to existing TreeCompleteHandlers
     * @param handler Handler to add
     */
    public void addTreeCompleteHandler(MultiselectTreeCompleteHandler handler){
    	handlers.add(handler);
    }
    
    public void removeTreeCompleteHandler(MultiselectTreeCompleteHandler handler){
    	handlers.remove(handler);
    }
    
    /**
     * Add handler informed which node is being opened
     */
    public void addOpenHandler(OpenHandler<TreeNode> handler) {
    	// The CellTree is replaced on every refreshView and setTreeStructure, so the handler is
    	// kept and added to each new instance too.
    	openHandlers.add(handler);
    	tree.addOpenHandler(handler);
    }
    
    /**
     * Add handler informed which node has been closed
     */
    public void addCloseHandler(CloseHandler<TreeNode> handler) {
    	closeHandlers.add(handler);
    	tree.addCloseHandler(handler);
    }
    
    
    public void setDoubleClickHandler(TreeDoubleClickHandler handler){
    	handlerDoubleClick = handler;
    }
    

    /**
     * Set selection value of the given node in the tree model.
     * @param node Node whose selection is changed
     */
    public void setSelected(TreeNodeInfo node, Object value) {
        treeModel.setSelected(node, value);
    }

    /**
     * Scrolls the tree so that the given node is vertically centered in the scroll panel, with horizontal
     * position following the depth of the node. With null node the tree is scrolled to the top left.
     * @param node Node for which you need this to be called.
     */
    public void scrollIntoView(TreeNodeInfo node) {
        if (node == null) {
            scroll.setVerticalScrollPosition(0);
            scroll.setHorizontalScrollPosition(0);
        } else {
            final ArrayList<TreeNodeInfo> path = getPath(node);
            if (path.isEmpty()) return;

            final int position = getNodePosition(tree.getRootTreeNode(), path, 0, true);
            // The row index is taken now. Scrolling is deferred until after the current event so
            // the scroll panel's sizes are up to date.
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                @Override
                public void execute() {
                    // 22px per row, 16px indent per level
                    final int ver = position * 22 - ( scroll.getContainerHeight() >> 1) ;
                    // A node three levels down has a path size of 3, so (3 - 1) << 4 = 32px of
                    // horizontal scroll.
                    final int hor = (path.size() -1) << 4;
                    scroll.setVerticalScrollPosition(ver);
                    scroll.setHorizontalScrollPosition(hor);
                }
            });
        }
    }

    /**
     * Counts visible rows, starting at 1, up to and including the path's target, walking open
     * children in display order. Example: top level A (open, children A1, A2) then B, path [B]: A
     * is 1, A's subtree adds 2, B is 4.
     */
    private int getNodePosition(TreeNode tn, ArrayList<TreeNodeInfo> path, int depth, boolean searchNextDepth) {
        int position = 0;
        boolean foundNextNodeInPath = false;
        // The loop ends after the path node at this level is handled, because rows after it come
        // after the target. When nothing matches, the row count of the whole subtree is returned.
        for (int i=0; i<tn.getChildCount() && !foundNextNodeInPath; i++) {
            position++;
            // First put as much control convention as possible, use depth and searchNextDepth
            if (searchNextDepth && path.get(depth).equals(tn.getChildValue(i))) {
                foundNextNodeInPath = true;
                if (path.size() - 1 == depth)
                    return position;
            }
            if (tn.isChildOpen(i)) {
                TreeNode childNode = tn.setChildOpen(i, true);
                if (childNode != null) {
                    position += getNodePosition(childNode, path, depth+1, foundNextNodeInPath);
                }
            }
        }

        return position;
    }
    
    public interface MultiselectTreeCompleteHandler{
    	public void onRefreshComplete();
    	public void onLoadComplete();
    }
    
    public interface TreeDoubleClickHandler{
    	public void onDoubleClick();
    }
}
