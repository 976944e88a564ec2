/*
 * Checks a tree search panel over a three-level tree, with a search provider that answers at once
 * or holds its callbacks. Enter in the search box starts a search, and clicking a result selects
 * its node in the tree. Escape returns to the tree with that selection kept. Several steps wait
 * through deferred commands so that the panel's own deferred work runs first. The panel is
 * attached in gwtSetUp, and gwtTearDown clears the root panel.
 */
package rs.zendenix.icmynet.view.commons.panel.search;

import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.click;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.find;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.label;
import static rs.zendenix.icmynet.view.commons.tree.TreeTestSupport.node;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.view.commons.panel.search.controller.EnterSensitiveController;
import rs.zendenix.icmynet.view.commons.panel.search.controller.ItemSelectionController;
import rs.zendenix.icmynet.view.commons.panel.search.resources.TreeSearchPanelBundle;
import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;
import rs.zendenix.icmynet.view.commons.tree.common.CustomTreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class TreeSearchPanelGwtTest extends GWTTestCase {

	/**
	 * Shared fixtures, rebuilt by gwtSetUp before each test.
	 */
	private SearchFriendlyTree tree;
	private TreeNodeInfo target;
	private TreeSearchPanel panel;
	private InputElement input;
	private TreeSearchPanelBundle.MyCss css;
	/** When set, the provider keeps the callbacks here instead of answering. */
	private List<SearchDataProvider.SearchCompleteHandler<TreeNodeInfo, String>> pending;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/** Root > group > target, searched by an Enter sensitive panel whose result click selects in the tree. */
	@Override
	protected void gwtSetUp() {
		// Root and group are built with false and target with true, so target is the node the
		// searches should find.
		TreeNodeInfo root = node("Root", false);
		TreeNodeInfo group = node("group", false);
		target = node("target", true);
		group.addChild(target);
		root.addChild(group);
		tree = new SearchFriendlyTree(new CustomTreeModel(root));
		tree.setSearchProvider(new SearchDataProvider<TreeNodeInfo, String>(tree) {
			@Override
			public String getPlaceholder() {
				return "Find";
			}

			@Override
			public String getResultImageSafeUri() {
				return null;
			}

			@Override
			public void doSearch(String searchText, SearchCompleteHandler<TreeNodeInfo, String> callback) {
				// While pending is set, each search callback is stored unanswered, so a test can
				// answer them later and in any order.
				if (pending != null) {
					pending.add(callback);
					return;
				}
				Map<String, TreeNodeInfo> results = new LinkedHashMap<String, TreeNodeInfo>();
				// A substring test, so "tar" and "targ" both find the target node.
				if ("target".contains(searchText)) {
					results.put("target", target);
				}
				callback.onComplete(results);
			}
		});
		panel = new TreeSearchPanel(tree, new EnterSensitiveController(), new ItemSelectionController() {
			@Override
			public void onClick(ResultInfo resultInfo) {
				// A result click selects the result's node in the tree, and the first test relies
				// on that selection persisting.
				tree.setSelected(resultInfo.getNode());
			}

			@Override
			public void onDoubleClick(ResultInfo resultInfo) {
			}
		});
		panel.setPixelSize(300, 400);
		RootPanel.get().add(panel);
		css = TreeSearchPanelBundle.INSTANCE.css();
		// Finds the search input by its CSS class, with an empty text, and casts it so that its
		// value can be set directly.
		input = find(panel.getElement(), css.searchInput(), "").cast();
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	public void testResultIsSelectedInTheTreeAfterClosing() {
		// Clicking the search icon switches the panel to its search view, which is widget 1.
		click(find(panel.getElement(), css.searchIcon(), ""), false);
		assertEquals(1, panel.getVisibleWidget());
		delayTestFinish(10000);
		// after the panel's own deferred reset of the search
		Scheduler.get().scheduleDeferred(() -> {
			input.setValue("targ");
			// The controller is Enter sensitive, so only this key-up starts the search.
			input.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, KeyCodes.KEY_ENTER));
			// Clicking the label of the "target" result runs the onClick above.
			click(find(panel.getElement(), css.resultLabel(), "target"), false);
			Scheduler.get().scheduleDeferred(() -> {
				assertEquals(target, tree.getSelected());
				// Escape returns to the tree view, widget 0, without changing the tree's
				// selection.
				input.dispatchEvent(Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_ESCAPE));
				assertEquals(0, panel.getVisibleWidget());
				Scheduler.get().scheduleDeferred(() -> {
					assertEquals(target, tree.getSelected());
					// One more deferred pass checks that the selection still holds and that the
					// tree still renders the target node's label.
					assertNotNull(label(tree.getElement(), "target"));
					finishTest();
				});
			});
		});
	}

	public void testAnswerOfAnEarlierSearchIsNotShown() {
		// Switches the provider into holding its callbacks, so the order of answers is under the
		// test's control.
		pending = new ArrayList<SearchDataProvider.SearchCompleteHandler<TreeNodeInfo, String>>();
		input.setValue("tar");
		input.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, KeyCodes.KEY_ENTER));
		input.setValue("targ");
		// A 'G' key-up starts no search in an Enter-sensitive box, which the pending count of 2
		// confirms.
		input.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, 'G'));
		input.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, KeyCodes.KEY_ENTER));
		assertEquals(2, pending.size());
		// The newer search answers first and the older one answers last, yet only the newer
		// results are shown.
		pending.get(1).onComplete(Collections.singletonMap("target", target));
		pending.get(0).onComplete(Collections.singletonMap("earlier", target));
		assertNotNull(find(panel.getElement(), css.resultLabel(), "target"));
		assertNull(find(panel.getElement(), css.resultLabel(), "earlier"));
	}

	public void testPasteIntoAnEnterSensitiveSearchBoxDoesNothing() {
		// The test only has to reach finishTest without an exception after the paste event has
		// been handled.
		delayTestFinish(10000);
		// as a browser delivers it (HtmlUnit does not dispatch paste events)
		DOM.getEventListener(input).onBrowserEvent(Event.as(Document.get().createHtmlEvent("paste", true, true)));
		// runs after the paste callback
		Scheduler.get().scheduleDeferred(() -> finishTest());
	}
}
