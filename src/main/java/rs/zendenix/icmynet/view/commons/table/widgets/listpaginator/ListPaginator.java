package rs.zendenix.icmynet.view.commons.table.widgets.listpaginator;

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
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;

/**
 * Panel that allows the user to navigate through the list of {@link Table}'s pages.
 */
public class ListPaginator extends Composite {

    private static ListPaginatorUiBinder uiBinder = GWT
            .create(ListPaginatorUiBinder.class);

    interface ListPaginatorUiBinder extends UiBinder<Widget, ListPaginator> {
    }

    @UiField
    HTMLPanel mainPanel;

    @UiField
    CustomListBox pageList;

    @UiField
    ImageButton next, prev, first, last;
    
    @UiField 
    Label totalInfo;

    
    /** table to be browsed */
    private Table table;

    
    /**
     * Constructor
     * 
     * @param table
     *            used table
     */
    public ListPaginator(Table table) {
        this.table = table;

        ListPaginatorClientBundle.Style css = ListPaginatorClientBundle.instance.css();

        initWidget(uiBinder.createAndBindUi(this));

        // apply default stylesheet
        ListPaginatorClientBundle.instance.css().ensureInjected();
        mainPanel.setStylePrimaryName(css.defaultPageBrowserStyle());

        pageList.addStyleName(css.defaultPageBrowserPageListStyle());
        first.addStyleName(css.defaultPageBrowserImageButtonStyle());
        prev.addStyleName(css.defaultPageBrowserImageButtonStyle());
        next.addStyleName(css.defaultPageBrowserImageButtonStyle());
        last.addStyleName(css.defaultPageBrowserImageButtonStyle());
        
        final ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);
        
        last.setImageResource(instance.last(), instance.lastDisabled());
        first.setImageResource(instance.first(), instance.firstDisabled());
        prev.setImageResource(instance.prev(), instance.prevDisabled());
        next.setImageResource(instance.next(), instance.nextDisabled());

        totalInfo.setText("");        
        totalInfo.addStyleName("listPaginatorTotalInfo");
        // Handlers attach to the @UiField widgets, so bind() must run after createAndBindUi has
        // filled them in.
        bind();
    }

    /**
     * Updates internal state based on status in current query <em>response</em>.
     * 
     * @param response
     *            query response data from server
     */
    public void updateState(Response<?> response) {
        
        int totalPages = response.getTotalPages();

        // rebuild the page list only when the page count changes
        if (totalPages != pageList.getItemCount()) {
            pageList.clear();
            // Each item's value is its 1-based page number, which the change handler reads back
            // and passes to table.page().
            for (int i = 1; i <= totalPages; i++) {
                pageList.addItem(CommonsMessages.instance.mainPanelPageOfPages(i, totalPages), i);
            }
        }

        // select the current page
        if (totalPages > 0) {
            // Page N sits at list index N-1.
            pageList.setSelectedIndex(response.getPageNumber() - 1, false);
            pageList.setEnabled(true);
        } else {
            pageList.setEnabled(false);
        }

        prev.setEnabled(response.hasPrevious());
        next.setEnabled(response.hasNext());

        // Unlike prev/next, these come from the page number and total, so "last" turns off on the
        // final page.
        first.setEnabled(response.getPageNumber() > 1);
        last.setEnabled(response.getPageNumber() < totalPages);
        
        final int totalRecords = response.getTotalDataCount();
        
        // 1-based index
        final int leftIndex = (response.getPageNumber() - 1) * response.getPageSize() + 1;
        final int rightIndex = Math.min(leftIndex - 1 + response.getPageSize(), totalRecords);

        // Left empty when there are no records or the page size is zero, so no range like "1-0"
        // appears.
        totalInfo.setText(totalRecords > 0 && response.getPageSize() > 0 ? leftIndex + "-" + rightIndex + " / " + totalRecords : "");
    }

    /**
     * Binds the widget's handlers.
     */
    public void bind() {

        // Every response the table receives refreshes this widget, including pages requested
        // through the buttons below.
        table.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {
            @Override
            public void onData(DataReceivedEvent event) {
                updateState(event.getResponse());
            }
        });

        pageList.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                try {
                    int index = pageList.getSelectedIndex();

                    // reverse guard to check for a legal element index, values
                    // must be carefully added too.
                    if (index > -1) {
                        // The cast relies on updateState adding each item with an Integer page
                        // number as its value.
                        int page = (Integer) pageList.getValue(index);
                    
                        // clear the record info until the new page arrives
                        totalInfo.setText("");
                    
                        table.page(page);
                    }
                } catch (NumberFormatException e) {
                    // ignore errors when retrieving the integer value
                }
            }
        });

        next.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    // An IndexOutOfBoundsException is swallowed, so a click past either end leaves
                    // the current page unchanged.
                    table.nextPage();
                } catch (IndexOutOfBoundsException e) {
                    // ignore error at the end of result list
                }
            }
        });

        prev.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.previousPage();
                } catch (IndexOutOfBoundsException e) {
                    // ignore error at the start of result list
                }
            }
        });

        first.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.firstPage();
                } catch (IndexOutOfBoundsException e) {
                    // ignore error at the start of result list
                }
            }
        });

        last.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                try {
                    table.lastPage();
                } catch (IndexOutOfBoundsException e) {
                    // ignore error at the end of result list
                }
            }
        });

    }

    /**
     * Returns the selected index of the page-list.
     * 
     * @return the selected index in the page list
     */
    public int getSelectedIndex() {
        // This is 0-based, so it is the current page minus one.
        return pageList.getSelectedIndex();
    }

    /**
     * Shows or hides the "first" and "last" buttons.
     * 
     * @param show
     *            <code>true</code> will show the given buttons,
     *            <code>false</code> will hide them.
     */
    public void showFirstAndLast(boolean show) {
        first.setVisible(show);
        last.setVisible(show);
    }

    /**
     * Sets the width of the page list.
     * 
     * @param width
     *            the width in pixels (<strong>without the px</strong> at the
     *            end)
     */
    public void setPageListWidth(int width) {
        pageList.setWidth(width);
    }

}
