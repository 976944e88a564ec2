/*
 * A text box that shows a placeholder and, after each paste, calls an optional paste handler from
 * a deferred command, so the handler runs only after the paste event itself has been handled.
 */
package rs.zendenix.icmynet.view.commons.panel.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.TextBox;

public class SearchInputBox extends TextBox {
    private InputPasteHandler pasteHandler;

    public SearchInputBox(String placeholder) {
        // TextBox does not listen for paste on its own, so without this sink onBrowserEvent would
        // never see ONPASTE.
        sinkEvents(Event.ONPASTE);
        getElement().setPropertyString("placeholder", placeholder);
    }

    public void setInputPasteHandler(InputPasteHandler inputPasteHandler) {
        this.pasteHandler = inputPasteHandler;
    }

    @Override
    public void onBrowserEvent(final Event event) {
        super.onBrowserEvent(event);
        switch (DOM.eventGetType(event)) {
            case Event.ONPASTE:
                // The handler is looked up when the deferred command runs, so a handler set or
                // cleared between the paste and that moment is the one that counts.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        if (pasteHandler != null) {
                            pasteHandler.onPaste(event);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public interface InputPasteHandler {
        void onPaste(Event event);
    }

}
