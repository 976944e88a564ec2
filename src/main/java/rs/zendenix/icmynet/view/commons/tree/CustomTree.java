/*
 * Shows a tree of TreeNodeInfo items in a GWT CellTree inside a scroll panel, with data, selection
 * and an event bus held by a TreeModel. Clicks arrive as TreeNodeClickEvents on the model's bus:
 * they select or expand nodes, build and show a context menu, or call the double-click handler.
 * When the model reports a finished load or refresh, refreshView records which nodes are open,
 * builds a new CellTree, reopens those nodes, then restores the selection and notifies
 * TreeCompleteHandlers. Caller-added open and close handlers are kept in lists so each new
 * CellTree gets them again, and an optional Timer calls refresh repeatedly.
 */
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

public class CustomTree extends SimplePanel implements RequiresActivate,RequiresResize,ProvidesResize{
	private CustomScrollPanel scroll;
	private CellTree tree;
	private TreeModel treeModel;
	
	/**
	 * When true, clicking the node that is already selected opens every level down to it.
	 */
	private boolean autoExpandOnSelection = true;
	/**
	 * Tree-wide menu items, added after the clicked node's own items on each right-click.
	 */
	private ArrayList<ContextMenuItem> commands;
	private ContextMenu contextMenu;
	private EventBus eventBus;
	private Timer timer;
	/**
	 * Scratch map filled and emptied within one refreshView call; a true value marks a node that
	 * was open in the old CellTree.
	 */
	private HashMap<TreeNodeInfo,Boolean> openedNodes;

	private List<TreeCompleteHandler> handlers = new LinkedList<TreeCompleteHandler>();

	private TreeDoubleClickHandler handlerDoubleClick;
	// Caller's open and close handlers, added again to every new CellTree
	private List<OpenHandler<TreeNode>> openHandlers = new ArrayList<OpenHandler<TreeNode>>();
	private List<CloseHandler<TreeNode>> closeHandlers = new ArrayList<CloseHandler<TreeNode>>();
	private CellTree.Resources resource = GWT.create(CustomTreeResources.class);
	
	/**
	 * onRefreshComplete runs at the end of every refreshView; onLoadComplete runs later, in a
	 * deferred command after the scroll position has been put back.
	 */
	public interface TreeCompleteHandler{
		public void onLoadComplete();
		public void onRefreshComplete();
	}

	public interface TreeDoubleClickHandler{
		public void onDoubleClick();
	}
	
	
	public CustomTree(){
		this.treeModel = new CustomTreeModel();
		createTree();
	}
	
	public CustomTree(TreeNodeInfo root){
		this.treeModel = new CustomTreeModel(root);
		createTree();
	}
	
	public CustomTree(ArrayList<TreeNodeInfo> nodes){
		this.treeModel = new CustomTreeModel(nodes);
		createTree();
	}

	public CustomTree(TreeModel viewModel){
		this.treeModel = viewModel;
		createTree();
	}
	
	/**
	 * The collections and context menu are created before the model handlers that use them, and
	 * the scroll panel before createCellTree adds the tree to it.
	 */
	private void createTree(){
		openedNodes = new HashMap<TreeNodeInfo, Boolean>();
		commands = new ArrayList<ContextMenuItem>();
		contextMenu = new ContextMenu();
		contextMenu.setAutoHideEnabled(true);
		
		scroll = new CustomScrollPanel();
		scroll.setWidth("100%");
		scroll.setHeight("100%");
		scroll.setAutoArrangeHorizontalScroll(false);

		treeModel.addLoadCompleteHandler(new LoadCompleteHandler() {
			@Override
			public void onLoadComplete() {
				// The scroll offsets are read before refreshView replaces the CellTree; they are
				// reapplied in a deferred command so the new tree has been laid out first, and
				// load handlers run only after that.
				final int ver = scroll.getVerticalScrollPosition();
				final int hor = scroll.getHorizontalScrollPosition();
				refreshView();
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
					@Override
					public void execute() {
						scroll.setVerticalScrollPosition(ver);
						scroll.setHorizontalScrollPosition(hor);
						for(TreeCompleteHandler hdl:handlers){
							hdl.onLoadComplete();
						}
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
		treeModel.getEventBus().addHandler(TreeNodeClickEvent.TYPE, new TreeNodeClickHandler() {
			public void onClick(final TreeNodeClickEvent event) {
//				get event type
				int eventType = Event.getTypeInt(event.getNativeEvent().getType());
				
				// A plain click on a new node selects it; a second click on the selected node
				// expands to it instead. Only plain clicks are passed on to the external event
				// bus, and only when one has been set.
				if(eventType==Event.ONCLICK){
					if(!event.getNode().equals(treeModel.getSelected())){
						treeModel.setSelected(event.getNode(),true);
					}else{
						if(autoExpandOnSelection){
							expandToNode(event.getNode());
						}
					}
					if (eventBus!=null){
						eventBus.fireEvent(event);
					}
				}else if (eventType==Event.ONCONTEXTMENU){
					// A right-click first makes the node the selection, using false as the second
					// argument where a plain click uses true.
					if(!event.getNode().equals(treeModel.getSelected())){
						treeModel.setSelected(event.getNode(),false);
					}
					// The menu is rebuilt on each right-click: node items first, a separator only
					// when both lists are non-empty, then tree-wide items, shown at the pointer
					// only if at least one item exists.
					contextMenu.clearMenu();
					for(ContextMenuItem item: event.getNode().getCommands()){
						contextMenu.addCommand(item);
					}
					if (commands.size()>0 && event.getNode().getCommands().size()>0)
							contextMenu.addSeparator();
					for(ContextMenuItem item: commands){
						contextMenu.addCommand(item);
					}
					if (contextMenu.getItemCount()>0){
						contextMenu.setPopupPosition(event.getNativeEvent().getClientX(),event.getNativeEvent().getClientY());
						contextMenu.show();
					}
				}else if (eventType==Event.ONDBLCLICK){
					// Double-clicks only call the single handler, if one is set, without passing
					// the node.
					if (handlerDoubleClick != null){
						handlerDoubleClick.onDoubleClick();
					}
				}
			}
		});

		createCellTree();
		add(scroll);
		this.setSize("100%", "100%");
		// The model's root info starts as the selection.
		treeModel.setSelected(treeModel.getRootInfo());
	}
	
	/**
	 * Builds a fresh CellTree for the model; callers that already have a tree detach it from the
	 * scroll panel first, as setTreeStructure and refreshView do. Its own open and close handlers
	 * refresh the scroll panel, since the content height changes.
	 */
	private void createCellTree(){
		this.tree = new CellTree(treeModel, treeModel.getRootInfo(), resource);
		// A default node size of Integer.MAX_VALUE lets each node show all its children at once
		// instead of a first page.
		this.tree.setDefaultNodeSize(Integer.MAX_VALUE);
		this.tree.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.ENABLED);
		scroll.add(tree);
		tree.addOpenHandler(new OpenHandler<TreeNode>() {
			public void onOpen(OpenEvent<TreeNode> event) {
				scroll.refresh();
			}
		});
		tree.addCloseHandler(new CloseHandler<TreeNode>() {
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
	 * Each size override refreshes the scroll panel after the panel changes size.
	 */
	@Override
	public void setHeight(String height){
		super.setHeight(height);
		scroll.refresh();
	}
	
	@Override
	public void setWidth(String width){
		super.setWidth(width);
		scroll.refresh();
	}
	
	@Override
	public void setSize(String width, String height){
		super.setSize(width, height);
		scroll.refresh();
	}
	
	@Override
	public void setPixelSize(int width, int height){
		super.setPixelSize(width, height);
		scroll.refresh();
	}

	public TreeNode getRootTreeNode(){
		return tree.getRootTreeNode();
	}
	
	public TreeModel getTreeModel(){
		return treeModel;
	}
	
	/**
	 * Return SelectionModel for CellTree.
	 */	
	public SelectionModel<TreeNodeInfo> getSelectionModel() {
		return treeModel.getSelectionModel();
	}	
	
	/**
	 * Follows parent links up to the model's root info (compared by identity, which is left out),
	 * then reverses. For root > A > B, getPath(B) gives [A, B]; for the root itself or null it
	 * gives an empty list.
	 */
	public ArrayList<TreeNodeInfo> getPath(TreeNodeInfo node){
		ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
		TreeNodeInfo current = node;
		while(current!=null && current!=treeModel.getRootInfo()){
			list.add(current);
			current = current.getParent();
		}
		Collections.reverse(list);
		return list;
	}
	
	public void writePath(ArrayList<TreeNodeInfo> list){
		StringBuffer sb = new StringBuffer();
		for(TreeNodeInfo node: list)
			sb.append("> "+ node.getUserObject().toString() + " ");
	}
	
	/**
	 * Opens one level per path element, matching children by equals, and stops when setChildOpen
	 * returns null. If no child matches at a level, the next element is searched under the same
	 * node.
	 */
	public void expandToNode(TreeNodeInfo tni){
		ArrayList<TreeNodeInfo> path = getPath(tni);		
		// search the same path in cellTree rootTreeNode;
		TreeNode node = tree.getRootTreeNode();
		for(int i=0;i<path.size();i++){
			boolean foundChild = false;
			for (int j=0;j<node.getChildCount() && !foundChild;j++){
				if (node.getChildValue(j).equals(path.get(i))){
					node = node.setChildOpen(j, true);
					if (node==null)
						return;
					foundChild = true;
				}
			}
		}
	}

	public void setAutoExpandOnSelection(boolean autoExpandOnSelection) {
		this.autoExpandOnSelection = autoExpandOnSelection;
	}	
	
	public void addContextMenuCommand(ContextMenuItem command){
		commands.add(command);
	}
	
	@Override
	public void activate(){
		scroll.refresh();
	}

	@Override
	public void onResize() {
		scroll.refresh();	
	}

	public void addNodeChild(TreeNodeInfo parent, TreeNodeInfo child){
		treeModel.addChild(parent, child);
	}
	
	/**
	 * The selection is read before removal so refreshView can restore it if the model still
	 * contains it, or clear it if not.
	 */
	public void removeNodeChild(TreeNodeInfo child){
		TreeNodeInfo oldSelection = treeModel.getSelected();
		treeModel.removeChild(child);
		refreshView(oldSelection);
	}
	
	public TreeNode findParentTreeNode(TreeNodeInfo nodeInfo){
		return findParentTreeNode(tree.getRootTreeNode(), nodeInfo);
	}
	
	/**
	 * Returns the node itself if its value equals nodeInfo, else the node with such a direct
	 * child, else searches depth-first by opening each non-leaf child. A branch that does not hold
	 * the match gets its earlier open state back, but the branches leading to a found result stay
	 * open. Returns null when nothing matches.
	 */
	private TreeNode findParentTreeNode(TreeNode treeNode,TreeNodeInfo nodeInfo){
		if(treeNode.getValue()!=null && treeNode.getValue().equals(nodeInfo))
			return treeNode;
		
		for (int i = 0; i < treeNode.getChildCount(); i++) 
			if (treeNode.getChildValue(i).equals(nodeInfo))
				return treeNode;

		for (int i = 0; i < treeNode.getChildCount(); i++) 
			if (!treeNode.isChildLeaf(i)){
				boolean isOpened = treeNode.isChildOpen(i);
				TreeNode childNode = treeNode.setChildOpen(i, true);
				TreeNode resultNode = findParentTreeNode(childNode, nodeInfo);
				if (resultNode!=null)
					return resultNode;
				treeNode.setChildOpen(i, isOpened);
			}
		return null;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}
	
	/**
	 * Registers on the external bus, so setEventBus must come first or the call throws a
	 * NullPointerException.
	 */
	public <H> HandlerRegistration addHandler(GwtEvent.Type<H> type, H handler){
		return eventBus.addHandler(type, handler);
	}
	
	/**
	 * Registers on the model's own bus, where TreeNodeClickEvents are fired.
	 */
	public <H extends EventHandler> HandlerRegistration addTreeHandler(GwtEvent.Type<H> type, H handler){
		return treeModel.getEventBus().addHandler(type, handler);
	}

	public void setTreeStructure(TreeNodeInfo root) {
		ArrayList<TreeNodeInfo> nodes = new ArrayList<TreeNodeInfo>(1);
		nodes.add(root);
		setTreeStructure(nodes);
	}
	
	/**
	 * Unlike refresh(List), this neither restores open nodes nor restores the previous selection;
	 * it just swaps the model contents and builds a new CellTree.
	 */
	public void setTreeStructure(ArrayList<TreeNodeInfo> nodes) {
		scroll.remove(tree);
		treeModel.setTreeStructure(nodes);
		createCellTree();
	}
	
	public void refresh(){
		treeModel.refresh();
	}
	
	public void refresh(TreeNodeInfo node){
		List<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
		list.add(node);
		refresh(list);
	}
	
	/**
	 * Replaces the model contents, then rebuilds through refreshView so open nodes and the
	 * still-present selection survive.
	 */
	public void refresh(List<TreeNodeInfo> nodes){
		TreeNodeInfo oldSelection = treeModel.getSelected();
		treeModel.setTreeStructure(nodes);
		refreshView(oldSelection);
	}
	
	public void refreshView() {
		refreshView(treeModel.getSelected());
	}
	/**
	 * The selection is cleared before the rebuild and set again only after reopening, and only if
	 * the model still contains it.
	 */
	private void refreshView(TreeNodeInfo oldSelection) {
		treeModel.setSelected(null,false);
		openedNodes.clear();
		try {
			// An IllegalStateException while reading or restoring open state ends that pass early
			// and is ignored, so the rebuild still goes on.
			if (!tree.getRootTreeNode().isDestroyed() && tree.getRootTreeNode().getChildCount()>0)
				mapOpenedNodes(tree.getRootTreeNode());
		} catch (IllegalStateException e) {}
		scroll.remove(tree);
		createCellTree();
		try {
			if (!tree.getRootTreeNode().isDestroyed() && treeModel.getRootInfo().getChildren().size()!=0)
				restoreOpenedNodes(tree.getRootTreeNode());
		} catch (IllegalStateException e) {}
		openedNodes.clear();
		treeModel.setSelected(treeModel.contains(oldSelection)?oldSelection:null,false);
		treeModel.setLoading(false);
		for(TreeCompleteHandler hdl:handlers){
			hdl.onRefreshComplete();
		}
	}
	
	/**
	 * setChildOpen(i, true) on a child that is already open returns its TreeNode, so the walk can
	 * descend into it. Closed children are stored as false, and restoreOpenedNodes only acts on
	 * true entries.
	 */
	private void mapOpenedNodes(TreeNode node){
		if(node == null)
			return;
		for (int i = 0; i < node.getChildCount(); i++) {
		    if (node.isChildOpen(i)){
		    	TreeNode childNode = node.setChildOpen(i, true);
		    	if (childNode!=null){
		    		openedNodes.put((TreeNodeInfo) childNode.getValue(), true);
		    		mapOpenedNodes(childNode);
		    	}
		    	else{
		    		openedNodes.put((TreeNodeInfo) node.getChildValue(i), false);
		    	}
		    }
		    else{
	    		openedNodes.put((TreeNodeInfo) node.getChildValue(i), false);
	    	}
		}
	}
	
	public void collapseTree(){
		collapseNode(tree.getRootTreeNode());
	}
	
	/**
	 * Depth-first: every open descendant is closed before the node above it.
	 */
	private void collapseNode(TreeNode node){
		for (int i = 0; i < node.getChildCount(); i++) 
		    if (node.isChildOpen(i)){
		    	collapseNode(node.setChildOpen(i, true));
		    	node.setChildOpen(i, false);
		    }
	}
	
	/**
	 * Lookup is by the map's key equality on TreeNodeInfo, so only nodes of the new structure that
	 * match a node open before are reopened; nodes not found in the map stay closed.
	 */
	private void restoreOpenedNodes(TreeNode node){
		if(node == null)
			return;
		for (int i = 0; i < node.getChildCount(); i++) {
			Boolean opened = openedNodes.get(node.getChildValue(i));
	    	if (opened!=null && opened)
	    		restoreOpenedNodes(node.setChildOpen(i, true));
		}
	}
	
	/**
	 * Negative values throw, zero just stops refreshing, and a positive value replaces any running
	 * timer. GWT Timer intervals are milliseconds, so 5000 calls refresh every five seconds.
	 */
	public void enableAutoRefresh(int refreshInterval){
		if (refreshInterval<0)
			throw new IllegalArgumentException();
		if (refreshInterval==0)
			disableAutoRefresh();
		else{
			disableAutoRefresh();
			timer  = new Timer(){
				@Override
				public void run() {
					refresh();
				}
			};
			timer.scheduleRepeating(refreshInterval);
		}
	}
	
	public void disableAutoRefresh(){
		if (timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	
	public void setSelected(TreeNodeInfo node){
		treeModel.setSelected(node);
	}
	
	public TreeNodeInfo getSelected(){
		return treeModel.getSelected();
	}

	/**
	 * Replaces the whole handler list with a new one holding only this handler.
	 */
	public void setTreeCompleteHandler(TreeCompleteHandler handler){
		handlers = new LinkedList<CustomTree.TreeCompleteHandler>();
		handlers.add(handler);
	}
	
	public void addTreeCompleteHandler(TreeCompleteHandler handler){
		handlers.add(handler);
	}
	
	public void removeTreeCompleteHandler(TreeCompleteHandler handler){
		handlers.remove(handler);
	}
	
	/**
	 * Kept in the list so it is added again to each CellTree made later, and added to the current
	 * one now.
	 */
	public void addOpenHandler(OpenHandler<TreeNode> handler){
		openHandlers.add(handler);
		tree.addOpenHandler(handler);
	}
	
	public void addCloseHandler(CloseHandler<TreeNode> handler){
		closeHandlers.add(handler);
		tree.addCloseHandler(handler);
	}
	
	public void setDoubleClickHandler(TreeDoubleClickHandler handler){
		handlerDoubleClick = handler;
	}
	
	/*set selection and pass an additional value along to the tree model
	 */
	public void setSelected(TreeNodeInfo node, Object nativeSelection) {
		treeModel.setSelected(node, nativeSelection);
	}

	public void scrollIntoView(TreeNodeInfo node){
		scrollIntoView(node,true);
	}
	
	/**
	 * A null node scrolls to the top-left corner; a node with an empty path, such as the root,
	 * changes nothing. The row position is read now, and the scroll is set in a deferred command.
	 */
	public void scrollIntoView(final TreeNodeInfo node,final boolean scrollHorizontal){
		if (node == null){
			scroll.setVerticalScrollPosition(0);
			scroll.setHorizontalScrollPosition(0);
			return;
		}
		final ArrayList<TreeNodeInfo> path = getPath(node);
		if (path.isEmpty())
			return;
		final int position = getNodePosition(tree.getRootTreeNode(),path,0,true);
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// center the node row vertically, indent 16px per level horizontally
				int ver = position*22 - (scroll.getContainerHeight()>>1);
				// Example: row 10 in a 300 px container gives 10*22 - 150 = 70 px down; a path of
				// three nodes gives (3-1)<<4 = 32 px across.
				int hor = (path.size()-1)<<4;
				scroll.setVerticalScrollPosition(ver);
				if(scrollHorizontal)
					scroll.setHorizontalScrollPosition(hor);
			}
		});
		
	}
	
	/**
	 * Recursive method for finding position of node in the tree
	 * @param tn - root TreeNode
	 * @param path - ArrayList of TreeNodeInfo objects representing tree path to the requested node
	 * @param depth - depth in previous parameter (path) array where tree iterator is searching for requested node
	 * @param searchNextDepth - boolean flag for start searching for deeper layers in previous parameter (path) array
	 * @return integer position inside treeNode objects
	 */
	private int getNodePosition(TreeNode tn,ArrayList<TreeNodeInfo> path,int depth,boolean searchNextDepth){
		// Counts visible rows: one per child, plus everything visible under each open child.
		// Branches off the path are counted with searchNextDepth false, so they add rows but never
		// match. Example: top-level X, open with two leaves, then A; for path [A], X gives 1, its
		// leaves bring it to 3, and A returns 4.
		int position = 0;
		boolean foundNextNodeInPath = false;
		for (int i = 0; i < tn.getChildCount() && !foundNextNodeInPath; i++) {
			position++;
			if (searchNextDepth && path.get(depth).equals(tn.getChildValue(i))){
				foundNextNodeInPath = true;
				if (path.size()-1==depth){
					return position;
				}
			}
		    if (tn.isChildOpen(i)){
		    	TreeNode childNode = tn.setChildOpen(i, true);
		    	if (childNode!=null)
		    		position += getNodePosition(childNode, path, depth+1, foundNextNodeInPath);
		    }
		}
		return position;
	}
}
