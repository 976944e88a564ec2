package rs.zendenix.icmynet.view.commons.util.state;

import java.io.Serializable;
import java.util.Date;

/**
 * Interface for all timeframe implementations.
 */
public interface Timeframe extends Serializable {
	/**
	 * One hour in milliseconds: 60 × 60 × 1000; the Timewindow durations are multiples of it.
	 */
	public static final long HOUR = 3600000L;

	/**
	 * @return The start date of this timeframe.
	 */
	Date getStart();

	/**
	 * @return The end date of this timeframe.
	 */
	Date getEnd();

	/**
	 * Duration of this timeframe in milliseconds.
	 * 
	 * @return Duration of this timeframe in milliseconds.
	 */
	long getDuration();

	/**
	 * @return The timewindow of this timeframe.
	 */
	Timewindow getTimewindow();

	/**
	 * Equality check.
	 * 
	 * @param o
	 *            The other object to compare to.
	 * @return True if the other object is equal to this one.
	 */
	@Override
	boolean equals(Object o);

	/**
	 * @return String representation of this timeframe.
	 */
	@Override
	String toString();
}
