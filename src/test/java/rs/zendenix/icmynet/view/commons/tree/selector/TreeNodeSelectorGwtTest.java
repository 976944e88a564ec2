/*
 * Tests TreeNodeSelector with a lookup strategy for devices in groups. It selects a device already
 * loaded, one whose group loads later, and a component once its device loads; the later two finish
 * inside the callback passed to with.
 */
package rs.zendenix.icmynet.view.commons.tree.selector;

import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.node;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.Collections;
import java.util.List;

import rs.zendenix.icmynet.view.commons.tree.CustomTree;
import rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.LazyModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class TreeNodeSelectorGwtTest extends GWTTestCase {

	/**
	 * Devices (user object: their id) sit in groups and components in their device; a group or
	 * device not loaded yet is loaded first.
	 */
	private static class DeviceInGroupStrategy extends LookupStrategy {
		@Override
		public TreeNodeInfo lookup(TreeNodeInfo startNode, Long searchId, AsyncLoaderCallback asyncCb) {
			List<TreeNodeInfo> groups = TreeNodeSelector.SelectionScope.COMPONENT.equals(scope)
					? Collections.singletonList(startNode) : startNode.getChildren();
			for (TreeNodeInfo group : groups) {
				// An empty child list is read as not loaded yet, so the search stops here until
				// that load completes.
				if (group.getChildren().isEmpty()) {
					asyncCb.onModelLoading(group);
					return null;
				}
				for (TreeNodeInfo device : group.getChildren()) {
					if (searchId.equals(device.getUserObject())) {
						return device;
					}
				}
			}
			return null;
		}
	}

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testSelectsLoadedNodeAndNodeWhoseParentLoadsLater() {
		final TreeNodeInfo root = node("Root", false);
		final LazyModel model = new LazyModel(root);
		final CustomTree tree = new CustomTree(model);
		RootPanel.get().add(tree);
		tree.expandToNode(root);
		TreeNodeInfo first = node("first", false);
		first.addChild(new TreeNodeInfo((Object) 1L, true));
		model.answer(first, node("second", false));

		TreeNodeSelector selector = new TreeNodeSelector(tree).withLookupStrategy(new DeviceInGroupStrategy());
		// Device 1 already sits under "first", so the lookup returns it at once and the selection
		// is made synchronously.
		selector.withDeviceId(1L).attemptNodeSelection(root);
		assertEquals(1L, tree.getSelected().getUserObject());

		delayTestFinish(10000);
		selector.withDeviceId(2L).with(selected -> {
			assertEquals(2L, selected.getUserObject());
			assertEquals(selected, tree.getSelected());
			RootPanel.get().clear();
			finishTest();
		}).attemptNodeSelection(root);
		// Device 2 is not under "first" and "second" is still empty, so the lookup asks for
		// "second" to load; answering that load lets the selector finish in the callback.
		assertEquals("second", model.loads.get(0).getUserObject());
		model.answer(new TreeNodeInfo((Object) 2L, true));
	}

	public void testSelectsComponentOnceItsDeviceHasLoaded() {
		final TreeNodeInfo root = node("Root", false);
		final LazyModel model = new LazyModel(root);
		final CustomTree tree = new CustomTree(model);
		RootPanel.get().add(tree);
		tree.expandToNode(root);
		TreeNodeInfo group = node("group", false);
		group.addChild(new TreeNodeInfo((Object) 1L, false));
		model.answer(group);

		delayTestFinish(10000);
		new TreeNodeSelector(tree).withLookupStrategy(new DeviceInGroupStrategy()).withDeviceSubdeviceId(1L, 10L)
				.with(selected -> {
					assertEquals(10L, selected.getUserObject());
					RootPanel.get().clear();
					finishTest();
				}).attemptNodeSelection(root);
		// Device 1 is found but has no children yet, so the component search requests its load
		// before component 10 can be selected.
		assertEquals(1L, model.loads.get(0).getUserObject());
		model.answer(new TreeNodeInfo((Object) 10L, true));
	}
}
