/*
 * Extends CustomTree with slots for a search data provider and a search panel, which are set from
 * outside and only stored here. As its own ProvidesTree, it returns itself.
 */
package rs.zendenix.icmynet.view.commons.tree;

import rs.zendenix.icmynet.view.commons.panel.search.SearchDataProvider;
import rs.zendenix.icmynet.view.commons.panel.search.TreeSearchPanel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeModel;
import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class SearchFriendlyTree extends CustomTree implements ProvidesTree {
    private SearchDataProvider<TreeNodeInfo, String> provider;
    private TreeSearchPanel panel;

    public SearchFriendlyTree(TreeModel viewModel) {
        super(viewModel);
    }

    public void setSearchProvider(SearchDataProvider<TreeNodeInfo, String> provider) {
        this.provider = provider;
    }

    public SearchDataProvider<TreeNodeInfo, String> getProvider() {
        return provider;
    }

    public TreeSearchPanel getPanel() {
        return panel;
    }

    public void setPanel(TreeSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public SearchFriendlyTree getTree() {
        // Returns this instance, so a caller holding it as a ProvidesTree reaches this same tree
        // with no wrapper in between.
        return this;
    }
}
