/*
 * Searches on every key release other than Up, Down and Enter, and also on paste, so results
 * follow the typing without Enter being pressed. Key-down works as in the Enter-sensitive
 * controller: arrows and Enter move through results and fire the selection only when results
 * exist, and Esc always goes to onEsc. bindToElement stores the two key registrations and installs
 * a paste handler. removeHandlers undoes all three.
 */
package rs.zendenix.icmynet.view.commons.panel.search.controller;

import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;

import rs.zendenix.icmynet.view.commons.panel.search.SearchInputBox;

public class KeySensitiveController extends SearchKeyboardController {

    private HandlerRegistration keyUpRegistration;
    private HandlerRegistration keyDownRegistration;
    
    @Override
    protected void bindToElement(SearchInputBox element) {
        keyUpRegistration = element.addKeyUpHandler(
                new KeyUpHandler() {
                    @Override
                    public void onKeyUp(KeyUpEvent event) {
                        // No onInput call is made here, so every key outside this test, Esc
                        // included, goes straight to onSearchTriggered.
                        if(!isArrowDown((KeyCodeEvent<?>) event) 
                                && !isArrowUp((KeyCodeEvent<?>) event)
                                        && !isEnter((KeyCodeEvent<?>) event))
                            handler.onSearchTriggered();
                    }
                });
        
        // Paste can change the text without a key release this controller would see, for example
        // from a context menu, so it starts a search directly.
        element.setInputPasteHandler(
                new SearchInputBox.InputPasteHandler() {
                    @Override
                    public void onPaste(Event event) {
                        handler.onSearchTriggered();
                    }
                });
        
        keyDownRegistration = element.addKeyDownHandler(
                new KeyDownHandler() {
                    @Override
                    public void onKeyDown(KeyDownEvent event) {
                        // Navigation acts only while there are results, and preventDefault stops
                        // the browser's default handling of the key. Esc is checked separately and
                        // works with no results.
                        if(handler.resultsCount() > 0) {
                            if(isArrowDown((KeyCodeEvent<?>) event)) {
                                event.preventDefault();
                                handler.selectNext();
                            } else if(isArrowUp((KeyCodeEvent<?>) event)) {
                                event.preventDefault();
                                handler.selectPrev();
                            } else if(isEnter((KeyCodeEvent<?>) event)) {
                                event.preventDefault();
                                handler.fireSelection();
                            }
                        }
                        if(isEsc((KeyCodeEvent<?>) event)) {
                            event.preventDefault();
                            handler.onEsc();
                        }
                    }
                });
    }

    @Override
    public void removeHandlers(SearchInputBox element) {
        keyUpRegistration.removeHandler();
        keyDownRegistration.removeHandler();
        // The paste handler is set through a setter rather than registered, so it is replaced with
        // an empty one instead of being removed.
        element.setInputPasteHandler(new SearchInputBox.InputPasteHandler() {
            @Override
            public void onPaste(Event event) {
            }
        });
    }
}
