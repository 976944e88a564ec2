package rs.zendenix.icmynet.view.commons.table.rows;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;

/**
 * A row represents entire row in a rows section. It is mainly associated to entire
 * data object and is useful for assigning styles to entire table rows.
 * When grouping feature is applied, row element becomes table SECTION composed from TR element
 * which is group headers and custom table row.
 */
public class Row {
    private Element element;
    private List<Cell> cells;
    private Object data;


    public Row(Element element, Object data, Cell... cells) {
        // Null entries, such as hidden head cells, are kept.
        this(element, data, Arrays.asList(cells));
    }


    public Row(Element element, Object data, List<Cell> cells) {
        this.cells = new ArrayList<Cell>();
        this.element = element;
        this.data = data;
        // Copied into the row's own list, so later changes to the caller's array or list do not
        // affect the row.
        this.cells.addAll(cells);
    }


    public Element getElement() {
        return element;
    }


    /**
     * Each cell represents a column which has type of Element and represents
     * the TD HTML element
     */
    public List<Cell> getCells() {
        // Returns the internal list, so changes made by the caller change this row.
        return cells;
    }


    public Object getData() {
        return data;
    }


    public Row wrapIntoTableBody() {
        Element tBody = Document.get().createTBodyElement();
        tBody.appendChild(element);
        // The element is moved into the TBODY. This Row still refers to it, but the returned Row
        // is rooted at the TBODY.
        return new Row(tBody, data, cells);
    }
}
