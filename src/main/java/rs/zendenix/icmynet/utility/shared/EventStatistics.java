/*
 * Serializable per-severity event counts, built from a map and read back one level at a time.
 */
package rs.zendenix.icmynet.utility.shared;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rs.zendenix.icmynet.utility.SeverityLevel;

/**
 * Number of events per severity level.
 */
public class EventStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<SeverityLevel, Long> counts = new HashMap<SeverityLevel, Long>();

	public EventStatistics() {
	}

	public EventStatistics(Map<SeverityLevel, Long> counts) {
		// The entries are copied, so later changes to the caller's map do not show here.
		this.counts.putAll(counts);
	}

	public long getCount(SeverityLevel level) {
		Long count = counts.get(level);
		// A level with no entry counts as 0 rather than null.
		return count == null ? 0 : count;
	}
}
