/*
 * Declares the CSS resource that ListPaginator reaches through the shared instance, injects, and
 * reads class names from to style its panel, page list and navigation buttons.
 */
package rs.zendenix.icmynet.view.commons.table.widgets.listpaginator;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface ListPaginatorClientBundle extends ClientBundle {

    public static final ListPaginatorClientBundle instance = GWT.create(ListPaginatorClientBundle.class);

    /**
     * Each Style method returns the class name generated for the matching rule in
     * listPaginator.css.
     */
    @Source("listPaginator.css")
    public Style css();

    public interface Style extends CssResource {

        public String defaultPageBrowserStyle();

        public String defaultPageBrowserPageListStyle();

        public String defaultPageBrowserImageButtonStyle();
        
        public String defaultPageBrowserTotalInfo();

    }

}
