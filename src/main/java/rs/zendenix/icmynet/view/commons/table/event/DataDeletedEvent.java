package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that a range of rows or subrows has been deleted
 *
 */
public class DataDeletedEvent extends PartialChangeEvent<DataDeletedEvent.Handler> {

	/**
	 * Shared type key for all delete events, whatever range they carry.
	 */
	public static final Type<DataDeletedEvent.Handler> TYPE = new Type<DataDeletedEvent.Handler>();

	/**
	 * Construct a data deleted event for a single row
	 *
	 * @param index the index of the row that has been deleted.
	 */
	public DataDeletedEvent(int index) {
		super(index,index,false);
	}

	/**
	 * Construct a data deleted event for a range of rows
	 *
	 * @param index_start index of the first row that has been deleted 
	 * @param index_end index of the last row that has been deleted 
	 */
	public DataDeletedEvent(int index_start,int index_end) {
		super(index_start,index_end,false);
	}
	
	/**
	 * Construct a data deleted event for a single row or subrows. 
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index the index of the row
	 * @param subrows_only if true, only subrows of the indicated row have been deleted.
	 * The indicated row itself has not been deleted
	 */
	public DataDeletedEvent(int index, boolean subrows_only) {
		super(index,index,subrows_only);
	}

	/**
	 * Construct a data deleted event for a range of rows.
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index_start index of the first row
	 * @param index_end index of the last row that has been deleted 
	 * @param subrows_only if true, only subrows of the indicated row have been deleted.
	 * The indicated row itself has not been deleted
	 */
	public DataDeletedEvent(int index_start, int index_end, boolean subrows_only) {
		super(index_start,index_end,subrows_only);
	}

	@Override
	public Type<DataDeletedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Dispatches to onDelete; handlers should read the range from getIndexStart/getIndexEnd.
		handler.onDelete(this);
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that a data has been deleted
		 * @param event the event
		 */
		void onDelete(DataDeletedEvent event);
	}
}
