/*
 * Draws one search result as a label over a holder whose background is the node's image. A right
 * click fills the shared context menu with the node's commands. A single click selects the row and
 * passes it to the selection controller. A double click clears and collapses the tree before
 * handing the row to the controller. Selection lives only as a CSS class on the label, which
 * isSelected reads back, and the parent SearchWidget's notifySelection makes every other row drop
 * it. The ResultInfo clicked flag blocks further clicks on a selected row until setSelected(false)
 * clears it.
 */
package rs.zendenix.icmynet.view.commons.panel.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import rs.zendenix.icmynet.view.commons.menu.ContextMenu;
import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;
import rs.zendenix.icmynet.view.commons.panel.search.controller.ItemSelectionController;
import rs.zendenix.icmynet.view.commons.panel.search.resources.TreeSearchPanelBundle;

public class SearchResultWidget extends Composite {
    private ResultInfo resultInfo;
    private SearchWidget parent;
    private InlineLabel label = new InlineLabel();
    private TreeSearchPanelBundle myBundle = TreeSearchPanelBundle.INSTANCE;
    private ContextMenu contextMenu;
    private ItemSelectionController itemSelectionController;

    public SearchResultWidget(ResultInfo resultInfo, SearchWidget parent, ContextMenu contextMenu,
                              ItemSelectionController itemSelectionController) {
        this.parent = parent;
        this.resultInfo = resultInfo;
        this.contextMenu = contextMenu;
        this.itemSelectionController = itemSelectionController;
        FlowPanel holder = new FlowPanel();
        label.setText(resultInfo.getText());

        applyStyles(holder);
        holder.add(label);
        initWidget(holder);
        bindHandlers();
    }

    /**
     * Wraps the node's image URI in CSS url() form; for example "a.png" becomes "url(a.png)".
     */
    private String makeImageUrl() {
        return "url(" + resultInfo.getNode().getImageSafeUri() + ")";
    }

    private void applyStyles(FlowPanel holder) {
        holder.setStyleName(myBundle.css().resultHolder());
        holder.getElement().getStyle().setBackgroundImage(makeImageUrl());
        label.setStyleName(myBundle.css().resultLabel());
    }

    private void bindHandlers() {
        // addHandler does not sink the DOM event by itself, unlike addDomHandler, so the label
        // must sink ONCONTEXTMENU or the handler never fires.
        label.sinkEvents(Event.ONCONTEXTMENU);
        label.addHandler(new ContextMenuHandler() {
            @Override
            public void onContextMenu(ContextMenuEvent event) {
                // Stops the browser's own menu and keeps ancestor widgets from also reacting to
                // the right click.
                event.stopPropagation();
                event.preventDefault();
                // The menu object is passed in and can still hold another row's commands, so it is
                // emptied before being refilled.
                contextMenu.clearMenu();

                for (ContextMenuItem item : resultInfo.getNode().getCommands()) {
                    contextMenu.addCommand(item);
                }
                // A node with no commands gets no menu at all rather than an empty popup.
                if (contextMenu.getItemCount() > 0) {
                    contextMenu.setPopupPosition(getX(event), getY(event));
                    contextMenu.show();
                }
            }
        }, ContextMenuEvent.getType());

        addDomHandler(new DoubleClickHandler() {
            @Override
            public void onDoubleClick(DoubleClickEvent event) {
                // The tree's selection is cleared and the tree collapsed before the controller
                // acts, so the controller starts from a collapsed tree with nothing selected.
                parent.getMyTree().setSelected(null);
                parent.getMyTree().collapseTree();
                itemSelectionController.onDoubleClick(resultInfo);
            }
        }, DoubleClickEvent.getType());

        addDomHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // prevent click event if triggered by double click event
                if (!resultInfo.isClicked()) {
                    fireSelection();
                }
            }
        }, ClickEvent.getType());
    }

    /**
     * Sets the clicked flag first, so clicks on this row are ignored until it is deselected. The
     * controller call is deferred until the current event has finished. The row is then
     * highlighted, and the parent tells every other row to deselect, which also resets their
     * clicked flags.
     */
    public void fireSelection() {
        resultInfo.setClicked(true);
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                itemSelectionController.onClick(resultInfo);
            }
        });
        setSelected(true);
        parent.notifySelection(this);
    }

    private int getY(ContextMenuEvent event) {
        return event.getNativeEvent().getClientY();
    }

    private int getX(ContextMenuEvent event) {
        return event.getNativeEvent().getClientX();
    }

    public void setSelected(boolean selected) {
        // The class is removed first so it never ends up on the label twice.
        label.removeStyleName(myBundle.css().resultSelected());
        if (selected) {
            label.addStyleName(myBundle.css().resultSelected());
        }
        else {
            // Clearing the flag is what lets a later single click on this row fire a selection
            // again.
            resultInfo.setClicked(false);
        }
    }

    public boolean isSelected() {
        // This is a substring test on the label's whole space-separated class string, not a lookup
        // of one class name.
        return label.getStyleName().contains(myBundle.css().resultSelected());
    }

    public void selectionChanged(SearchResultWidget notifier) {
        // The parent calls this on every row, including the notifier, so the notifier is skipped
        // to keep its highlight.
        if (this != notifier) {
            setSelected(false);
        }
    }
}
