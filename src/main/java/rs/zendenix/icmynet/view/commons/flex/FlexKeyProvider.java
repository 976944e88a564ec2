/*
 * Supplies item keys for indexOf(item, true) and marks items that render styles as new.
 */
package rs.zendenix.icmynet.view.commons.flex;

public interface FlexKeyProvider <T> {
	Object getKey(T object);
	boolean isNewObject(T object);
}
