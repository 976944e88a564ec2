/*
 * Declares a GWT client bundle over style.css whose drop-shadow class is exposed to Java as
 * dropShadow().
 */
package rs.zendenix.icmynet.view.commons.chart.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface ChartBundle extends ClientBundle {
	public static final ChartBundle INSTANCE = GWT.create(ChartBundle.class);

	@Source("style.css")
	public Css css();

	public interface Css extends CssResource {

		@ClassName("drop-shadow")
		String dropShadow();

	}

}
