/*
 * Supplies the legend table's theme from one GWT-generated instance: a stylesheet whose theme
 * class is legend-table, a repeating header image, and the sort and grouping icons the table theme
 * requires.
 */
package rs.zendenix.icmynet.view.commons.panel.legend.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

public interface LegendTableBundle extends TableTheme
{
    static interface Style extends ThemeCss
    {
        /**
         * ClassName maps the theme accessor to the stylesheet's legend-table selector rather than
         * to a name taken from the method.
         */
        @Override
        @CssResource.ClassName("legend-table")
        String themeStyleName();
    }

    public static LegendTableBundle instance = GWT.create(LegendTableBundle.class);

    @Override
    @ClientBundle.Source("legend-table-styles.css")
    LegendTableBundle.Style css();

    @ClientBundle.Source("table-header.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    ImageResource tableHeader();

    @Override
    @ClientBundle.Source("ascending.png")
    ImageResource ascending();

    @Override
    @ClientBundle.Source("descending.png")
    ImageResource descending();

    @Override
    @ClientBundle.Source("groupby.png")
    ImageResource group();

    /**
     * Points at the same image as group, so both states show one icon.
     */
    @Override
    @ClientBundle.Source("groupby.png")
    ImageResource nogroup();
}
