package rs.zendenix.icmynet.view.commons.table;

/**
 * Provides key to model object.
 */
public interface KeyProvider<T> {

	/**
	 * Returns key of the (RPC response) object. Any object can have this
	 * feature. Often used where unique identifier of the object is part of
	 * the object itself.
	 */
	Object getKey(T item);
}
