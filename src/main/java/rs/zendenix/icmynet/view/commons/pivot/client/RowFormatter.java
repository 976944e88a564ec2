package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.dom.client.TableRowElement;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;

/**
 * Ordered list of the columns of one row type. The position of a cell in the list is the index of
 * its td in every row it renders.
 */
public class RowFormatter<T> {

	private final List<Cell<?, T>> cells = new ArrayList<Cell<?, T>>();

	public void addCell(Cell<?, T> cell) {
		cells.add(cell);
	}

	/** Inserts the cells at index; the cells from index on move behind them. */
	public void insertCells(int index, List<? extends Cell<?, T>> newCells) {
		cells.addAll(index, newCells);
	}

	public Cell<?, T> getCell(int index) {
		return cells.get(index);
	}

	/** The live list of cells in column order. */
	public List<Cell<?, T>> getCells() {
		return cells;
	}

	/** Renders one row object as a tr with one td per cell. */
	public TableRowElement render(T value, int rowIndex) {
		TableRowElement tr = ElementTemplates.tr("");
		for (Cell<?, T> cell : cells) {
			tr.appendChild(cell.render(value));
		}
		return tr;
	}
}
