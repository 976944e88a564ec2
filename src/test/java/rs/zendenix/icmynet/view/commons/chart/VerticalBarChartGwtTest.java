package rs.zendenix.icmynet.view.commons.chart;

import java.util.Arrays;

import com.github.gwtd3.js.client.resources.D3Initializer;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class VerticalBarChartGwtTest extends GWTTestCase {

	private String clicked;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testDrawsTwoBarsPerLabelAndReportsALabelClick() {
		selectorsForSvg();
		D3Initializer.configure();
		VerticalBarChart chart = new VerticalBarChart();
		RootPanel.get().add(chart);
		chart.draw(Arrays.asList(new VerticalBarChart.Data("in", 10, 20), new VerticalBarChart.Data("out", 30, 5)), 400, 300);
		VerticalBarChart.Css css = VerticalBarChart.Bundle.INSTANCE.css();
		NodeList<Element> rects = chart.getElement().getElementsByTagName("rect");
		int left = 0, right = 0;
		for (int i = 0; i < rects.getLength(); i++) {
			left += css.leftBar().equals(rects.getItem(i).getAttribute("class")) ? 1 : 0;
			right += css.rightBar().equals(rects.getItem(i).getAttribute("class")) ? 1 : 0;
		}
		assertEquals(2, left);
		assertEquals(2, right);

		chart.addLabelClickHandler(new VerticalBarChart.LabelClickHandler() {
			@Override
			public void onClick(String label) {
				clicked = label;
			}
		});
		NodeList<Element> texts = chart.getElement().getElementsByTagName("text");
		for (int i = 0; i < texts.getLength(); i++) {
			if ("out".equals(texts.getItem(i).getInnerText())) {
				texts.getItem(i).dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
			}
		}
		assertEquals("out", clicked);
		chart.removeFromParent();
	}

	/**
	 * HtmlUnit's SVG elements lack querySelectorAll and matches; d3 takes a global Sizzle instead when
	 * it is loaded. This one knows the selectors the chart and d3's axis use: a tag, a class and
	 * :nth-child(even).
	 */
	private static native void selectorsForSvg() /*-{
		var matches = function(n, s) {
			if (n.nodeType !== 1) return false;
			if (s === ":nth-child(even)") {
				var i = 1;
				for (var p = n.previousSibling; p; p = p.previousSibling) if (p.nodeType === 1) i++;
				return i % 2 === 0;
			}
			if (s.charAt(0) === ".") return (" " + (n.getAttribute("class") || "") + " ").indexOf(" " + s.substring(1) + " ") >= 0;
			return n.nodeName.toLowerCase() === s.toLowerCase();
		};
		var sizzle = function(s, root) {
			var found = [];
			var walk = function(n) {
				for (var c = n.firstChild; c; c = c.nextSibling) {
					if (matches(c, s)) found.push(c);
					walk(c);
				}
			};
			walk(root || $doc);
			return found;
		};
		sizzle.matchesSelector = matches;
		$wnd.Sizzle = sizzle;
	}-*/;
}
