package rs.zendenix.icmynet.view.commons.panel.search.controller;

import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.EventHandler;

import rs.zendenix.icmynet.view.commons.panel.search.SearchInputBox;

/**
 * Base for keyboard behaviour on a SearchInputBox. It holds the handler; subclasses decide which
 * keys do what.
 */
public abstract class SearchKeyboardController {
    
    /**
     * Callbacks the controller drives. In both controllers resultsCount() decides whether arrows
     * and Enter act on the results.
     */
    public interface Handler {
        void onSearchTriggered();
        void onEsc();
        int resultsCount();
        void selectPrev();
        void selectNext();
        void fireSelection();
        void onInput();
    }
    
    protected Handler handler;
    
    /**
     * Binds the controller with a specific search element
     * 
     * @param element element to bind with
     */
    protected abstract void bindToElement(SearchInputBox element);
    
    /**
     * Removes handlers for a specific element.
     * 
     * @param element element to remove handlers from
     */
    public abstract void removeHandlers(SearchInputBox element);
    
    /**
     * Binds this controller to a search element
     * 
     * @param handler handler notified of search actions
     * @param element element to bind with
     */
    public void bind(Handler handler, SearchInputBox element) {
        // The handler is set before bindToElement, so listeners added there never see it as null.
        this.handler = handler;
        bindToElement(element);
    }
    
    /**
     * These helpers compare the native key code with the GWT KeyCodes constants. They work for
     * key-down and key-up events alike.
     */
    protected <H extends EventHandler> boolean isEnter(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_ENTER;
    }
    
    protected <H extends EventHandler> boolean isEsc(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_ESCAPE;
    }
    
    protected <H extends EventHandler> boolean isArrowUp(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_UP;
    }
    
    protected <H extends EventHandler> boolean isArrowDown(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_DOWN;
    }
    
}
