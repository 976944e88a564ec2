package rs.zendenix.icmynet.view.commons.util.state;

/**
 * Predefined time windows.
 */
public enum Timewindow {

	/**
	 * A duration of 0 means no fixed length, so getDuration throws for CUSTOM and LAST_MONTH.
	 */
	CUSTOM("Custom", 0),
	LAST_HOUR("Last 60 Minutes", Timeframe.HOUR),
	LAST_6_HOURS("Last 6 Hours", 6 * Timeframe.HOUR),
	LAST_12_HOURS("Last 12 Hours", 12 * Timeframe.HOUR),
	LAST_24_HOURS("Last 24 Hours", 24 * Timeframe.HOUR),
	/**
	 * Must stay declared after LAST_24_HOURS, whose duration it reads: 7 × 86,400,000 =
	 * 604,800,000 ms.
	 */
	LAST_7_DAYS("Last 7 Days", 7 * LAST_24_HOURS.getDuration()),
	LAST_30_DAYS("Last 30 Days", 30 * LAST_24_HOURS.getDuration()),
	LAST_DAY("Last Day", LAST_24_HOURS.getDuration()),
	LAST_WEEK("Last Week", LAST_7_DAYS.getDuration()),
	LAST_MONTH("Last Month", 0);

	private String displayName;
	/** Duration in milliseconds */
	private long duration;

	private Timewindow(String displayName, long duration) {
		this.displayName = displayName;
		this.duration = duration;
	}

	@Override
	public String toString() {
		return displayName;
	}

	/**
	 * Label for header display.
	 * 
	 * @return The label to use in header display.
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Check to see if this time window is relative to the current time (the
	 * same as saying Custom time window is not, for instance).
	 * 
	 * @return True if this timewindow is relative to (and changes with) current
	 * time.
	 */
	public boolean isEndCurrentTime() {
		// LAST_DAY and LAST_WEEK have durations yet do not end at the current time.
		return this != CUSTOM && this != LAST_DAY && this != LAST_WEEK && this != LAST_MONTH;
	}

	/**
	 * Returns the duration of this time window in milliseconds.
	 * 
	 * @return The duration of this timewindow in milliseconds, or throws an
	 * exception if timewindow doesn't have sufficient information to calculate
	 * the duration.
	 */
	public long getDuration() {
		// Because 0 is the marker for no duration, this method never returns 0.
		if (duration == 0) {
			throw new UnsupportedOperationException(name() + " has no duration.");
		}

		return duration;
	}
}
