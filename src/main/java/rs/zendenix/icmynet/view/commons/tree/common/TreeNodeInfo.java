package rs.zendenix.icmynet.view.commons.tree.common;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.resources.client.ImageResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rs.zendenix.icmynet.utility.CommonDisplayItem;
import rs.zendenix.icmynet.utility.CommonDisplayTitle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;
import rs.zendenix.icmynet.view.commons.tree.UntaggedNode;
import rs.zendenix.icmynet.view.commons.tree.event.TreeNodeClickEvent;

/**
 * Tree node which supports adding elements. Tree node object holds all logic for adding children, changing image etc.
 * 
 */
public class TreeNodeInfo {
	protected TreeNodeInfo parent;
	protected Object userObject;
	protected ArrayList<TreeNodeInfo> children;
	protected ImageResource image;
	protected String tooltip;
	protected EventBus eventBus;
	protected ArrayList<ContextMenuItem> commands;
	protected boolean leaf;

	// click events of this node are not forwarded to the event bus
	protected boolean deafNode = false;

	// use this if we have fixed nodes on tree which can't be altered
	protected boolean staticNode = false;

	protected boolean highlight;

	/**
	 * Leaves children and commands null; a subclass using this constructor must call createInfo()
	 * before adding children, adding commands or copying the node.
	 */
	protected TreeNodeInfo() {
	}

	/**
	 * Create new tree node with simple string text
	 * 
	 * @param text
	 *            Node text
	 * @param leaf
	 *            Leaf or branch
	 */
	public TreeNodeInfo(String text, boolean leaf) {
		this(new CommonDisplayTitle(text), leaf);
	}

	/**
	 * Create new tree node with given object
	 * 
	 * @param userObject
	 *            Object to be rendered in tree node
	 * @param leaf
	 *            Leaf or branch
	 */
	public TreeNodeInfo(Object userObject, boolean leaf) {
		this.userObject = userObject;
		this.leaf = leaf;
		this.image = null;
		createInfo();
	}

	/**
	 * Create new tree node with simple string text and icon
	 * 
	 * @param text
	 *            Node text
	 * @param leaf
	 *            Leaf or branch
	 * @param image
	 *            Icon for node image
	 */
	public TreeNodeInfo(String text, boolean leaf, ImageResource image) {
		this(new CommonDisplayTitle(text), leaf, image);
	}

	/**
	 * Create new tree node with given object
	 * 
	 * @param userObject
	 *            Object to be rendered in tree node
	 * @param leaf
	 *            Leaf or branch
	 */
	public TreeNodeInfo(Object userObject, boolean leaf, ImageResource image) {
		this.userObject = userObject;
		this.leaf = leaf;
		this.image = image;
		createInfo();
	}

	/**
	 * Clone constructor
	 */
	public TreeNodeInfo(TreeNodeInfo copy) {
		this.parent = copy.parent;
		this.userObject = copy.userObject;
		// even if this is copy-constructor, we need new set of children
		this.children = new ArrayList<TreeNodeInfo>(copy.children);
		this.image = copy.image;
		this.tooltip = copy.tooltip;
		this.eventBus = copy.eventBus;
		this.commands = new ArrayList<ContextMenuItem>(copy.commands);
		this.leaf = copy.leaf;
		this.deafNode = copy.deafNode;
		this.staticNode = copy.staticNode;
		this.highlight = copy.highlight;
	}

	/**
	 * Init new tree node with default values
	 */
	protected void createInfo() {
		parent = null;
		// Clearing this list through getChildren() also resets leaf to true. Other list methods
		// change the list without touching leaf.
		children = new ArrayList<TreeNodeInfo>() {
			private static final long serialVersionUID = 1L;

			@Override
			public void clear() {
				super.clear();
				leaf = true;
			}
		};
		commands = new ArrayList<ContextMenuItem>();
	}

	/**
	 * @return Parent of this node
	 */
	public TreeNodeInfo getParent() {
		return parent;
	}

	/**
	 * @param userObject
	 *            Object to be rendered in tree node
	 */
	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public Object getUserObject() {
		return userObject;
	}

	/**
	 * Add new child
	 * 
	 * @param child
	 *            New child to be added
	 */
	public void addChild(TreeNodeInfo child) {
		// No duplicate check; adding the same node twice lists it twice. The child takes the bus
		// this node has now; a later setEventBus here does not reach existing children.
		children.add(child);
		// update parent
		child.setParent(this);
		// update event bus
		child.setEventBus(eventBus);
		// A node built as a leaf turns into a branch once it gets a child.
		leaf = false;
	}

	/**
	 * Add list of children
	 * 
	 * @param children
	 *            List of children
	 */
	public void addChildren(List<TreeNodeInfo> children) {
		for (TreeNodeInfo child : children) {
			addChild(child);
		}
	}

	public void removeChild(TreeNodeInfo child) {
		// Removes the first child equal by user object. The argument is detached from parent and
		// bus even if it was not in the list.
		children.remove(child);
		child.setParent(null);
		child.setEventBus(null);
		if (children.isEmpty()) {
			leaf = true;
		}
	}

	/**
	 * @return List of children for this node
	 */
	public List<TreeNodeInfo> getChildren() {
		// Live list: adding to it directly skips the parent, bus and leaf updates done by
		// addChild.
		return children;
	}

	/**
	 * Parent setter
	 * 
	 * @param parent
	 *            Parent of this node
	 */
	public void setParent(TreeNodeInfo parent) {
		this.parent = parent;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean isLeaf) {
		this.leaf = isLeaf;
	}

	/**
	 * @return Text of this tree node
	 */
	public String getText() {
		// Provide custom text in case of untagged node
		if (userObject instanceof UntaggedNode) {
			// Untagged nodes always show the localized label, whatever the user object holds.
			return CommonsMessages.instance.menuPanelUntagged();
		}
		// provide custom text for CommonDisplayItems
		if (userObject instanceof CommonDisplayItem) {
			return ((CommonDisplayItem) userObject).getDisplayText();
		}
		// userObject must not be null here, or this throws NullPointerException.
		return userObject.toString();
	}

	/**
	 * @return String representation of icon URL for current node
	 */
	public String getImageSafeUri() {
		// The item's own icon wins over image; a null icon falls back to image, then to null.
		if (userObject instanceof CommonDisplayItem) {
			String imgUri = ((CommonDisplayItem) userObject).getDisplayIconSafeUri();
			if (imgUri != null) {
				return imgUri;
			}
		}
		if (this.image != null) {
			return this.image.getSafeUri().asString();
		}
		return null;
	}

	public String getTooltip() {
		if (tooltip != null) {
			return tooltip;
		}
		// if there is no explicitly set tooltip, return text
		return getText();
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	public void fireEvent(TreeNodeClickEvent event) {
		// call custom processing, for overriding
		this.onClick();
		// onClick runs for deaf nodes and nodes without a bus too; only forwarding to the bus is
		// skipped.
		if (eventBus != null && !deafNode) {
			eventBus.fireEvent(event);
		}
	}

	public void onClick() {
		// do nothing
	}

	public void addContextMenuCommand(ContextMenuItem command) {
		commands.add(command);
	}

	/**
	 * Live list; changes to it change the node's context menu.
	 */
	public ArrayList<ContextMenuItem> getCommands() {
		return commands;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof TreeNodeInfo) {
			// Nodes are equal when their user objects are equal, so two nodes wrapping equal
			// objects match. A null userObject throws here.
			return userObject.equals(((TreeNodeInfo) obj).getUserObject());
		} else
			return false;
	}

	/**
	 * Follows equals, so maps keyed by nodes also find an equal node built later, as after a
	 * reload.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(userObject);
	}

	@Override
	public String toString() {
		return getText();
	}

	/**
	 * This setter only ever turns deafness on.
	 */
	public void setDeafNode() {
		deafNode = true;
	}

	public boolean isDeafNode() {
		return deafNode;
	}

	public boolean isStaticNode() {
		return staticNode;
	}

	public void setStaticNode(boolean staticNode) {
		this.staticNode = staticNode;
	}

	public boolean isHighlighted() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}
}
