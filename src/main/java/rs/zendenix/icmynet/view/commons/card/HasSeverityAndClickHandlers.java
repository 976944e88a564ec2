/*
 * Exposes a clickable widget's severity level so click handlers can tell cards apart.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.event.dom.client.HasClickHandlers;

import rs.zendenix.icmynet.utility.SeverityLevel;

public interface HasSeverityAndClickHandlers extends HasClickHandlers {
	SeverityLevel getSeverityLevel();


}
