/*
 * Carries one tree node to handlers of a selection change. The event bus matches handlers by the
 * shared TYPE and then calls dispatch, which passes this event to onSelectionChange, where
 * getSelectedNode returns the stored node.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class CustomTreeSelectionChangeEvent extends GwtEvent<CustomTreeSelectionChangeHandler> {
	/**
	 * A single static instance, so getType and getAssociatedType return the same key that handlers
	 * register under.
	 */
	public static final GwtEvent.Type<CustomTreeSelectionChangeHandler> TYPE = new GwtEvent.Type<CustomTreeSelectionChangeHandler>();

	// Node that is selected on our tree
	private TreeNodeInfo node;

	public CustomTreeSelectionChangeEvent(TreeNodeInfo node) {
		this.node = node;
	}

	public static GwtEvent.Type<CustomTreeSelectionChangeHandler> getType() {
		return TYPE;
	}

	/**
	 * @return Node which is selected on our tree
	 */
	public TreeNodeInfo getSelectedNode() {
		return node;
	}

	@Override
	protected void dispatch(CustomTreeSelectionChangeHandler handler) {
		handler.onSelectionChange(this);
	}

	@Override
	public GwtEvent.Type<CustomTreeSelectionChangeHandler> getAssociatedType() {
		return TYPE;
	}
}
