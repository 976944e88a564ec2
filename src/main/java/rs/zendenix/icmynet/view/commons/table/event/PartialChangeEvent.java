package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Base for insert, delete and update events: an inclusive range of row indexes plus a subrow flag.
 */
public abstract class PartialChangeEvent<T extends EventHandler> extends GwtEvent<T> {

	private int index_start;
	private int index_end;
	private boolean subrows_only;
	
	/**
	 * Values are stored unvalidated; negative or reversed bounds pass through unchanged to
	 * handlers.
	 */
	public PartialChangeEvent(int index_start,int index_end, boolean subrows_only) {
		this.index_start=index_start;
		this.index_end=index_end;
		this.subrows_only=subrows_only;
	}
	
	/**
	 * @return the index of the first row of the changed range.
	 * Start at 0
	 */
	public int getIndexStart() { return index_start; }
	
	/**
	 * @return the index of the last row of the changed range
	 */
	public int getIndexEnd() { return index_end; }
	
	/**
	 * @return true if only subrows have been changed.
	 * False if the rows themselves have changed
	 */
	public boolean isSubrowEventOnly() { return subrows_only; }
	
}
