/*
 * Gathers texts in insertion order; append returns the same appender for chaining, and toString
 * joins the parts with whatever delimiter is set at that moment.
 */
package rs.zendenix.icmynet.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects texts and joins them with a delimiter.
 */
public class ListAppender {

	private List<String> parts = new ArrayList<String>();
	private String delimiter = ", ";

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public ListAppender append(String part) {
		parts.add(part);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			// The delimiter goes only before parts after the first, so a, b, c give "a, b, c" and
			// no parts give an empty string.
			if (i > 0) {
				result.append(delimiter);
			}
			result.append(parts.get(i));
		}
		return result.toString();
	}
}
