/*
 * Client bundle for the suggestion widget, holding a loader image and a CssResource whose methods
 * return the class names defined in suggestion.css.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface SuggestionBundle extends ClientBundle{

    public static final SuggestionBundle instance = GWT.create(SuggestionBundle.class);

    /**
     * Relative sources resolve against this interface's package.
     */
    @Source("loader.gif")
    ImageResource loaderIcon();

    @Source("suggestion.css")
    Style css();


    /**
     * Style for text autocomplete widget
     */
    public static interface Style extends CssResource {
        /**
         * ClassName binds each accessor to the named class in the stylesheet, so accessor and
         * class names may differ, as with loader() and loaderIcon.
         */
        @ClassName("wrapper")
        String wrapper();

        @ClassName("icons")
        String icons();

        @ClassName("loaderIcon")
        String loader();

        @ClassName("errorIcon")
        String error();

        @ClassName("popup")
        String popup();
    }
}
