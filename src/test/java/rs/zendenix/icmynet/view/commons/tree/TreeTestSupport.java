package rs.zendenix.icmynet.view.commons.tree;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.view.commons.tree.common.TreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeModelHandler;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * Test helpers: a lazy model whose loads wait for the test to answer them, and mouse events on the
 * elements the widgets render.
 */
public class TreeTestSupport {

	public static class LazyModel extends TreeModel {
		public final List<TreeNodeInfo> loads = new ArrayList<TreeNodeInfo>();
		public final List<TreeModelHandler> handlers = new ArrayList<TreeModelHandler>();
		public int refreshes;

		public LazyModel(TreeNodeInfo root) {
			super(root);
		}

		@Override
		public void loadChildInfos(TreeNodeInfo node, TreeModelHandler handler) {
			loads.add(node);
			handlers.add(handler);
		}

		@Override
		public void refresh() {
			refreshes++;
			super.refresh();
		}

		/** Answers the oldest waiting load with the given children. */
		public void answer(TreeNodeInfo... children) {
			handlers.remove(0).onResponse(loads.remove(0), new ArrayList<TreeNodeInfo>(Arrays.asList(children)));
		}

		public void fail() {
			handlers.remove(0).onFailure(loads.remove(0));
		}
	}

	/** A node whose user object is the text itself, so that nodes with the same text are equal. */
	public static TreeNodeInfo node(String text, boolean leaf) {
		return new TreeNodeInfo((Object) text, leaf);
	}

	/** The first element under root with the class name and exactly the text, or null. */
	public static Element find(Element root, String className, String text) {
		NodeList<Element> all = root.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = all.getItem(i);
			if (e.getClassName() != null && (" " + e.getClassName() + " ").contains(" " + className + " ")
					&& text.equals(e.getInnerText())) {
				return e;
			}
		}
		return null;
	}

	/** The label of a tree node, or null when the node is not shown. */
	public static Element label(Element root, String text) {
		return find(root, "iconTreeCellLabel", text);
	}

	public static void click(Element element, boolean ctrl) {
		element.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 5, 5, ctrl, false, false, false));
	}

	public static void rightClick(Element element) {
		element.dispatchEvent(Document.get().createMouseEvent("contextmenu", true, true, 1, 0, 0, 5, 5, false, false,
				false, false, NativeEvent.BUTTON_RIGHT, null));
	}
}
