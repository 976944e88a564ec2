/*
 * Declares the media table theme as a GWT resource bundle: a stylesheet, the four sort and group
 * icons, and one extra header image. The shared instance is produced by GWT.create.
 */
package rs.zendenix.icmynet.view.commons.table.css.media;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

public interface MediaTableBundle extends TableTheme {

    public interface Style extends ThemeCss {
        /**
         * Returns the name GWT assigns to the media-table class in media-table-styles.css.
         */
        @Override
        @ClassName("media-table")
        String themeStyleName();
    }

    public static final MediaTableBundle instance = GWT.create(MediaTableBundle.class);

    @Override
    @Source("media-table-styles.css")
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

    /**
     * Header image found only in this theme; the horizontal repeat style lets it be tiled across
     * the header's width as a background.
     */
    @Source("table-header.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    ImageResource tableHeader();

}
