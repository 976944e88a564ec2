package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that a range of rows or subrows has been updated
 *
 */
public class DataUpdatedEvent extends PartialChangeEvent<DataUpdatedEvent.Handler> {

	/**
	 * Shared type key for all update events, whatever range they carry.
	 */
	public static final Type<DataUpdatedEvent.Handler> TYPE = new Type<DataUpdatedEvent.Handler>();
	
	/**
	 * Construct a data updated event for a single row
	 *
	 * @param index the index of the row that has been updated.
	 */
	public DataUpdatedEvent(int index) {
		super(index,index,false);
	}

	/**
	 * Construct a data updated event for a single row or subrows. 
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index the index of the row
	 * @param subrows_only if true, only subrows of the indicated row have been updated.
	 * The indicated row itself has not been updated
	 */
	public DataUpdatedEvent(int index, boolean subrows_only) {
		super(index,index,subrows_only);
	}

	/**
	 * Construct a data updated event for a range of rows
	 *
	 * @param index_start index of the first row that has been updated
	 * @param index_end index of the last row that has been updated
	 */
	public DataUpdatedEvent(int index_start,int index_end) {
		super(index_start,index_end,false);
	}

	/**
	 * Construct a data updated event for a range of rows.
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index_start index of the first row
	 * @param index_end index of the last row that has been updated 
	 * @param subrows_only if true, only subrows of the indicated row have been updated.
	 * The indicated row itself has not been updated
	 */
	public DataUpdatedEvent(int index_start, int index_end, boolean subrows_only) {
		super(index_start,index_end,subrows_only);
	}

	@Override
	public Type<DataUpdatedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Dispatches to onUpdate; handlers should read the range from getIndexStart/getIndexEnd.
		handler.onUpdate(this);
	}

	public interface Handler extends EventHandler {
		/**
		 * Notifies the handler that a value of certain rows have been updated
		 * 
		 * @param event the event
		 */
		void onUpdate(DataUpdatedEvent event);
	}
}
