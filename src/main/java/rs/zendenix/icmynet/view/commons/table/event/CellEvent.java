package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.Event;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;

/**
 * Event signalling a browser event on a cell within the associated table.
 * 
 */
public class CellEvent extends GwtEvent<CellEvent.Handler> {
	/**
	 * Shared type key; every handler added under it receives every cell event.
	 */
	public static final Type<CellEvent.Handler> TYPE = new Type<CellEvent.Handler>();

	private Event domEvent;
	private Cell cell;

	/**
	 * Constructs a cell event
	 * @param cell the cell
	 * @param domEvent the DOM event
	 */
	public CellEvent(Cell cell, Event domEvent) {
		this.cell = cell;
		this.domEvent = domEvent;
	}

	/**
	 * Returns the cell
	 * @return the Cell object
	 */
	public Cell getCell() {
		return cell;
	}

	/**
	 * Delivers the internal DOM event
	 * @return the DOM event
	 */
	public Event getDOMEvent() {
		return domEvent;
	}

	@Override
	public Type<CellEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Dispatches to onBrowserEvent, the same method name RowEvent.Handler uses, so one class
		// cannot implement both with different meanings.
		handler.onBrowserEvent(this);
	}

	public interface Handler extends EventHandler {

		void onBrowserEvent(CellEvent event);
	}
}
