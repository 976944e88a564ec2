package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;

/**
 * Keeps the Cell so that DOM listeners created inside createCell can reach it when an event
 * arrives.
 */
abstract class CellEventListener implements EventListener {
	
	private Cell cell;
	
	public CellEventListener(Cell cell) {
		this.cell = cell;
	}
	
	/**
	 * Return the cell instance
	 * @return The cell this listener belongs to
	 */
	public Cell getCell() {
		return cell;
	}
	
	@Override
	public abstract void onBrowserEvent(Event event);

}
