package rs.zendenix.icmynet.view.chart.render;

import com.google.gwt.dom.client.Element;

/**
 * Stand-in for the XY chart library, which can't be had. Creates SVG elements, which need the SVG
 * namespace.
 */
public final class Svg {

	private Svg() {
	}

	public static native Element create(String tag) /*-{
		return $doc.createElementNS("http://www.w3.org/2000/svg", tag);
	}-*/;

	/**
	 * Appends a new element to the parent; attributes come in name, value pairs.
	 */
	public static Element append(Element parent, String tag, String... attributes) {
		Element element = create(tag);
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			element.setAttribute(attributes[i], attributes[i + 1]);
		}
		parent.appendChild(element);
		return element;
	}
}
