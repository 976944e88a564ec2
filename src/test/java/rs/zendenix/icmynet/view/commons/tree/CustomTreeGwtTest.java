/*
 * Tests CustomTree on a LazyModel whose child loads wait until the test answers or fails them,
 * driving the tree through DOM clicks and right clicks. The tests cover lazy loading with loading
 * and failed placeholder nodes, retries, selection, context menus, refreshes that keep open nodes
 * and selection, auto-refresh timers, completion handlers, and handlers kept across a rebuilt
 * view. Each answer or fail consumes the oldest waiting load, so model.loads.get(0) names the next
 * pending one.
 */
package rs.zendenix.icmynet.view.commons.tree;

import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.click;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.find;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.label;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.node;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.rightClick;

import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;
import rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.LazyModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeModelHandler;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class CustomTreeGwtTest extends GWTTestCase {

	private TreeNodeInfo root;
	private LazyModel model;
	private CustomTree tree;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtSetUp() {
		root = node("Root", false);
		model = new LazyModel(root);
		tree = new CustomTree(model);
		RootPanel.get().add(tree);
	}

	@Override
	protected void gwtTearDown() {
		// Auto-refresh is switched off before the page is cleared, so a timer started by a test
		// does not go on refreshing the model.
		tree.disableAutoRefresh();
		RootPanel.get().clear();
	}

	private Element shown(String text) {
		return label(tree.getElement(), text);
	}

	public void testLoadsChildrenLazilyAndShowsLoadingAndFailedNodes() {
		assertTrue(model.loads.isEmpty());
		tree.expandToNode(root);
		assertEquals(root, model.loads.get(0));
		// Expanding the root queues one load and shows a loading placeholder until that load is
		// answered.
		assertNotNull(shown(CommonsMessages.instance.commonLoading()));

		model.answer(node("a", false), node("b", true));
		assertNull(shown(CommonsMessages.instance.commonLoading()));
		assertNotNull(shown("b"));

		TreeNodeInfo a = root.getChildren().get(0);
		tree.expandToNode(a);
		// The failed load of "a" leaves a failed placeholder; answered loads are removed from the
		// queue, so loads.get(0) after the click is the new request.
		model.fail();
		Element failed = shown(CommonsMessages.instance.commonLoadingFailed());
		assertNotNull(failed);
		// a click on the failed node loads its parent again
		click(failed, false);
		assertEquals(a, model.loads.get(0));
	}

	public void testClickSelectsAndRightClickOffersNodeAndTreeCommands() {
		tree.expandToNode(root);
		model.answer(node("a", true), node("b", true));
		click(shown("a"), false);
		assertEquals("a", tree.getSelected().getUserObject());

		final List<String> run = new ArrayList<String>();
		root.getChildren().get(1).addContextMenuCommand(new ContextMenuItem("Open", () -> run.add("open")));
		tree.addContextMenuCommand(new ContextMenuItem("Reload", () -> run.add("reload")));
		// "Open" belongs only to node "b" and "Reload" to the whole tree; the menu must offer
		// both, and clicking "Open" must run only its own command.
		rightClick(shown("b"));
		// no selection handler is registered, yet the right-clicked node gets selected
		assertEquals("b", tree.getSelected().getUserObject());
		assertNotNull(find(RootPanel.getBodyElement(), "contextItem", "Reload"));
		click(find(RootPanel.getBodyElement(), "contextItem", "Open"), false);
		assertEquals("[open]", run.toString());
	}

	public void testRefreshKeepsOpenNodesAndSelection() {
		tree.expandToNode(root);
		model.answer(node("a", false), node("b", true));
		tree.expandToNode(root.getChildren().get(0));
		model.answer(node("a1", true));
		TreeNodeInfo oldB = root.getChildren().get(1);
		tree.setSelected(oldB);

		// node() makes nodes with equal text equal, so the new "a" and "b" match the old ones: "a"
		// stays open, showing "a1", and the selection moves to the new "b" instance.
		tree.refresh();
		assertEquals(root, model.loads.get(0));
		// the loader answers with new nodes for the same objects
		TreeNodeInfo a = node("a", false);
		a.addChild(node("a1", true));
		model.answer(a, node("b", true));
		assertNotNull(shown("a1"));
		assertEquals(oldB, tree.getSelected());
		assertNotSame(oldB, tree.getSelected());
	}

	public void testLoaderAnsweringWithTheNodesOwnChildrenKeepsThem() {
		tree.expandToNode(root);
		root.addChild(node("a", true));
		// The loader answers with the very list that holds the node's children, which must be
		// neither cleared nor doubled; the count stays at one after the first load and after a
		// refresh.
		model.handlers.remove(0).onResponse(model.loads.remove(0), root.getChildren());
		assertEquals(1, root.getChildren().size());
		assertNotNull(shown("a"));
		tree.refresh();
		root.addChild(node("a", true));
		model.handlers.remove(0).onResponse(model.loads.remove(0), root.getChildren());
		assertEquals(1, root.getChildren().size());
	}

	public void testRightClickOnADeeperNodeOfATreeBuiltByItsConstructorSelectsIt() {
		TreeNodeInfo top = node("Top", false);
		top.addChild(node("child", true));
		CustomTree built = new CustomTree(top);
		RootPanel.get().add(built);
		built.expandToNode(top);
		// only the tree's handler on the model's bus selects on a right click
		rightClick(label(built.getElement(), "child"));
		assertEquals(top.getChildren().get(0), built.getSelected());
	}

	public void testEnablingAutoRefreshAgainReplacesTheTimer() {
		// Enabling twice with a 20 ms period and then disabling must leave no timer running: after
		// 200 ms the model must not have been refreshed once, which fails if the first timer
		// outlived the second enable.
		tree.enableAutoRefresh(20);
		tree.enableAutoRefresh(20);
		tree.disableAutoRefresh();
		delayTestFinish(5000);
		new Timer() {
			@Override
			public void run() {
				assertEquals(0, model.refreshes);
				finishTest();
			}
		}.schedule(200);
	}

	public void testFailedNodeIsRetriedAfterAnotherNodeLoaded() {
		tree.expandToNode(root);
		model.answer(node("a", false), node("b", false));
		TreeNodeInfo a = root.getChildren().get(0);
		tree.expandToNode(a);
		// The failed state of "a" must survive a later successful load of "b"'s children, so
		// clicking the failed placeholder still retries "a".
		model.fail();
		tree.expandToNode(root.getChildren().get(1));
		model.answer(node("b1", true));
		click(shown(CommonsMessages.instance.commonLoadingFailed()), false);
		assertEquals(a, model.loads.get(0));
	}

	public void testCancelledRefreshStillReportsCompletion() {
		final List<String> done = new ArrayList<String>();
		tree.addTreeCompleteHandler(new CustomTree.TreeCompleteHandler() {
			@Override
			public void onLoadComplete() {
			}

			@Override
			public void onRefreshComplete() {
				done.add("refreshed");
			}
		});
		tree.refresh();
		// Cancelling the refresh's load must still report onRefreshComplete, exactly once.
		model.handlers.remove(0).onCancel();
		assertEquals("[refreshed]", done.toString());
	}

	public void testRefreshOfAnEmptyRootAnsweredAtOnceKeepsTheChildren() {
		final List<TreeNodeInfo> cache = new ArrayList<TreeNodeInfo>();
		// This model answers synchronously inside loadChildInfos, and a load made while the cache
		// is empty gets no answer at all; the refresh after filling the cache must leave exactly
		// the cached children on the root.
		CustomTree cached = new CustomTree(new TreeModel() {
			@Override
			public void loadChildInfos(TreeNodeInfo node, TreeModelHandler handler) {
				// answers at once, once the cache holds something
				if (!cache.isEmpty()) {
					handler.onResponse(node, new ArrayList<TreeNodeInfo>(cache));
				}
			}
		});
		RootPanel.get().add(cached);
		cache.add(node("a", true));
		cached.refresh();
		assertEquals(cache, cached.getTreeModel().getRootInfo().getChildren());
	}

	public void testOpenHandlerStillHearsAfterTheViewIsRebuilt() {
		final List<Object> opened = new ArrayList<Object>();
		// The handler is added before refreshView rebuilds the view and must still be told when
		// the root opens.
		tree.addOpenHandler(event -> opened.add(event.getTarget().getValue()));
		tree.refreshView();
		tree.expandToNode(root);
		assertEquals(root, opened.get(0));
	}

	public void testNodesWithoutAKeyProviderAreFoundForSelection() {
		// Two separate UniqueKeyTreeNodeInfo instances with the same user object, the second found
		// by equality when selecting; the cast makes the calls use the Object-parameter
		// constructor.
		tree.setTreeStructure(new UniqueKeyTreeNodeInfo((Object) "a", true));
		tree.setSelected(new UniqueKeyTreeNodeInfo((Object) "a", true));
		assertEquals("a", tree.getSelected().getUserObject());
	}
}
