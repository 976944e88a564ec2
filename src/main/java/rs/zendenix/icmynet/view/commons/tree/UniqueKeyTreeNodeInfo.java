package rs.zendenix.icmynet.view.commons.tree;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.view.client.ProvidesKey;

import rs.zendenix.icmynet.view.commons.tree.common.TreeNodeInfo;

public class UniqueKeyTreeNodeInfo extends TreeNodeInfo {

    private ProvidesKey<TreeNodeInfo> keyProvider;

    public UniqueKeyTreeNodeInfo() {
    }

    public UniqueKeyTreeNodeInfo(Object userObject, boolean leaf, ImageResource icon, ProvidesKey<TreeNodeInfo> keyProvider) {
        super(userObject, leaf, icon);
        this.keyProvider = keyProvider;
    }

    public UniqueKeyTreeNodeInfo(Object userObject, boolean leaf, ImageResource icon) {
        super(userObject, leaf, icon);
    }

    public UniqueKeyTreeNodeInfo(Object userObject, boolean leaf) {
        super(userObject, leaf);
    }

    public UniqueKeyTreeNodeInfo(String text, boolean leaf, ImageResource icon) {
        super(text, leaf, icon);
    }

    public UniqueKeyTreeNodeInfo(String text, boolean leaf) {
        super(text, leaf);
    }

    public UniqueKeyTreeNodeInfo(TreeNodeInfo copy) {
        super(copy);
    }

    /**
     * Equal only when the base equality holds and the key provider gives equal keys for both
     * nodes. Without a key provider, which only the constructor taking one sets, the base
     * equality alone decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        return keyProvider == null || keyProvider.getKey(this).equals(keyProvider.getKey((TreeNodeInfo) obj));
    }
}
