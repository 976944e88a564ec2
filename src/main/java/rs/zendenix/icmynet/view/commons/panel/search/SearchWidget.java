/*
 * Search pane for a tree: an input box and close icon at the top, a loader with a status label,
 * and a scrolling list of result rows. The keyboard controller triggers performSearch. That clears
 * the list, asks the tree's data provider, and adds one SearchResultWidget per map entry when the
 * callback arrives. Callbacks from superseded searches are dropped by comparing against
 * searchCount. The controller also moves the highlight up and down the rows and fires the
 * highlighted one. The close icon and Esc both fire a SearchPanelCloseEvent on the shared event
 * bus. When the tree finishes a refresh while this pane is active and tree sync is on, the last
 * search text is run again.
 */
package rs.zendenix.icmynet.view.commons.panel.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;
import java.util.Map;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.menu.ContextMenu;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.search.controller.ItemSelectionController;
import rs.zendenix.icmynet.view.commons.panel.search.controller.SearchKeyboardController;
import rs.zendenix.icmynet.view.commons.panel.search.event.SearchPanelCloseEvent;
import rs.zendenix.icmynet.view.commons.panel.search.resources.TreeSearchPanelBundle;
import rs.zendenix.icmynet.view.commons.tree.CustomTree;
import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class SearchWidget extends LayoutPanel {
    private SearchInputBox searchInput;
    private Image closeIcon;
    private FlowPanel wrapper;
    private final VerticalPanel results;
    private static final String NO_RESULTS = CommonsMessages.instance.mainPanelNoResults();
    private static final String HAS_RESULTS = CommonsMessages.instance.mainPanelSearchResults();
    private static final String DEFAULT_SEARCH_PLACEHOLDER = CommonsMessages.instance.mainPanelSearch();
    private static final String PRESS_ENTER_TO_SEARCH = CommonsMessages.instance.mainPanelPressEnterToSearch();
    private Image loader;
    private Label searchResultsLabel = new Label();
    private CustomScrollPanel scrollForResults = new CustomScrollPanel();
    private TreeSearchPanelBundle myBundle = TreeSearchPanelBundle.INSTANCE;
    private SearchFriendlyTree myTree;
    private ContextMenu contextMenu;
    /**
     * Set by searchFor before any provider check, including to "" by performInitialSearch, and
     * replayed by repeatLastSearch after a tree refresh.
     */
    private String lastSearchedFor = "";
    /**
     * Counts the searches started; only the callback of the latest one adds rows.
     */
    private int searchCount = 0;
    /**
     * Set by the owning panel to match whether this pane is the visible card; a tree refresh
     * repeats the search only while this is true.
     */
    private boolean active = false;
    private EventBus eventBus;
    /**
     * True once any row has been selected by click or keyboard since the list was last cleared;
     * selectPrev does nothing while it is false.
     */
    private boolean hasSelected = false;
    /**
     * When false, tree refreshes no longer re-run the last search.
     */
    private boolean treeSync = true;
    private SearchKeyboardController keyboardController;
    private ItemSelectionController itemSelectionController;

    public SearchWidget(SearchFriendlyTree tree, EventBus eventBus, SearchKeyboardController keyboardController,
                        ItemSelectionController itemSelectionController) {
        injectCss();
        myTree = tree;
        this.eventBus = eventBus;
        this.keyboardController = keyboardController;
        setItemSelectionController(itemSelectionController);
        closeIcon = createCloseIcon();
        SearchDataProvider<TreeNodeInfo, String> provider = tree.getProvider();
        // Falls back to the default placeholder when the tree has no provider.
        searchInput = new SearchInputBox(provider != null ? provider.getPlaceholder() : DEFAULT_SEARCH_PLACEHOLDER);
        contextMenu = new ContextMenu();
        // Auto-hide lets a click elsewhere dismiss the menu that result rows fill and show.
        contextMenu.setAutoHideEnabled(true);
        wrapper = new FlowPanel();
        setStyles();
        wrapper.add(searchInput);
        wrapper.add(closeIcon);
        FlowPanel loaderAndLabelPanel = new FlowPanel();
        loader = new Image(myBundle.loading());
        loader.setStyleName(myBundle.css().loader());
        loaderAndLabelPanel.add(loader);
        loaderAndLabelPanel.add(searchResultsLabel);
        wrapper.add(loaderAndLabelPanel);
        results = new VerticalPanel();
        scrollForResults.add(results);
        add(wrapper);
        add(scrollForResults);
        positionWidgets();
        bindHandlers();
        scrollForResults.refresh();
    }

    private void setStyles() {
        searchInput.setStyleName(myBundle.css().searchInput());
        wrapper.setStyleName(myBundle.css().searchTopDiv());
        searchResultsLabel.setStyleName(myBundle.css().searchLabel());

    }

    private void positionWidgets() {
        setWidgetLeftRight(wrapper, 0, Style.Unit.PX, 0, Style.Unit.PX);
        // The top band is 62px tall; the scroll area starts at that same 62px and leaves a 5px
        // margin at the bottom and right.
        setWidgetTopHeight(wrapper, 0, Style.Unit.PX, 62, Style.Unit.PX);
        setWidgetTopBottom(scrollForResults, 62, Style.Unit.PX, 5, Style.Unit.PX);
        setWidgetLeftRight(scrollForResults, 0, Style.Unit.PX, 5, Style.Unit.PX);
    }

    private Image createCloseIcon() {
        Image icon = new Image(myBundle.closeIcon());
        icon.setStyleName(myBundle.css().closeIcon());
        return icon;
    }

    private void injectCss() {
        myBundle.css().ensureInjected();
    }

    /**
     * Called once from the constructor. Calling it again would register the close and tree
     * handlers a second time and bind the keyboard controller again.
     */
    public void bindHandlers() {
        bindKeyboardControllerHandler();
        closeIcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                eventBus.fireEvent(new SearchPanelCloseEvent());
            }
        });
        myTree.addTreeCompleteHandler(new CustomTree.TreeCompleteHandler() {
            @Override
            public void onRefreshComplete() {
                // Both conditions are checked at refresh time, so a refresh while the tree card is
                // showing leaves the old results in place.
                if (treeSync && isActive()) {
                    repeatLastSearch();
                }
            }

            @Override
            public void onLoadComplete() {
                //no op
            }
        });
    }

    private void bindKeyboardControllerHandler() {
        keyboardController.bind(new SearchKeyboardController.Handler() {
            @Override
            public void onSearchTriggered() {
                // Searches with whatever text is in the box when the controller triggers, not with
                // lastSearchedFor.
                performSearch(searchInput.getText());
            }

            @Override
            public void onEsc() {
                eventBus.fireEvent(new SearchPanelCloseEvent());
            }

            @Override
            public int resultsCount() {
                return SearchWidget.this.results.getWidgetCount();
            }

            @Override
            public void selectPrev() {
                // Walks the rows in pairs, moving the highlight back when an unselected row is
                // directly followed by the selected one. With rows A, B, C and B selected: sw is A
                // and next is B, so A gets the highlight and B loses it. With A selected, no pair
                // matches and the highlight stays on A.
                if (hasSelected) {
                    SearchResultWidget next = null;
                    Iterator<Widget> iter = SearchWidget.this.results.iterator();
                    while (iter.hasNext()) {
                        SearchResultWidget sw = next == null ? (SearchResultWidget) iter.next() : next;
                        if (!sw.isSelected() && iter.hasNext()) {
                            next = (SearchResultWidget) iter.next();
                            if (next.isSelected()) {
                                sw.setSelected(true);
                                next.setSelected(false);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void selectNext() {
                // With no prior selection the first row is highlighted and hasSelected set; later
                // rows then match nothing because none is selected yet.
                Iterator<Widget> iter = SearchWidget.this.results.iterator();
                while (iter.hasNext()) {
                    SearchResultWidget srw = (SearchResultWidget) iter.next();
                    if (hasSelected) {
                        // Consuming the following row with iter.next() keeps the loop from moving
                        // the new highlight again. With rows A, B, C and B selected, C ends up
                        // highlighted and the loop stops. A selected last row stays selected.
                        if (srw.isSelected() && iter.hasNext()) {
                            srw.setSelected(false);
                            ((SearchResultWidget) iter.next()).setSelected(true);
                        }
                    } else {
                        hasSelected = true;
                        srw.setSelected(true);
                    }
                }
            }

            @Override
            public void fireSelection() {
                // Only moves the highlight; selectPrev and selectNext do not call the controller.
                // This method is what passes the highlighted row on through
                // SearchResultWidget.fireSelection.
                Iterator<Widget> iter = SearchWidget.this.results.iterator();
                while (iter.hasNext()) {
                    SearchResultWidget srw = (SearchResultWidget) iter.next();
                    if (srw.isSelected()) {
                        srw.fireSelection();
                    }
                }
            }

            @Override
            public void onInput() {
                // Any typing replaces the results or searching text with the press-enter prompt
                // until the next search runs.
                searchResultsLabel.setText(PRESS_ENTER_TO_SEARCH);
                showSearchLabel();
            }
        }, searchInput);
    }

    private void performSearch(String searchText) {
        // Every search starts from an empty list with no selection and no loader. Null or empty
        // text stops here, leaving only the cleared list.
        final int search = ++searchCount;
        // Rows are dropped before the new request goes out, so stale rows are never shown next to
        // the loader.
        results.clear();
        hasSelected = false;
        hideSearchLabel();
        hideElement(loader);
        scrollForResults.refresh();
        if (searchText!=null && !searchText.isEmpty()) {
            showLoaderWithLabel(searchText);
            // Focus is taken from the input while the request runs and restored by a deferred
            // command once results arrive.
            searchInput.setFocus(false);
            searchFor(searchText, new SearchDataProvider.SearchCompleteHandler<TreeNodeInfo, String>() {
                @Override
                public void onComplete(Map<String, TreeNodeInfo> searchResults) {
                    // A later search has replaced this one.
                    if (search != searchCount) {
                        return;
                    }
                    hideElement(loader);
                    // Adds one row per map key in the map's own iteration order. For example, a
                    // map with two entries gives two rows and the has-results label, and an empty
                    // map gives no rows and the no-results label.
                    for (String key : searchResults.keySet()) {
                        results.add(new SearchResultWidget(new ResultInfo(key, searchResults.get(key)), SearchWidget.this, contextMenu,
                                getItemSelectionController()));
                    }
                    setSearchLabelText(searchResults.size());
                    showSearchLabel();
                    // Deferred so focus returns only after the new rows have been attached.
                    Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                        @Override
                        public void execute() {
                            searchInput.setFocus(true);
                        }
                    });
                    // The custom scroll panel is refreshed after every content change so its
                    // scroll range matches the new list.
                    scrollForResults.refresh();
                }
            });
        }
    }

    private void showLoaderWithLabel(String searchText) {
        showElement(loader);
        searchResultsLabel.setText(CommonsMessages.instance.mainPanelSearchingFor(searchText));
        showSearchLabel();
    }

    private void repeatLastSearch() {
        performSearch(lastSearchedFor);
    }

    private void setSearchLabelText(int numResults) {
        if (numResults > 0) {
            searchResultsLabel.setText(HAS_RESULTS);
        }
        else {
            searchResultsLabel.setText(NO_RESULTS);
        }
    }

    private void showSearchLabel() {
        showElement(searchResultsLabel);
    }

    private void hideSearchLabel() {
        hideElement(searchResultsLabel);
    }

    private void showElement(UIObject elem) {
        elem.removeStyleName(myBundle.css().invisible());
        elem.addStyleName(myBundle.css().visible());
    }

    private void hideElement(UIObject elem) {
        elem.removeStyleName(myBundle.css().visible());
        elem.addStyleName(myBundle.css().invisible());
    }

    private void searchFor(String searchText, SearchDataProvider.SearchCompleteHandler<TreeNodeInfo, String> callback) {
        // Recorded even when there is no provider; in that case the callback is never called.
        lastSearchedFor = searchText;
        SearchDataProvider<TreeNodeInfo, String> provider = myTree.getProvider();
        if (provider == null) {
            return;
        }
        provider.doSearch(searchText, callback);
    }

    public void performInitialSearch() {
        // Sends empty text to the provider and ignores the result map. It also sets
        // lastSearchedFor to "", so a later tree refresh calls performSearch with "", which only
        // empties the list.
        searchFor("", new SearchDataProvider.SearchCompleteHandler<TreeNodeInfo, String>() {
            @Override
            public void onComplete(Map<String, TreeNodeInfo> results) {
                //no op here
            }
        });
    }

    public void setFocusOnSearchInput() {
        searchInput.setFocus(true);
    }

    public void clearSearch() {
        // Clearing the text and rows does not change searchCount.
        searchInput.setText("");
        results.clear();
        hasSelected = false;
        hideSearchLabel();
    }

    public boolean hasSelectedItem() {
        return hasSelected;
    }

    public SearchFriendlyTree getMyTree() {
        return myTree;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setTreeSyncEnabled(boolean enabled) {
        treeSync = enabled;
    }

    public void notifySelection(SearchResultWidget notifier) {
        // Tells every row about the new selection; each row other than the notifier removes its
        // highlight and resets its clicked flag.
        hasSelected = true;
        Iterator<Widget> iter = results.iterator();
        while (iter.hasNext()) {
            ((SearchResultWidget) iter.next()).selectionChanged(notifier);
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setSearchKeyboardController(SearchKeyboardController keyboardController) {
        // The old controller's handlers are removed from the input before the new one binds, so
        // keys are never handled by both controllers.
        this.keyboardController.removeHandlers(searchInput);
        this.keyboardController = keyboardController;
        bindKeyboardControllerHandler();
    }

    public ItemSelectionController getItemSelectionController() {
        return itemSelectionController;
    }

    public void setItemSelectionController(ItemSelectionController itemSelectionController) {
        this.itemSelectionController = itemSelectionController;
    }
}
