/*
 * Pairs a table section element with the rows rendered into it and shows or hides the whole
 * section; the constructor applies the collapsed state, so every section starts hidden.
 */
package rs.zendenix.icmynet.view.commons.table.rows;

import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableSectionElement;

import java.util.List;

public class SubRowSection {
    private TableSectionElement element;
    private List<Row> rendered_rows;
    private boolean expanded = false;


    public SubRowSection(TableSectionElement element, List<Row> rendered_rows) {
        this.element = element;
        this.rendered_rows = rendered_rows;
        setExpanded(false);
    }


    public TableSectionElement getElement() {
        return element;
    }


    public List<Row> getRows() {
        return rendered_rows;
    }


    /**
     * Collapsing adds section-collapsed and an inline display of none; expanding removes both and
     * leaves visibility to the stylesheet.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            element.addClassName("section-collapsed");
            element.getStyle().setDisplay(Style.Display.NONE);
        } else {
            element.removeClassName("section-collapsed");
            element.getStyle().clearDisplay();
        }
    }


    public boolean isExpanded() {
        return expanded;
    }
}
