package rs.zendenix.icmynet.view.commons.input.suggestion;

import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.TextBox;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.resources.SuggestionBundle;
import rs.zendenix.icmynet.view.commons.input.suggestion.validation.ItemConstraint;
import rs.zendenix.icmynet.view.commons.input.suggestion.validation.NotEmptyItemConstraint;

/**
 * Input widget with auto-complete functionality. In addition to well known
 * suggest box functionality, this widget provides ability to relate objects 
 * and strings displayed in textbox. That means that client code can retrieve 
 * object whose textual representation is in the suggest text box.
 * <p>
 * In order to relate objects to their textual representation, instance of 
 * {@link ObjectSuggestionOracle} must be used.
 * <p>
 * To validate input {@link ItemConstraint} objects should be added to the list 
 * of validators. By default, {@link NotEmptyItemConstraint} is already on the 
 * list by default.
 * 
 * @param <T> type of the selectable object
 */
public class ObjectSuggestBox<T> extends SuggestBox {
  static {
    // Inject style required by this widget
    SuggestionBundle.instance.css().ensureInjected();
  }
  
  private EventBus bus;
  private List<ItemConstraint<T>> validators;
  
  /**
   * Creates suggest box with default text box.
   * 
   * @param oracle is used to provide suggestion list. It must be subclass
   * of {@link ObjectSuggestionOracle}. Otherwise behavior related to selection
   * of objects cannot be guaranteed. 
   */
  public ObjectSuggestBox(
      ObjectSuggestionOracle<T> oracle) {
    // The cast in getSuggestOracle relies on the oracle being passed in here.
    super(oracle, new TextBox(), new AutoStretchSuggestionDisplay());
    
    // Selection events go out on the oracle's bus, so listeners share one bus with the search
    // begin and end events.
    bus = oracle.getEventBus();
    getValueBox().addFocusHandler(new FocusHandler() {
      @Override
      public void onFocus(FocusEvent event) {
        // display all suggestions on focus if object not selected 
        // When the text already maps to a known object, focusing leaves the suggestion popup
        // closed.
        if (getSelectedObject() == null) {
          showSuggestionList();
        }
      }
    });
    
    // This default validator stays until removeValidator or clearValidators drops it.
    addValidator(new NotEmptyItemConstraint<T>());
  }

  /**
   * @return currently selected object. Returns null when no object is selected.
   */
  public T getSelectedObject() {
    // Lookup goes by the current text. Typed text that normalizes to a cached candidate string
    // resolves to that object even if no suggestion was clicked.
    return getSuggestOracle().getObject(getValue());
  }
  
  /**
   * Sets the object and text representation of the object which will be 
   * displayed in the text box.
   * 
   * @param object item to display
   */
  public void setSelectedObject(T object) {
    // object must be cached first, in order to obtain the textual representation
    getSuggestOracle().setObject(object);
    // Clearing first means a null object, or a null string from the transformer, leaves the box
    // empty rather than keeping the old text.
    setValue("");
    if (object != null) {
      String value = getSuggestOracle().getCandidateTransformer().objectToString(object);
      if (value != null) {
        setValue(value);
      }
      
    }
  }
  
  @Override
  public ObjectSuggestionOracle<T> getSuggestOracle() {
    return (ObjectSuggestionOracle<T>)super.getSuggestOracle();
  }
  
  /**
   * @param validator adds new validator to the list of validators
   * @return this instance of the object, so fluent API can be defined.
   */
  public ObjectSuggestBox<T> addValidator(ItemConstraint<T> validator) {
    // Created lazily, but the constructor always adds one validator, so the list is non-null
    // afterwards.
    if (validators == null) {
      validators = new ArrayList<ItemConstraint<T>>();
    }
    validators.add(validator);
    return this;
  }
  
  /**
   * Removes a validator from the list, but only if it is registered.
   * 
   * @param validator to remove
   * @return this instance of the object, so fluent API can be defined.
   */
  public ObjectSuggestBox<T> removeValidator(ItemConstraint<T> validator) {
    if (validators != null) {
      validators.remove(validator);
    }
    return this;
  }
  
  /**
   * Clears default validator list.
   * @return this instance of the object, so fluent API can be defined.
   */
  public ObjectSuggestBox<T> clearValidators() {
    if (validators != null) {
      validators.clear();
    }
    return this;
  }
  
  /**
   * Validates state of the object using provided validators. After the 
   * validation it fires selection event.
   * @throws InvalidInputException when input fails validation.
   */
  public void validate() throws InvalidInputException {
    T object = getSelectedObject();
    // An empty list lets any object pass, including null.
    for (ItemConstraint<T> validator : validators) {
      String message = validator.validate(object);
      // The first non-null message wins. Later validators are not run and no selection event
      // fires.
      if (message != null) {
        throw new InvalidInputException(message);
      }
    }
    
    // Fired only after every validator returned null. The object may be null if the validators
    // allow it.
    bus.fireEvent(new SelectionEvent<T>(object));
  }

  @Override
  public void setWidth(String width) {
    // Width goes to the inner text box rather than the suggest box wrapper.
    getValueBox().setWidth(width);
  }
}
