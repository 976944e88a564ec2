package rs.zendenix.icmynet.view.commons.input.suggestion.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Client bundle used to reference resources used by the SuggestionWidget
 */
public interface SuggestionBundle extends ClientBundle {

    /**
     * Created once through GWT.create; classes from css() only take effect after ensureInjected()
     * is called on that style.
     */
    public static final SuggestionBundle instance = GWT.create(SuggestionBundle.class);

    @Source("loader.gif")
    public ImageResource loaderIcon();

    @Source("suggestion.css")
    public Style css();

    public interface Style extends CssResource {
        /**
         * Each method returns the name GWT assigns to the CSS class given here, so use it instead
         * of the literal class name.
         */
        @ClassName("wrapper")
        public String wrapper();

        @ClassName("icons")
        public String icons();

        @ClassName("loaderIcon")
        public String loader();

        @ClassName("errorIcon")
        public String error();

        @ClassName("popup")
        public String popup();
    }

}
