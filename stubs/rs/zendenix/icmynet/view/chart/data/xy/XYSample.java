package rs.zendenix.icmynet.view.chart.data.xy;

/**
 * Stand-in for the XY chart library, which can't be had. One value measured over
 * [sampleEnd - delta, sampleEnd], both in epoch milliseconds.
 */
public class XYSample {

	private final long sampleEnd;
	private final long delta;
	private final double value;

	public XYSample(long sampleEnd, long delta, double value) {
		this.sampleEnd = sampleEnd;
		this.delta = delta;
		this.value = value;
	}

	public long getSampleEnd() {
		return sampleEnd;
	}

	public long getDelta() {
		return delta;
	}

	public double getValue() {
		return value;
	}
}
