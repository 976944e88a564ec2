/*
 * Carries a browser event with the table model, the object it concerns and the target element, all
 * set once by the constructor and only read afterwards.
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Event;

import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Basis Event class
 * 
 * @param <T>
 *            the type of the object the event refers to
 */
public class TableEvent<T> {
	
	private Event event;
	private TableModel<?> model;
	private T object;
	private Element target;

	public TableEvent(Event event, TableModel<?> model, T object, Element target) {
		super();
		this.event = event;
		this.model=model;
		this.object = object;
		this.target = target;
	}

	
	public Event getInternalEvent() { return event; }

	/**
	 * Unchecked cast: the caller picks ModelType, so a wrong pick surfaces only where elements are
	 * used.
	 */
	@SuppressWarnings("unchecked")
	public <ModelType> TableModel<ModelType> getTableModel() {
		return (TableModel<ModelType>) model;
	}

	/**
	 * Casts the same model to PivotTableModel, throwing ClassCastException unless it is one.
	 */
	@SuppressWarnings("unchecked")
	public <ModelType,ModelSubType> PivotTableModel<ModelType,ModelSubType> getComplexTableModel() {
		return (PivotTableModel<ModelType,ModelSubType>) model;
	}
	
	public T getObject() {
		return object;
	}

	public Element getEventTarget() {
		return target;
	}

}
