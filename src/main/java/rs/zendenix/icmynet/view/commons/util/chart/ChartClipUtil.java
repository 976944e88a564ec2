package rs.zendenix.icmynet.view.commons.util.chart;

import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * Utility method to set clip range on an axis.
 */
public class ChartClipUtil {
  
  /**
   * Sets clip range to the given axis based on the given timeframe. The clip range will 
   * be based on starting and ending points of the timeframe. If the latest sample in the 
   * chart ends before the timeframe and is near the current time - the clip range will be
   * determined by the start of the timeframe and the end of the latest sample.
   * 
   * @param chart The chart to be used for finding the latest sample.
   * @param axis The axis to set the clip range to.
   * @param timeframe The timeframe to use for determining the clip range.
   */
  public static void setClipRange(XYChart chart, ChartAxis axis, Timeframe timeframe) {
    // Both ends are taken as epoch milliseconds, the same scale the sample end is compared against
    // in isLatestSampleNearNow.
    double start = timeframe.getStart().getTime();
    double end = timeframe.getEnd().getTime();
    
    XYSample latestSample = chart.findLatestSample();

		// The end can only move earlier, never later; a null latest sample keeps the full
		// timeframe.
		if (latestSample != null && latestSample.getSampleEnd() < end) {
			if (isLatestSampleNearNow(latestSample)) {
				end = latestSample.getSampleEnd();
			}
		}
    
    axis.setClipRange(start, end);
  }
  
	private static boolean isLatestSampleNearNow(XYSample latestSample) {
		double sampleEnd = latestSample.getSampleEnd();
		double delta = latestSample.getDelta();
		long now = System.currentTimeMillis();
		// The sample counts as near now when one more delta would pass the current time, e.g. end
		// 1000, delta 300, now 1200 gives true.
		return sampleEnd + delta > now;
	}
}
