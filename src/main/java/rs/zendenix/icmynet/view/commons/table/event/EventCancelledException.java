package rs.zendenix.icmynet.view.commons.table.event;

/**
 * This exception is thrown when a cancellable event is canceled
 */
public class EventCancelledException extends RuntimeException {
	/**
	 * Transient, so it is not serialized; after deserialization getCanceledEvent() returns null.
	 */
	private transient CancellableEvent<?> canceledEvent;

	/**
	 * Leaves the cancelled event null.
	 */
	public EventCancelledException() {
	}

	public EventCancelledException(CancellableEvent<?> canceledEvent) {
		this.canceledEvent = canceledEvent;
	}

	public CancellableEvent<?> getCanceledEvent() {
		return canceledEvent;
	}
}
