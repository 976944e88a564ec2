/*
 * Finds the clicked slice through the index attribute that the renderer writes on SVG elements,
 * and ignores clicks elsewhere or before a dataset is set. setDataset also links the dataset back
 * to the chart.
 */
package rs.zendenix.icmynet.chart;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.data.PieDataset;
import rs.zendenix.icmynet.chart.event.PieClickEvent;
import rs.zendenix.icmynet.chart.renderer.PieRenderer;

/**
 * Stand-in for the pie chart library: a pie drawn as SVG by the renderer of its dataset. A click on
 * a slice toggles that datapoint's selected flag (one slice is selected at a time), redraws, and
 * then fires a {@link PieClickEvent}.
 */
public class PieChart extends Widget {
	private final Element svg;
	private PieDataset dataset;

	public PieChart(int width, int height) {
		setElement(Document.get().createDivElement());
		svg = PieRenderer.createSvgElement("svg");
		svg.setAttribute("width", "100%");
		svg.setAttribute("height", "100%");
		getElement().appendChild(svg);
		setPixelSize(width, height);
		addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				EventTarget target = event.getNativeEvent().getEventTarget();
				if (Element.is(target)) {
					String index = Element.as(target).getAttribute(PieRenderer.SLICE_INDEX);
					if (dataset != null && index != null && !index.isEmpty()) {
						onSliceClick(dataset.getDatapoints().get(Integer.parseInt(index)));
					}
				}
			}
		}, ClickEvent.getType());
	}

	public void setDataset(PieDataset dataset) {
		this.dataset = dataset;
		dataset.setChart(this);
	}

	public HandlerRegistration addPieClickHandler(PieClickEvent.Handler handler) {
		return addHandler(handler, PieClickEvent.TYPE);
	}

	public void render() {
		if (dataset != null) {
			dataset.getRenderer().render(svg, dataset.getDatapoints());
		}
	}

	private void onSliceClick(PieDatapoint clicked) {
		boolean selected = !clicked.isSelected();
		for (PieDatapoint dp : dataset.getDatapoints()) {
			dp.setSelected(false);
		}
		clicked.setSelected(selected);
		render();
		fireEvent(new PieClickEvent(clicked));
	}
}
