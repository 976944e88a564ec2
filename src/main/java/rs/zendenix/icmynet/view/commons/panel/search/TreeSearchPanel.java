/*
 * A two-card deck for a tree. Card 0 holds a search icon and the tree provider widget, and card 1
 * holds a SearchWidget. Clicking the icon shows the search card, then a deferred step focuses the
 * input, clears old results and sends an initial empty search. A SearchPanelCloseEvent on the
 * panel's own event bus, fired by the search widget, brings back the tree card. It collapses the
 * tree, opens the root's first child, and scrolls to the tree's selected node when there is one.
 * showDeckWidget keeps the search widget's active flag in step with the visible card, which
 * controls whether tree refreshes repeat the search.
 */
package rs.zendenix.icmynet.view.commons.panel.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;

import rs.zendenix.icmynet.view.commons.panel.search.controller.ItemSelectionController;
import rs.zendenix.icmynet.view.commons.panel.search.controller.SearchKeyboardController;
import rs.zendenix.icmynet.view.commons.panel.search.event.SearchPanelCloseEvent;
import rs.zendenix.icmynet.view.commons.panel.search.resources.TreeSearchPanelBundle;
import rs.zendenix.icmynet.view.commons.tree.CustomTree;
import rs.zendenix.icmynet.view.commons.tree.ProvidesTree;
import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class TreeSearchPanel extends DeckPanel implements RequiresResize, ProvidesResize{


    private FlowPanel treeWrapper;
    private LayoutPanel searchWrapper;
    private ProvidesTree treeProvider;
    private SearchWidget searchWidget;

    /**
     * The ordinals are used as deck indexes, so this order must match the order in which the
     * constructor adds the two wrappers.
     */
    enum PanelDeck {
        TREE,
        SEARCH
    }

    private TreeSearchPanelBundle myBundle = TreeSearchPanelBundle.INSTANCE;
    private SearchKeyboardController keyboardController;
    private ItemSelectionController itemSelectionController;
    /**
     * A private bus shared only with this panel's SearchWidget, which fires close events on it.
     */
    private EventBus eventBus = new SimpleEventBus();

    public TreeSearchPanel(ProvidesTree treeProvider, SearchKeyboardController keyboardController,
                           ItemSelectionController itemSelectionController) {
        injectCssIntoDOM();
        this.treeProvider = treeProvider;
        this.keyboardController = keyboardController;
        this.itemSelectionController = itemSelectionController;
        // The tree is given a reference to this panel before any wrapper is built.
        getTree().setPanel(this);
        // Both wrappers must exist before the add calls below; both are created here.
        preparePanelsForDeck();
        // The tree wrapper is added first so it gets index 0, matching PanelDeck.TREE.
        add(treeWrapper);
        add(searchWrapper);
        showDefaultWidget();
        bindHandlers();
    }

    private void bindHandlers() {
        eventBus.addHandler(SearchPanelCloseEvent.TYPE, new SearchPanelCloseEvent.Handler() {
            @Override
            public void onClose(SearchPanelCloseEvent event) {
                performCloseActions();
            }
        });
    }

    public void showDefaultWidget() {
        showDeckWidget(PanelDeck.TREE);
    }

    private void preparePanelsForDeck() {
        putThingsIntoTreeWrapper();
        putThingsIntoSearchWrapper();
    }

    private void putThingsIntoSearchWrapper() {
        searchWrapper = new LayoutPanel();
        // The SearchWidget receives this panel's event bus, so its close icon and Esc reach the
        // handler bound in bindHandlers.
        setSearchWidget(new SearchWidget(getTree(), eventBus, keyboardController, itemSelectionController));
        searchWrapper.add(getSearchWidget());
    }

    private SearchFriendlyTree getTree() {
        return treeProvider.getTree();
    }

    private void putThingsIntoTreeWrapper() {
        treeWrapper = new FlowPanel();
        treeWrapper.add(createSearchIcon());
        treeWrapper.add(treeProvider);
    }

    private void bindSearchIconHandlers(Image searchIcon) {
        searchIcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                showDeckWidget(PanelDeck.SEARCH);
                // Deferred so the search card is already showing when the input takes focus and
                // the list is cleared.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        getSearchWidget().setFocusOnSearchInput();
                        getSearchWidget().clearSearch();
                        getSearchWidget().performInitialSearch();
                    }
                });
            }
        });
    }

    private void performCloseActions() {
        showDeckWidget(PanelDeck.TREE);
        getTree().collapseTree();
        // After the full collapse, the root's first child is reopened so the top level of the tree
        // stays visible.
        getTree().getRootTreeNode().setChildOpen(0, true);
        // if selected
        if (getSearchWidget().hasSelectedItem() || getTree().getSelected() != null) {
            // Deferred so expanding and scrolling run after the collapse. The node used is the
            // tree's current selection, whether or not it came from the search list.
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                @Override
                public void execute() {
                    TreeNodeInfo selectedNode = getTree().getSelected();
                    getTree().expandToNode(selectedNode);
                    getTree().scrollIntoView(selectedNode);
                }
            });
        }
    }

    private Image createSearchIcon() {
        Image icon = new Image(myBundle.searchIcon());
        icon.setStyleName(myBundle.css().searchIcon());
        bindSearchIconHandlers(icon);
        return icon;
    }

    private void injectCssIntoDOM() {
        myBundle.css().ensureInjected();
    }

    public CustomTree getMyTree() {
        return getTree();
    }

    public void setTreeSyncEnabled(boolean enabled) {
        getSearchWidget().setTreeSyncEnabled(enabled);
    }
    @Override
    public void onResize() {
        getTree().onResize();
    }

    private void showDeckWidget(PanelDeck deck) {
        showWidget(deck.ordinal());
        // Leaving the search card makes the widget inactive, so tree refreshes stop re-running the
        // search until the card is shown again.
        getSearchWidget().setActive(deck.equals(PanelDeck.SEARCH));
    }

    public SearchWidget getSearchWidget() {
        return searchWidget;
    }

    public void setSearchWidget(SearchWidget searchWidget) {
        this.searchWidget = searchWidget;
    }

}
