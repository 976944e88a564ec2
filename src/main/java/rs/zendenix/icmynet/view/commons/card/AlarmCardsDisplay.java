/*
 * Defines the contract a presenter uses to fill, clear and wire clicks on an alarm cards view.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.event.dom.client.ClickHandler;

import rs.zendenix.icmynet.utility.shared.EventStatistics;

public interface AlarmCardsDisplay {
	void updateView(boolean nodeHasDefinedAlarms,
			EventStatistics eventStatistics, boolean isNms);

	void setAddActionToken(String token);
	
	void addCardClickHandler(ClickHandler handler);
	
	void clearView();
}
