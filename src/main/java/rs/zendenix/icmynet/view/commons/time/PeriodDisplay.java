package rs.zendenix.icmynet.view.commons.time;

import com.google.gwt.user.client.ui.HasText;

/**
 * Two label widgets to display the start and end time of a period.
 */
public interface PeriodDisplay {
	
	/**
	 * Lets callers set the period text without depending on a concrete widget.
	 */
	public HasText startTimeLabel();
	
	public HasText endTimeLabel();
	
}
