package rs.zendenix.icmynet.view.commons.pivot.client.css;

import com.google.gwt.resources.client.ImageResource;

/**
 * Icons a PivotTable shows in the header of the sorted column.
 */
public interface PivotImageSet {

	ImageResource ascending();

	ImageResource descending();
}
