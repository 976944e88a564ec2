package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * Click on a tree node. The browser event is kept so handlers can tell which mouse button was
 * used.
 */
public class TreeNodeClickEvent extends GwtEvent<TreeNodeClickHandler> {
	public static final GwtEvent.Type<TreeNodeClickHandler> TYPE = new GwtEvent.Type<TreeNodeClickHandler>();

	private TreeNodeInfo node;
	private NativeEvent nativeEvent;

	public TreeNodeClickEvent(TreeNodeInfo node, NativeEvent event) {
		this.node = node;
		this.nativeEvent = event;
	}

	public static GwtEvent.Type<TreeNodeClickHandler> getType() {
		return TYPE;
	}

	public TreeNodeInfo getNode() {
		return node;
	}

	public NativeEvent getNativeEvent() {
		return nativeEvent;
	}

	/**
	 * Check if left mouse button is clicked
	 * 
	 * @return true if left mouse button is clicked
	 */
	public boolean isLeftButton() {
		// The native event must not be null; both button checks read it directly.
		return nativeEvent.getButton() == com.google.gwt.dom.client.NativeEvent.BUTTON_LEFT;
	}

	/**
	 * Check if right mouse button is clicked
	 * 
	 * @return true if right mouse button is clicked
	 */
	public boolean isRightButton() {
		return nativeEvent.getButton() == com.google.gwt.dom.client.NativeEvent.BUTTON_RIGHT;
	}

	@Override
	protected void dispatch(TreeNodeClickHandler handler) {
		handler.onClick(this);
	}

	@Override
	public GwtEvent.Type<TreeNodeClickHandler> getAssociatedType() {
		return TYPE;
	}
}
