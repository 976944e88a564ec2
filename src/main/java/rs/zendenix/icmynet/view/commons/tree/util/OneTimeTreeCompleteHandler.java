package rs.zendenix.icmynet.view.commons.tree.util;

import rs.zendenix.icmynet.view.commons.tree.CustomTree;

/**
 * Simple calls a callback method when the tree has been reloaded the first time, then it removes itself from
 * the handler queue.
 */
public abstract class OneTimeTreeCompleteHandler implements CustomTree.TreeCompleteHandler {

    private CustomTree tree;

    /**
     * Registers itself when constructed, so creating an instance is enough to receive the next
     * load or refresh callback.
     */
    public OneTimeTreeCompleteHandler(CustomTree tree) {
        this.tree = tree;
        this.tree.addTreeCompleteHandler(this);
    }

    @Override
    public void onLoadComplete() {
        doOnLoad();
        // Removed after the callback runs, so whichever of load or refresh fires first is the only
        // one delivered.
        tree.removeTreeCompleteHandler(this);
    }

    @Override
    public void onRefreshComplete() {
        doOnRefresh();
        tree.removeTreeCompleteHandler(this);
    }

    public void doOnLoad() {}
    public void doOnRefresh() {}
}
