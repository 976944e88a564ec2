/*
 * Tests a star toggle widget. A click on its inner highlightStar widget must reach the registered
 * ButtonClickHandler, which here flips the active flag. The enabled style class must track
 * setEnabled, and setActive has no effect while the star is disabled.
 */
package rs.zendenix.icmynet.view.commons.button.highlight;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;

public class HighlightStarGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testClickReportsAndHandlerToggles() {
		final HighlightStar star = new HighlightStar();
		star.setButtonClickHandler(new HighlightStar.ButtonClickHandler() {
			@Override
			public void onClick() {
				star.setActive(!star.isActive());
			}
		});
		// The native click reaches the handler synchronously, so the assertion can follow at once;
		// one flip from the initial state must leave the star active.
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), star.highlightStar);
		assertTrue(star.isActive());
	}

	public void testEnabledStyleFollowsTheEnabledState() {
		HighlightStar star = new HighlightStar();
		assertTrue(star.highlightStar.getElement().hasClassName(star.style.enabled()));
		star.setEnabled(false);
		assertFalse(star.highlightStar.getElement().hasClassName(star.style.enabled()));
		// While disabled, setActive(true) is ignored, as the next assertion requires.
		star.setActive(true);
		assertFalse(star.isActive());
		star.setEnabled(true);
		assertTrue(star.highlightStar.getElement().hasClassName(star.style.enabled()));
	}
}
