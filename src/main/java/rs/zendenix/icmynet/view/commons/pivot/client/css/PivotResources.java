package rs.zendenix.icmynet.view.commons.pivot.client.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Stylesheet and icons of the PivotTable. The class names the table sets as literals are
 * declared external in pivot.css, so they are not obfuscated.
 */
public interface PivotResources extends ClientBundle {

	PivotResources INSTANCE = GWT.create(PivotResources.class);

	interface Css extends CssResource {
		String hand();

		String pivotTable();

		String thLabel();

		String groupByCheckbox();
	}

	@Source("pivot.css")
	Css css();

	@Source("sort_ascending.png")
	ImageResource sortAscending();

	@Source("sort_descending.png")
	ImageResource sortDescending();
}
