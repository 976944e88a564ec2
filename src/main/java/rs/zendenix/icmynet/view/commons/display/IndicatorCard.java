/*
 * Card view exposing three text labels for the actual, comparison and percent values.
 */
package rs.zendenix.icmynet.view.commons.display;

import com.google.gwt.user.client.ui.HasText;

public interface IndicatorCard {

	HasText getActualLabel();
	
	HasText getCompareLabel();

	HasText getPercentLabel();
}
