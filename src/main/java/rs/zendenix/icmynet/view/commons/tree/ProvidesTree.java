/*
 * Lets a widget hand out the search-capable tree it displays.
 */
package rs.zendenix.icmynet.view.commons.tree;

import com.google.gwt.user.client.ui.IsWidget;

public interface ProvidesTree extends IsWidget {
    SearchFriendlyTree getTree();
}
