package rs.zendenix.icmynet.view.commons.pivot.shared;

import java.io.Serializable;

/**
 * Kind of a column filter, the key under which its Filter is registered. Implemented by enums,
 * so name() is the enum constant's name.
 */
public interface FilterType extends Serializable {
	String name();
}
