package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event signalling that a range of rows or subrows has been inserted
 *
 */
public class DataInsertedEvent extends PartialChangeEvent<DataInsertedEvent.Handler> {

	/**
	 * Shared type key for all insert events, whatever range they carry.
	 */
	public static final Type<DataInsertedEvent.Handler> TYPE = new Type<DataInsertedEvent.Handler>();

	/**
	 * Construct a data inserted event for a single row
	 *
	 * @param index the index of the row that has been inserted.
	 */
	public DataInsertedEvent(int index) {
		super(index,index,false);
	}
	
	/**
	 * Construct a data inserted event for a range of rows
	 *
	 * @param index_start index of the first row that has been inserted
	 * @param index_end index of the last row that has been inserted
	 */
	public DataInsertedEvent(int index_start,int index_end) {
		super(index_start,index_end,false);
	}
	
	/**
	 * Construct a data inserted event for a single row or subrows. 
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index the index of the row
	 * @param subrows_only if true, only subrows of the indicated row have been inserted.
	 * The indicated row itself has not been inserted.
	 */
	public DataInsertedEvent(int index, boolean subrows_only) {
		super(index,index,subrows_only);
	}

	/**
	 * Construct a data inserted event for a range of rows.
	 * This is intended for report tables with a hierarchical structure
	 *
	 * @param index_start index of the first row
	 * @param index_end index of the last row that has been inserted 
	 * @param subrows_only if true, only subrows of the indicated row have been inserted.
	 * The indicated row itself has not been inserted
	 */
	public DataInsertedEvent(int index_start, int index_end, boolean subrows_only) {
		super(index_start,index_end,subrows_only);
	}

	@Override
	public Type<DataInsertedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Dispatches to onInsert; handlers should read the range from getIndexStart/getIndexEnd.
		handler.onInsert(this);
	}

	public interface Handler extends EventHandler {

		/**
		 * Notifies the handler that a data has been inserted
		 * 
		 * @param event the event
		 */
		void onInsert(DataInsertedEvent event);
	}
}
