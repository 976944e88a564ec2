/*
 * Supplies the sort icons a PivotTable shows, handing out the ascending and descending images
 * bundled in PivotResources.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.css;

import com.google.gwt.resources.client.ImageResource;

/**
 * The sort icons of PivotResources.
 */
public class DefaultPivotImageSet implements PivotImageSet {

	@Override
	public ImageResource ascending() {
		return PivotResources.INSTANCE.sortAscending();
	}

	@Override
	public ImageResource descending() {
		return PivotResources.INSTANCE.sortDescending();
	}
}
