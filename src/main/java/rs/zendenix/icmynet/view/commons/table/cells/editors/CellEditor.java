/*
 * Base for inline cell editors. It names the browser events that open and close editing and
 * decides, per event, whether editing may start or end; moving values into and out of the editor
 * widget is left to subclasses.
 */
package rs.zendenix.icmynet.view.commons.table.cells.editors;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;

public abstract class CellEditor<T> {
	protected Widget internal;
	/**
	 * Event masks are bit flags; by default editing closes on blur or on any keydown, which
	 * canEndEdit then narrows.
	 */
	protected int activateEvent = Event.ONDBLCLICK;
	protected int deactivateEvent = Event.ONBLUR | Event.ONKEYDOWN;

	protected CellEditor() {
	}

	protected CellEditor(int activateEvent, int deactivateEvent) {
		this.activateEvent = activateEvent;
		this.deactivateEvent = deactivateEvent;
	}

	public int getEventActivate() {
		return activateEvent;
	}

	public int getEventDeactivate() {
		return deactivateEvent;
	}

	public boolean canBeginEdit(Event event) {
		return true;
	}

	public boolean canEndEdit(Event event) {
		// Blur or Enter ends the edit; any other key leaves it open.
		if (event.getTypeInt() == Event.ONBLUR
				|| event.getKeyCode() == KeyCodes.KEY_ENTER) {
			return true;
		}

		return false;
	}

	/**
	 * before cell is opened, provide the cell value to the editor
	 */
	public abstract void onEditBegin(T value, Widget editor);

	/**
	 * after cell edit is closed, retrieve value and put it to given argument
	 */
	public abstract DataEditedEvent onEditEnd(T deserializedValue, Widget editor);

	public abstract Widget getWidgetInstance();
}
