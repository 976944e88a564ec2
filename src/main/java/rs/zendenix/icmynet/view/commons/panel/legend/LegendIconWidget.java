/*
 * Builds a legend name cell as a div holding a colour swatch span followed by a text span, both
 * styled through CSS classes.
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * Name cell of a legend row: a colour swatch followed by the name.
 */
public class LegendIconWidget extends Widget {

	public LegendIconWidget(String name, String color) {
		setElement(Document.get().createDivElement());
		setStyleName("legend-icon");
		Element swatch = Document.get().createSpanElement();
		swatch.setClassName("legend-icon-color");
		swatch.getStyle().setBackgroundColor(color);
		Element text = Document.get().createSpanElement();
		// setInnerText writes the name as plain text, so any markup in it is shown literally.
		text.setInnerText(name);
		getElement().appendChild(swatch);
		getElement().appendChild(text);
	}
}
