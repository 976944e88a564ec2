package rs.zendenix.icmynet.view.commons.panel.search;

import java.util.Map;

import rs.zendenix.icmynet.view.commons.tree.SearchFriendlyTree;

/**
 * This class represents a data provider which will be used
 * for all search operations on the specified tree
 */
public abstract class SearchDataProvider<T,S> {
    protected SearchFriendlyTree searchFriendlyTree;

    public SearchDataProvider(SearchFriendlyTree searchFriendlyTree) {
        this.searchFriendlyTree = searchFriendlyTree;
    }

    public abstract String getPlaceholder();
    public abstract String getResultImageSafeUri();
    /**
     * Results arrive through the callback rather than as a return value, so an implementation may
     * complete later. SearchWidget adds one result row per map key.
     */
    public abstract void doSearch(S searchText, SearchCompleteHandler<T, S> callback);

    public interface SearchCompleteHandler<T, S> {
        void onComplete(Map<S, T> results);
    }
}
