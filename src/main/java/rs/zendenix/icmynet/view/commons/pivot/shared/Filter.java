package rs.zendenix.icmynet.view.commons.pivot.shared;

import java.util.HashMap;
import java.util.Map;

/**
 * Match rule of one filter type, and the registry of those rules by type. STARTS_WITH is
 * registered from the start; other types are added with set.
 */
public abstract class Filter {

	private static final Map<FilterType, Filter> filters = new HashMap<FilterType, Filter>();

	static {
		set(DefaultFilterTypes.STARTS_WITH, new Filter() {
			@Override
			public boolean match(Object object, String value) {
				return object.toString().startsWith(value);
			}
		});
	}

	/** True when the object passes the filter for the value the user typed. */
	public abstract boolean match(Object object, String value);

	/** Registers the rule for a type, replacing any earlier one. */
	public static void set(FilterType type, Filter filter) {
		filters.put(type, filter);
	}

	/** Returns the rule registered for the type. */
	public static Filter get(FilterType type) throws UndefinedFilter {
		Filter filter = filters.get(type);
		if (filter == null) {
			throw new UndefinedFilter("No filter registered for " + type);
		}
		return filter;
	}
}
