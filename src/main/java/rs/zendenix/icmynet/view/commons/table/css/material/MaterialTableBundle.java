/*
 * Declares the material table theme as a GWT resource bundle of the same shape as the other
 * themes: its own stylesheet plus four sort and group icons. Its shared instance comes from
 * GWT.create.
 */
package rs.zendenix.icmynet.view.commons.table.css.material;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

public interface MaterialTableBundle extends TableTheme {

    public interface Style extends ThemeCss {
        /**
         * Returns the name GWT assigns to the material-table class in material-table.css, which
         * marks the table as using this theme.
         */
        @Override
        @ClassName("material-table")
        String themeStyleName();
    }

    public static final MaterialTableBundle instance = GWT.create(MaterialTableBundle.class);

    @Override
    @Source("material-table.css")
    Style css();

    @Override
    @Source("ascending.png")
    ImageResource ascending();

    @Override
    @Source("descending.png")
    ImageResource descending();

    @Override
    @Source("group.png")
    ImageResource group();

    @Override
    @Source("nogroup.png")
    ImageResource nogroup();

}
