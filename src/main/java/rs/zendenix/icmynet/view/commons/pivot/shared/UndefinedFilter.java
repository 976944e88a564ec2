package rs.zendenix.icmynet.view.commons.pivot.shared;

/**
 * Thrown by Filter.get for a filter type that has no registered Filter.
 */
public class UndefinedFilter extends Exception {

	private static final long serialVersionUID = 1L;

	public UndefinedFilter(String message) {
		super(message);
	}
}
