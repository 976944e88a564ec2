/*
 * Shows first, previous and next buttons and a page label for a Table, passing clicks to the
 * table's paging methods. The constructor binds the template, injects the stylesheet, and sets
 * images on each button. It also subscribes to the table model's event bus, so every
 * DataReceivedEvent refreshes the label, the buttons' enabled state and the widget size.
 */
package rs.zendenix.icmynet.view.commons.table.widgets.simplepaginator;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;

/**
 * Simple paginator with bare minimum controls.
 * 
 */
public class SimplePaginator extends Composite {

    private static SimplePaginatorUiBinder uiBinder = GWT
            .create(SimplePaginatorUiBinder.class);

    interface SimplePaginatorUiBinder extends UiBinder<Widget, SimplePaginator> {
    }

    private Table table;

    @UiField
    DockLayoutPanel container;

    @UiField
    ImageButton first;

    @UiField
    ImageButton prev;

    @UiField
    ImageButton next;

    @UiField
    Label page;

    @UiHandler("first")
    void onFirst(ClickEvent e) {
        table.firstPage();
    }

    @UiHandler("prev")
    void onPrevious(ClickEvent e) {
        table.previousPage();
    }

    @UiHandler("next")
    void onNext(ClickEvent e) {
        table.nextPage();
    }

    public SimplePaginator(Table table) {
        // createAndBindUi fills the UiField buttons and label, so it must run before images are
        // set on them below.
        initWidget(uiBinder.createAndBindUi(this));

        this.table = table;

        final ButtonClientBundle images = ButtonClientBundle.instance;

        // inject the css
        SimplePaginatorClientBundle.instance.css().ensureInjected();

        first.setImageResource(images.first(), images.firstDisabled());
        prev.setImageResource(images.prev(), images.prevDisabled());
        next.setImageResource(images.next(), images.nextDisabled());

        // Subscribes through the model's event bus rather than the Table itself; every received
        // response is handed to updateState.
        table.getTableModel().getEventBus()
                .addHandler(DataReceivedEvent.TYPE, new DataReceivedEvent.Handler() {
                    @Override
                    public void onData(DataReceivedEvent event) {
                        updateState(event);
                    }
                });

    }

    private void updateState(DataReceivedEvent event) {
        Response<?> lastResponse = event.getResponse();
        // A null response leaves the label, the buttons and the size as the previous event set
        // them.
        if (lastResponse != null) {
            page.setText(CommonsMessages.instance
                    .mainPanelSimplePaginator(lastResponse.getPageNumber()));

            // First shares the previous flag, since with no previous page there is no earlier page
            // to jump to.
            final boolean hasPrev = lastResponse.hasPrevious();

            first.setEnabled(hasPrev);
            prev.setEnabled(hasPrev);
            next.setEnabled(lastResponse.hasNext());

            // Resizes after the label text changes because the width comes from that text: a
            // 12-character label gives 12 * 10 + 80 = 200 pixels wide by 30 high.
            updateComponentSize();
        }
    }

    /**
     * Resize the component according to the label width.
     */
    private void updateComponentSize() {
        // rough estimate
        setPixelSize(page.getText().length() * 10 + 80, 30);
    }

}
