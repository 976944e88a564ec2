/*
 * A pager bar for a PivotTable, with a page drop-down, first/previous/next/last buttons and a
 * record range label. setTable wires it: a load-complete listener rebuilds the drop-down, enables
 * the buttons and updates the label, and user actions become table calls such as requestPage and
 * next. The bar changes its display only in response to loads, apart from clearing the label
 * before a page request, so it always shows what the table reported after its last load. Each call
 * to setTable adds another full set of handlers.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.pivot.client.css.PageBrowserClientBundle;
import rs.zendenix.icmynet.view.commons.pivot.client.events.LoadCompleteEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.LoadCompleteHandler;

public class PivotPageBrowser extends Composite {

    private static PivotPageBrowserUiBinder uiBinder = GWT.create(PivotPageBrowserUiBinder.class);
    
    @UiField
    HTMLPanel mainPanel;
    
    @UiField
    CustomListBox pageList;
    
    @UiField
    ImageButton next;
    
    @UiField
    ImageButton prev;
    
    @UiField
    ImageButton first;

    @UiField
    ImageButton last;

    @UiField
    Label totalInfo;

    interface PivotPageBrowserUiBinder extends UiBinder<Widget, PivotPageBrowser> {
    }

    /**
     * The table being paged, null until setTable is called. Every handler reads it.
     */
    private PivotTable<?,?> table;

    public PivotPageBrowser() {
        initWidget(uiBinder.createAndBindUi(this));
        
        // The stylesheet is injected before the style names below are applied, so those names take
        // effect.
        PageBrowserClientBundle.instance.pageBrowserCss().ensureInjected();
        mainPanel.setStylePrimaryName("defaultPageBrowserStyle");
        pageList.addStyleName("defaultPageBrowserPageListStyle");
        first.addStyleName("defaultPageBrowserImageButtonStyle");
        prev.addStyleName("defaultPageBrowserImageButtonStyle");
        next.addStyleName("defaultPageBrowserImageButtonStyle");
        last.addStyleName("defaultPageBrowserImageButtonStyle");
        
        
        // Each button gets an enabled and a disabled image, and the load handler's setEnabled
        // calls decide which one shows.
        ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);
        last.setImageResource(instance.last(), instance.lastDisabled());
        first.setImageResource(instance.first(), instance.firstDisabled());
        prev.setImageResource(instance.prev(), instance.prevDisabled());
        next.setImageResource(instance.next(), instance.nextDisabled());

        totalInfo.setText("");
    }

    public void setTable(PivotTable<?,?> pivotTable) {
        this.table = pivotTable;
        this.table.addLoadCompleteHandler(new LoadCompleteHandler() {
            @Override
            public void onLoadComplete(LoadCompleteEvent event) {
                // The list is rebuilt only when the page count changes, so it stays intact across
                // page moves. Item values are zero-based pages and labels are one-based: a 3-page
                // table gets labels for pages 1, 2 and 3 of 3, with values 0, 1 and 2.
                if (table.getCurrentRange().getPageCount() != pageList.getItemCount()) {
                    pageList.clear();
                    for (int i = 0; i < table.getCurrentRange().getPageCount(); i++) {
                        String text = CommonsMessages.instance.mainPanelPageOfPages((i + 1), table.getCurrentRange().getPageCount());
                        pageList.addItem(text, Integer.valueOf(i));
                    }
                }
                // With no pages the list is disabled and no selection is set.
                // The selection is set without a change event, which would request the page again.
                if (table.getCurrentRange().getPageCount() > 0) {
                        // The current page is used directly as the list index, which holds because
                        // items are added in page order starting from 0.
                        pageList.setSelectedIndex(table.getCurrentPage(), false);
                        pageList.setEnabled(true);
                    } else {
                        pageList.setEnabled(false);
                    }

                    // Example: with 4 pages on page 0, first and prev are disabled and next and
                    // last are enabled; on page 3 it is the reverse. With a single page on page 0,
                    // all four are disabled.
                    prev.setEnabled(table.getCurrentPage() > 0);
                    first.setEnabled(table.getCurrentPage() > 0);
                    next.setEnabled(table.getCurrentPage() < pageList.getItemCount() - 1);
                    last.setEnabled(table.getCurrentPage() < pageList.getItemCount() - 1);


                    // Example: 47 records, page size 15 and page 3 give start 45 and end min(60,
                    // 47) = 47, shown as 46-47 / 47. The label stays empty with no records or a
                    // page size of zero.
                    int totalRecords = table.getCurrentRange().getTotalLength();
                    int startRecord = table.getCurrentPage()* table.getPageSize();
                    int endRecord = Math.min(startRecord + table.getPageSize(), totalRecords);
                    totalInfo.setText(totalRecords > 0 && table.getPageSize() > 0 ? (startRecord + 1) + "-"+ endRecord + " / "+ totalRecords : "");
            }
        });

        this.pageList.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                try {
                    // The stored item value is the zero-based page and goes straight to
                    // requestPage. The label is cleared first and stays empty until the next load
                    // completes.
                    int index = pageList.getSelectedIndex();
                    if (index > -1) {
                        int page = (Integer)pageList.getValue(index);
                        totalInfo.setText("");
                        table.requestPage(page);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        this.next.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // An IndexOutOfBoundsException from the table is ignored, and the bar keeps its
                // state until a load completes.
                try {
                    table.next();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });

        this.prev.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.previous();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });

        this.first.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.first();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });

        this.last.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.last();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
    }

    /**
     * Returns the selected list position, which matches the zero-based page, or -1 when nothing is
     * selected.
     */
    public int getSelectedIndex() {
        return pageList.getSelectedIndex();
    }
    
    /**
     * Only shows or hides the first and last buttons; loads still update their enabled state.
     */
    public void showFirstAndLast(boolean show) {
        first.setVisible(show);
        last.setVisible(show);
    }
    
    public void setPageListWidth(int width) {
        pageList.setWidth(width);
    }
}
