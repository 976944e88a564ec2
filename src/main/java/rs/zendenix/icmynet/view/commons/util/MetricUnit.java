/*
 * Decimal SI prefixes as MetricsUtil.Unit values, each pairing a display symbol with a
 * power-of-1000 multiplier.
 */
package rs.zendenix.icmynet.view.commons.util;

public enum MetricUnit implements MetricsUtil.Unit {
	/**
	 * Multipliers run from 1 for NONE to 10^18 for EXA, which still fits in a long (max about 9.22
	 * × 10^18).
	 */
	NONE("", 1L), KILO("k", 1000L), MEGA("M", 1000L * 1000L), GIGA("G", 1000L * 1000L
			* 1000L), TERA("T", 1000L * 1000L * 1000L * 1000L), PETA(
			"P", 1000L * 1000L * 1000L * 1000L * 1000L), EXA("E", 1000L
			* 1000L * 1000L * 1000L * 1000L * 1000L);
	
	private long multiplier;
	private String symbol;

	private MetricUnit(String symbol, long multiplier) {
		this.symbol = symbol;
		this.multiplier = multiplier;
	}

	public long getMultiplier() {
		return multiplier;
	}

	public String getSymbol() {
		return symbol;
	}
}
