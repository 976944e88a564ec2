/*
 * Turns key events on a search input box into calls on the bound SearchKeyboardController handler,
 * starting a search only when Enter is released. Key-up handles searching and input notification.
 * It remembers the previous key in lastKey, so an Enter that follows Enter or an arrow does not
 * search again. Key-down handles moving through results, firing the selection and Esc. bind must
 * run before removeHandlers, because the registrations are only stored in bindToElement.
 */
package rs.zendenix.icmynet.view.commons.panel.search.controller;

import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import rs.zendenix.icmynet.view.commons.panel.search.SearchInputBox;

public class EnterSensitiveController extends SearchKeyboardController {

    /**
     * Native code of the previous key-up, or -1 before any key. The next key-up reads it to decide
     * whether Enter starts a search.
     */
    private int lastKey = -1;
    private HandlerRegistration keyUpRegistration;
    private HandlerRegistration keyDownRegistration;

    @Override
    protected void bindToElement(SearchInputBox element) {
        this.keyUpRegistration = element.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                int currentKey = event.getNativeKeyCode();
                // Example: typing a then Enter starts a search, but Down then Enter does not,
                // because lastKey still holds the Down code when that Enter is released.
                if(!isControlKey(lastKey) && isEnter((KeyCodeEvent<?>) event)) {
                    handler.onSearchTriggered();
                }
                // Enter and the arrows are not reported as input; every other key, Esc included,
                // calls onInput.
                if(!isControlKey(currentKey)) {
                    handler.onInput();
                } 
                // Updated only after both checks, so the Enter test above sees the previous key
                // and not the current one.
                lastKey = currentKey;
            }
        });
        
        this.keyDownRegistration = element.addKeyDownHandler(
                new KeyDownHandler() {
                    @Override
                    public void onKeyDown(KeyDownEvent event) {
                        // Navigation keys act only while there are results, and preventDefault
                        // stops the browser's default handling of the arrow or Enter.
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
                        // Esc reaches onEsc whether or not there are results.
                        if(isEsc((KeyCodeEvent<?>) event)) {
                            event.preventDefault();
                            handler.onEsc();
                        }
                    }
                });
    }

    /**
     * Detaches both listeners through the registrations stored by bindToElement, so this must
     * follow bind because those fields stay null until then.
     */
    @Override
    public void removeHandlers(SearchInputBox element) {
        this.keyUpRegistration.removeHandler();
        this.keyDownRegistration.removeHandler();
    }
      
      /**
       * Enter, Up and Down are never reported as input, and a key-up of any of them stops the next
       * Enter from starting a search.
       */
      private boolean isControlKey(int key) {
          return key == KeyCodes.KEY_ENTER || key == KeyCodes.KEY_UP || key == KeyCodes.KEY_DOWN;
      }
}
