/*
 * Declares the default table theme as a GWT resource bundle that binds a stylesheet and four sort
 * and group icons through @Source. The shared instance is produced by GWT.create, which generates
 * the implementation of these accessors.
 */
package rs.zendenix.icmynet.view.commons.table.css.defaults;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

public interface DefaultTableBundle extends TableTheme {

	public interface Style extends ThemeCss {

		/**
		 * Returns the name GWT assigns to the default-style class of default-styles.css, so the
		 * theme's root class follows that selector.
		 */
		@Override
		@ClassName("default-style")
		String themeStyleName();

	}

	public static final DefaultTableBundle instance = GWT.create(DefaultTableBundle.class);

    @Override
    @Source("default-styles.css")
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
