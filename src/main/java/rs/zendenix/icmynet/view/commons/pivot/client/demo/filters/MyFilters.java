/*
 * Adds a single ENDS_WITH key as a FilterType; EntryPointDemo registers its matcher.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo.filters;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

public enum MyFilters implements FilterType {
	ENDS_WITH;
}
