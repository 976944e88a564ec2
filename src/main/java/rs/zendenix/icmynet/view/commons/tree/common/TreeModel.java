/*
 * Adapts a tree of TreeNodeInfo objects to GWT's TreeViewModel, keeping one ListDataProvider per
 * parent node in hashDataProvider so the tree widget can show each level. When an opened node has
 * no children, getNodeInfo starts the abstract loadChildInfos and shows a single loading
 * placeholder. The loader's answer then arrives through getNodeListResponse, or loadingFailed puts
 * in a clickable error node that reloads the parent. One SimpleEventBus is handed to every node
 * that joins the tree. Selection uses either a single or a multi selection model, fixed at
 * construction, so the getters and setters for the other mode must not be called.
 */
package rs.zendenix.icmynet.view.commons.tree.common;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.ProvidesKey;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SelectionModel;
import com.google.gwt.view.client.SingleSelectionModel;
import com.google.gwt.view.client.TreeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.tree.resource.CustomTreeBundle;

public abstract class TreeModel implements TreeViewModel {
	
	/**
	 * Only one of these two is created, chosen by the multiSelection flag in createModel; the
	 * other stays null.
	 */
	protected SingleSelectionModel<TreeNodeInfo> singleSelectionModel = null;
	protected MultiSelectionModel<TreeNodeInfo> multiSelectionModel = null;
	/**
	 * The registration and the handler are kept together so the silent setSelected variants can
	 * detach the handler and register the same one again.
	 */
	protected HandlerRegistration selectionHR;
	protected SelectionChangeEvent.Handler selectionHandler;
	protected boolean multiSelection;
	
	/**
	 * Set only by the no-argument constructor; refresh then reloads the children of rootInfo
	 * itself rather than of each visible top-level node.
	 */
	protected boolean emptyRoot = false;
	
	/**
	 * Set true whenever a load is started here; only setLoading sets it back to false.
	 */
	protected boolean loading = false;
	
	/**
	 * Invisible root; its children are the top-level nodes the widget shows.
	 */
	protected TreeNodeInfo rootInfo;
	protected TreeNodeInfo loadingInfo;
	protected TreeNodeInfo loadingFailed;
	
	/**
	 * Node whose last load failed; the error node's click handler reloads it.
	 */
	protected TreeNodeInfo failedValue = null;
	
	protected EventBus eventBus;
	
	/**
	 * Keyed by the parent node, so lookups depend on TreeNodeInfo's equals and hashCode.
	 */
	protected HashMap<TreeNodeInfo, ListDataProvider<TreeNodeInfo>> hashDataProvider;
	protected LoadCompleteHandler loadHandler;
	/**
	 * refresh dereferences this, so setRefreshCompleteHandler must be called before refresh.
	 */
	protected RefreshCompleteHandler refreshHandler;
	
	/**
	 * Starts with no top-level nodes; they are expected to come from refresh, which loads the
	 * children of rootInfo.
	 */
	public TreeModel() {
		emptyRoot = true;
		createModel(false, null);
	}
	
	public TreeModel(TreeNodeInfo treeNodeInfo) {
		this(treeNodeInfo, false);
	}
	
	public TreeModel(TreeNodeInfo treeNodeInfo, ProvidesKey<TreeNodeInfo> keyProvider) {
		this(treeNodeInfo, false, keyProvider);
	}
	
	public TreeModel(TreeNodeInfo treeNodeInfo, boolean multiSelection) {
		this(treeNodeInfo, multiSelection, null);
	}
	
	public TreeModel(TreeNodeInfo treeNodeInfo, boolean multiSelection, ProvidesKey<TreeNodeInfo> keyProvider) {
		// Must run first, because it creates rootInfo and the event bus used by the next two
		// lines.
		createModel(multiSelection, keyProvider);
		rootInfo.addChild(treeNodeInfo);
		// Gives the bus to the whole subtree passed in, not only to its top node.
		setEventBusToNodes(rootInfo);
	}
	
	public TreeModel(List<TreeNodeInfo> treeNodeInfos) {
		this(treeNodeInfos, false);
	}
	
	public TreeModel(List<TreeNodeInfo> treeNodeInfos, boolean multiSelection) {
		createModel(multiSelection, null);
		
		for (TreeNodeInfo treeNodeInfo : treeNodeInfos) {
			rootInfo.addChild(treeNodeInfo);
		}
		setEventBusToNodes(rootInfo);
	}

	private void createModel(boolean multiSelection, ProvidesKey<TreeNodeInfo> keyProvider) {
		eventBus = new SimpleEventBus();
		
		rootInfo = new RootTreeNodeInfo();
		// Both placeholder nodes are shared by every parent for the life of the model.
		loadingInfo = new TreeNodeInfo(CommonsMessages.instance.commonLoading(), true, CustomTreeBundle.instance.loadingIcon());
		loadingFailed = new TreeNodeInfo(CommonsMessages.instance.commonLoadingFailed(), true, CustomTreeBundle.instance.errorIcon()) {
			@Override
			public void onClick() {
				failedValue.getChildren().clear();
				setSelected(failedValue);
				getNodeInfo(failedValue);
			}
		};
		loadingFailed.setDeafNode();
		loadingFailed.setEventBus(eventBus);
		
		hashDataProvider = new HashMap<TreeNodeInfo, ListDataProvider<TreeNodeInfo>>();
		// The root gets its provider up front; other parents get one lazily the first time they
		// are shown or given a child.
		hashDataProvider.put(rootInfo, new ListDataProvider<TreeNodeInfo>());
		
		rootInfo.setEventBus(eventBus);
		
		this.multiSelection = multiSelection;
		
		if (multiSelection) {
			multiSelectionModel = new MultiSelectionModel<TreeNodeInfo>(keyProvider);
		} else {
			singleSelectionModel = new SingleSelectionModel<TreeNodeInfo>(keyProvider);
		}
	}
	
	@Override
	public <T> NodeInfo<TreeNodeInfo> getNodeInfo(T value) {
		TreeNodeInfo node = (TreeNodeInfo) value;
			
		if (!node.getChildren().isEmpty()) {
			return getNodeList(node);
		} else {
			loading = true;
			loadChildInfos(node, loadHandler);
			return getNodeListLoading(node);
		}
	}

	/**
	 * With emptyRoot, the top level itself is reloaded. Otherwise each non-static top-level node
	 * is reloaded, and incCallCnt is called once per load started; for example three top-level
	 * nodes, one static, give two calls and two loads.
	 */
	public void refresh() {
		if (emptyRoot) {
			loading = true;
			refreshHandler.incCallCnt();
			// Cleared before the load, because a loader may answer at once.
			rootInfo.children.clear();
			loadChildInfos(rootInfo, refreshHandler);
		} else {
			for (TreeNodeInfo visibleRoot : rootInfo.getChildren()) {
				if (!visibleRoot.isStaticNode()) {
					refreshHandler.incCallCnt();
					// Snapshot taken before the clear, which empties this same list, so the loader
					// can still see the previous children.
					List<TreeNodeInfo> oldNodeChildren = new ArrayList<TreeNodeInfo>(visibleRoot.children);
					loading = true;
					visibleRoot.children.clear();
					loadChildInfos(visibleRoot, oldNodeChildren, refreshHandler);
				}
			}
		}
	}
	
	public void clearChildren() {
		// Empties only the first top-level node; with no top-level nodes get(0) throws
		// IndexOutOfBoundsException.
		rootInfo.getChildren().get(0).children.clear();
	}
	
	/**
	 * The old children are ignored here; subclasses may override this to use them.
	 */
	public void loadChildInfos(TreeNodeInfo node, List<TreeNodeInfo> oldNodeChildren, TreeModelHandler handler) {
		loadChildInfos(node, handler);
	}
	
	/**
	 * Implementations load the node's children and report the result to the given handler.
	 */
	public abstract void loadChildInfos(TreeNodeInfo node, TreeModelHandler handler);
	
	@Override
	public boolean isLeaf(Object value) {
		return ((TreeNodeInfo)value).isLeaf();
	}
	
	public SelectionModel<TreeNodeInfo> getSelectionModel() {
		return multiSelection ? multiSelectionModel : singleSelectionModel;
	}
	
	public void clearSingleSelection() {
		if (singleSelectionModel != null) {
			singleSelectionModel.clear();
		}
	}
	
	public void addLoadCompleteHandler(LoadCompleteHandler handler) {
		this.loadHandler = handler;
		// Gives the handler a reference back to this model.
		loadHandler.setTreeModel(this);
	}
	
	public HandlerRegistration addSelectionChangeHandler(SelectionChangeEvent.Handler handler) {
		selectionHandler = handler;
		// Only the latest handler is remembered for the silent setSelected paths.
		selectionHR = getSelectionModel().addSelectionChangeHandler(handler);
		return selectionHR;
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeListLoading(TreeNodeInfo value) {
		return getNodeListLoading(value, null); 
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeListLoading(TreeNodeInfo value, ImageResource icon) {
		// The leaf flag is saved and restored around the clear, so a node shown as loading keeps
		// its leaf state.
		boolean leaf = value.isLeaf();
		value.getChildren().clear();
		value.setLeaf(leaf);
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>(1);
		list.add(loadingInfo);
		// The provider now shows a one-element list of the placeholder, not the node's own
		// children list; addChild later points it back at the real children.
		provider.setList(list);
		if (icon == null) {
			return new NodeList<TreeNodeInfo>(provider, getSelectionModel(), null);
		} else {
			return new NodeList<TreeNodeInfo>(provider, icon, getSelectionModel(), null);
		}
	}
	
	protected void getNodeListResponse(TreeNodeInfo parent) {
		getNodeListResponse(parent, parent.getChildren());
	}
	
	protected void getNodeListResponse(TreeNodeInfo parent, List<TreeNodeInfo> children) {
		// A successful response for the failed node forgets it; other nodes' responses keep it.
		if (parent.equals(failedValue)) {
			failedValue = null;
		}
		// Copied first, since children may be the parent's own list, which the clear empties.
		children = new ArrayList<TreeNodeInfo>(children);
		parent.getChildren().clear();
		for (TreeNodeInfo child : children) {
			addChild(parent, child);
		}
		// Gives the bus to the new children and all their descendants.
		setEventBusToNodes(parent);
	}
	
	protected void loadingFailed(TreeNodeInfo value) {
		// Recorded so the error node's click knows which node to reload; the error node becomes
		// the node's only child.
		failedValue = value;
		value.getChildren().clear();
		value.addChild(loadingFailed);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value) {
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		// The provider is given the node's own children list, so it lists every child, not a copy
		// made at this moment.
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, ImageResource icon) {
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, icon, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, TreeNodeInfo obj) {
		// Adds obj only when no equal child exists, and gives it the bus; the provider still lists
		// all of the parent's children.
		if (!value.getChildren().contains(obj)) {
			value.addChild(obj);
			obj.setEventBus(eventBus);
		}
		ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
		list.add(obj);
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, TreeNodeInfo obj, ImageResource icon) {
		if (!value.getChildren().contains(obj)) {
			value.addChild(obj);
			obj.setEventBus(eventBus);
		}
		ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
		list.add(obj);
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, icon, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, TreeNodeInfo obj, AbstractCell<TreeNodeInfo> cell) {
		if (!value.getChildren().contains(obj)) {
			value.addChild(obj);
			obj.setEventBus(eventBus);
		}
		ArrayList<TreeNodeInfo> list = new ArrayList<TreeNodeInfo>();
		list.add(obj);
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, cell, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, ArrayList<TreeNodeInfo> list) {
		// Merges each list element that is not already an equal child, in list order; existing
		// children stay.
		for (int i=0;i<list.size();i++) {
			if (!value.getChildren().contains(list.get(i))) {
				value.addChild(list.get(i));
				list.get(i).setEventBus(eventBus);
			}
		}
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, ArrayList<TreeNodeInfo> list, ImageResource icon) {
		for (int i=0;i<list.size();i++) {
			if (!value.getChildren().contains(list.get(i))) {
				value.addChild(list.get(i));
				list.get(i).setEventBus(eventBus);
			}
		}
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, icon, getSelectionModel(), null);
	}
	
	protected NodeInfo<TreeNodeInfo> getNodeList(TreeNodeInfo value, ArrayList<TreeNodeInfo> list, AbstractCell<TreeNodeInfo> cell) {
		for (int i=0;i<list.size();i++) {
			if (!value.getChildren().contains(list.get(i))) {
				value.addChild(list.get(i));
				list.get(i).setEventBus(eventBus);
			}
		}
		ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(value);
		if (provider == null) {
			provider = new ListDataProvider<TreeNodeInfo>();
			hashDataProvider.put(value, provider);
		}
		provider.setList(value.getChildren());
		return new NodeList<TreeNodeInfo>(provider, cell, getSelectionModel(), null);
	}
	
	public EventBus getEventBus() {
		return eventBus;
	}
	
	public TreeNodeInfo getSelected() {
		// Single-selection mode only.
		return singleSelectionModel.getSelectedObject();
	}
	
	public Set<TreeNodeInfo> getSelectedSet() {
		// Multi-selection mode only.
		return multiSelectionModel.getSelectedSet();
	}
	
	/**
	 * Without fireEvent, a registered handler is removed around the change so it never sees it.
	 */
	public void setSelected(TreeNodeInfo node, boolean fireEvent) {
		// With no registered handler there is nothing to mute, so both cases select directly.
		if (fireEvent || selectionHR == null) {
			setSelected(node);
		} else {
			if (selectionHR != null) {
				selectionHR.removeHandler();
				setSelected(node);
				Object selected = multiSelection ? getSelectedSet() : getSelected();
				// The new registration replaces the removed one, so a later silent call can remove
				// it again.
				selectionHR = getSelectionModel().addSelectionChangeHandler(selectionHandler);
			}
		}
	}
	
	public void setSelected(TreeNodeInfo node, boolean fireEvent, boolean selected) {
		// Same muting as the two-argument form; the selected flag chooses between selecting and
		// deselecting.
		if (fireEvent || selectionHR == null) {
			if (selected) {
				setSelected(node);
			} else {
				setUnselected(node);
			}
		} else {
			if (selectionHR != null) {
				selectionHR.removeHandler();
				if (selected) {
					setSelected(node);
				} else {
					setUnselected(node);
				}
				Object selected2 = multiSelection ? getSelectedSet() : getSelected();
				selectionHR = getSelectionModel().addSelectionChangeHandler(selectionHandler);
			}
		}
	}
	
	/**
	 * In single mode the equal node found in the tree is selected, or null when none matches.
	 * Multi mode selects node exactly as passed, and null clears the selection.
	 */
	public void setSelected(TreeNodeInfo node) {
		TreeNodeInfo newSelection = null;
		if (node != null) {
			// Matches by equals anywhere below rootInfo; rootInfo itself is never compared.
			newSelection = findTreeNodeInfo(rootInfo, node);
		}
		
		if (multiSelection) {
			if (node == null) {
				multiSelectionModel.clear();
			} else {
				multiSelectionModel.setSelected(node, true);
			}
		} else {
			singleSelectionModel.setSelected(newSelection, true);
		}
	}
	
	public void setUnselected(TreeNodeInfo node) {
		TreeNodeInfo newSelection = null;
		if (node != null) {
			newSelection = findTreeNodeInfo(rootInfo, node);
		}
		
		if (multiSelection) {
			// Multi mode deselects node as passed; single mode deselects the equal node found in
			// the tree, or null when none matches.
			multiSelectionModel.setSelected(node, false);
		} else {
			singleSelectionModel.setSelected(newSelection, false);
		}
	}
	
	public void setSelected(TreeNodeInfo node, Object userObject)  {
		// Searches only below node, by user object; when nothing matches, the selection is left
		// unchanged.
		TreeNodeInfo found = findTreeNodeInfoWithUserObject(node, userObject);
		if( found!=null ) {
			setSelected(found);
		}
	}
	
	public void setSelectedSet(Set<TreeNodeInfo> nodes, boolean fireEvent) {
		// Same muting as setSelected(node, fireEvent), applied to a whole set.
		if (fireEvent || selectionHR == null) {
			setSelectedSet(nodes);
		} else {
			if (selectionHR != null) {
				selectionHR.removeHandler();
				setSelectedSet(nodes);
				Object selected = getSelectedSet();
				selectionHR = getSelectionModel().addSelectionChangeHandler(selectionHandler);
			}
		}
	}
	
	public void setSelectedSet(Set<TreeNodeInfo> nodes) {
		// Adds to the current selection without clearing it; multi-selection mode only.
		for (TreeNodeInfo node : nodes) {
			multiSelectionModel.setSelected(node, true);
		}
	}
	
	public void clearSelectedSet() {
		multiSelectionModel.clear();
	}
	
	public ArrayList<TreeNodeInfo> getSelectedList() {
		// A copy, so changes by the caller do not alter the selection.
		return new ArrayList<TreeNodeInfo>(multiSelectionModel.getSelectedSet());
	}
	
	/**
	 * Drops every provider, then gives the root a new one over its now-empty children list.
	 */
	public void clearTreeStructure() {
		rootInfo.getChildren().clear();
		
		hashDataProvider.clear();
		ListDataProvider<TreeNodeInfo> provider = new ListDataProvider<TreeNodeInfo>();
		provider.setList(rootInfo.getChildren());
		hashDataProvider.put(rootInfo, provider);
	}
	
	/**
	 * Replaces the top level; the root provider is given the children only after they are added,
	 * and refresh pushes the new list to its displays.
	 */
	public void setTreeStructure(List<TreeNodeInfo> nodes) {
		rootInfo.getChildren().clear();
		
		hashDataProvider.clear();
		ListDataProvider<TreeNodeInfo> rootProvider = new ListDataProvider<TreeNodeInfo>();
		hashDataProvider.put(rootInfo, rootProvider);
		
		for (TreeNodeInfo treeNodeInfo : nodes) {
			rootInfo.addChild(treeNodeInfo);
		}
		setEventBusToNodes(rootInfo);
		
		rootProvider.setList(rootInfo.getChildren());
		rootProvider.refresh();
	}
	
	/**
	 * Depth-first over the whole subtree; parent itself is not given the bus.
	 */
	protected void setEventBusToNodes(TreeNodeInfo parent) {
		for (TreeNodeInfo node : parent.getChildren()) {
			node.setEventBus(eventBus);
			setEventBusToNodes(node);
		}
	}
	
	/**
	 * The given node becomes a top-level child of rootInfo if no equal node is there yet.
	 */
	protected <T> NodeInfo<TreeNodeInfo> getRootNode(TreeNodeInfo root, ImageResource imageResource) {
		return getNodeList(rootInfo, root, imageResource);
	}
	
	protected <T> NodeInfo<TreeNodeInfo> getRootNode(TreeNodeInfo root) {
		return getNodeList(rootInfo, root);
	}
	
	protected <T> NodeInfo<TreeNodeInfo> getRootNode(TreeNodeInfo root, AbstractCell<TreeNodeInfo> cell) {
		return getNodeList(rootInfo, root, cell);
	}
	
	public boolean contains(TreeNodeInfo value) {
		if (value == null) return false;
		
		// rootInfo's user object is compared before the tree search, which never looks at
		// rootInfo.
		if (rootInfo.getUserObject().equals(value.getUserObject())) {
			return true;
		}
		
		return (findTreeNodeInfo(rootInfo, value) != null);
	}
	
	/**
	 * Compares all direct children before descending, then searches subtrees depth-first in order;
	 * for root with children [A with child C, B], searching for B returns B without entering A.
	 * node itself is never compared.
	 */
	private TreeNodeInfo findTreeNodeInfo( TreeNodeInfo node, TreeNodeInfo value) {
		// leaf or without subnodes
		if( node.getChildren().isEmpty() ) {
			return null;
		}
		
		// check direct children first
		for (TreeNodeInfo child : node.getChildren()) {
			if ( child.equals(value)) {
				return child;
			}
		}
		
		// search subtrees with recursion
		for( int i=0; i<node.getChildren().size(); i++ ) {
			TreeNodeInfo result = findTreeNodeInfo(node.getChildren().get(i), value);
			if( result!=null) {
				return result;
			}
		}
		
		return null;
	}
	
 	public TreeNodeInfo findTreeNodeInfoWithUserObject(Object userObject) {
		return findTreeNodeInfoWithUserObject(rootInfo, userObject);
	}
	
	private TreeNodeInfo findTreeNodeInfoWithUserObject( TreeNodeInfo node, Object userObject ) {
		// leaf or without subnodes
		if( node.getChildren().isEmpty() ) {
			return null;
		}
		
		// check direct children first
		for (TreeNodeInfo child : node.getChildren()) {
			// equals is called on the child's user object, so every child searched must have a
			// non-null user object.
			if ( child.getUserObject().equals(userObject)) {
				return child;
			}
		}
		
		// search subtrees with recursion
		for( int i=0; i<node.getChildren().size(); i++ ) {
			TreeNodeInfo result = findTreeNodeInfoWithUserObject(node.getChildren().get(i), userObject);
			if( result!=null) {
				return result;
			}
		}
		
		return null;
	}
	
	public TreeNodeInfo getRootInfo() {
		return rootInfo;
	}
	
	public void addChild(TreeNodeInfo parent, TreeNodeInfo child) {
		// A child equal to an existing one is ignored, leaving the parent's list and provider
		// unchanged.
		if (!parent.getChildren().contains(child)) {
			parent.addChild(child);
			ListDataProvider<TreeNodeInfo> provider = hashDataProvider.get(parent);
			if (provider == null) {
				provider = new ListDataProvider<TreeNodeInfo>();
				hashDataProvider.put(parent, provider);
			}
			provider.setList(parent.getChildren());
		}
	}
	
	public void removeChild(TreeNodeInfo child) {
		// child must have a parent. Providers of the whole subtree are removed, descendants before
		// their parents, then the child is detached and its own provider dropped.
		TreeNodeInfo parent = child.getParent();
		clearAllChildrenProviders(child);
		parent.removeChild(child);
		hashDataProvider.remove(child);
	}
	
	/**
	 * Removes the providers of node's descendants only; node's own provider is left for the
	 * caller.
	 */
	private void clearAllChildrenProviders(TreeNodeInfo node) {
		for (TreeNodeInfo child : node.getChildren()) {
			clearAllChildrenProviders(child);
			hashDataProvider.remove(child);
		}
	}

	public void setRefreshCompleteHandler(RefreshCompleteHandler refreshCompleteHandler) {
		this.refreshHandler = refreshCompleteHandler;
		// Gives the handler a reference back to this model.
		refreshHandler.setTreeModel(this);
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	
}
