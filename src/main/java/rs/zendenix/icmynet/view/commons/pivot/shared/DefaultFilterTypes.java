package rs.zendenix.icmynet.view.commons.pivot.shared;

/**
 * Filter types that Filter registers by itself. STARTS_WITH is the default type of every cell.
 */
public enum DefaultFilterTypes implements FilterType {
	STARTS_WITH;
}
