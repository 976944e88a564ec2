package rs.zendenix.icmynet.view.commons.table.data.transform;

/**
 * Interface for transforming object to string
 * @see DateTimeTransformer
 *
 */
public interface ObjectTransformer {
	public String transformToString(Object object);
	/**
	 * DateTimeTransformer returns Date, the type it casts input to.
	 */
	public Class<?> getObjectType();
}
