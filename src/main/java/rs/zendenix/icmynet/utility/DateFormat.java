package rs.zendenix.icmynet.utility;

/**
 * Date formats shared by client and server, each with its DateTimeFormat pattern.
 */
public enum DateFormat {
	YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

	private String format;

	DateFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}
}
