/*
 * Static helpers that build table DOM nodes on the current document. Cells are composed bottom-up
 * into a tr, and rows into a tbody. Each helper adds its class string only when it is non-null and
 * non-empty, so passing null or "" leaves the element without a class.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class ElementTemplates {

  public static TableCellElement emptyTd(String classes) {
    TableCellElement td = Document.get().createTDElement();
    if (classes != null && !classes.isEmpty()) {
      td.addClassName(classes);
    }

    return td;
  }

  /**
   * Plain text is escaped by SafeHtmlUtils before reaching the SafeHtml overload, so characters
   * such as < show as text rather than markup.
   */
  public static TableCellElement td(String classes, String contents) {
    return td(classes, SafeHtmlUtils.fromString(contents));
  }

  /**
   * The content goes into an inner div rather than straight into the cell, so every td built here
   * holds exactly one wrapping div.
   */
  public static TableCellElement td(String classes, SafeHtml contents) {
    DivElement outer_div = Document.get().createDivElement();
    outer_div.setInnerHTML(contents.asString());

    TableCellElement td = Document.get().createTDElement();
    if (classes != null && !classes.isEmpty()) {
      td.addClassName(classes);
    }
    td.appendChild(outer_div);
    return td;
  }

  /**
   * Unlike td, the header's HTML is set on the cell itself with no wrapping div, and colspan is
   * applied as given.
   */
  public static TableCellElement th(int colspan, String classes, SafeHtml contents) {
    TableCellElement th = Document.get().createTHElement();
    th.setColSpan(colspan);
    if (classes != null && !classes.isEmpty()) {
      th.addClassName(classes);
    }
    th.setInnerHTML(contents.asString());
    return th;
  }

  public static TableRowElement tr(String classes, TableCellElement... cells) {
    TableRowElement tr = Document.get().createTRElement();
    if (classes != null && !classes.isEmpty()) {
      tr.addClassName(classes);
    }

    for (TableCellElement td : cells) {
      tr.appendChild(td);
    }

    return tr;
  }

  public static TableSectionElement tbody(TableRowElement... rows) {
    TableSectionElement tbody = Document.get().createTBodyElement();

    for (TableRowElement tr : rows) {
      tbody.appendChild(tr);
    }

    return tbody;
  }
}
