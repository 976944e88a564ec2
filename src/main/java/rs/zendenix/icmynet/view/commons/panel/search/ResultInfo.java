package rs.zendenix.icmynet.view.commons.panel.search;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

/**
 * One search result: the text shown for it, the tree node it stands for and whether it has been
 * clicked.
 */
public class ResultInfo {
    private String text;
    private TreeNodeInfo node;
    private boolean clicked = false;

    public ResultInfo(String text, TreeNodeInfo node) {
        this.text = text;
        this.node = node;
    }

    public String getText() {
        return text;
    }

    public TreeNodeInfo getNode() {
        return node;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
