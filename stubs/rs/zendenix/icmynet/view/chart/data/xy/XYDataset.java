package rs.zendenix.icmynet.view.chart.data.xy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XY chart library, which can't be had. A named series of samples in time order,
 * drawn in one color (hex digits without '#', like RenderProperties).
 */
public class XYDataset {

	private final String name;
	private final String color;
	private final List<XYSample> samples = new ArrayList<XYSample>();

	public XYDataset(String name, String color) {
		this.name = name;
		this.color = color;
	}

	public void addSample(XYSample sample) {
		samples.add(sample);
	}

	public List<XYSample> getSamples() {
		return samples;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}
}
