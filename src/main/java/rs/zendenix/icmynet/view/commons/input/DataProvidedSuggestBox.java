/*
 * Wraps an object-backed suggest box with a loading image and an error image bound from a UiBinder
 * template. The oracle's event bus drives both images: search begin and end show and hide the
 * loader, and a SelectionEvent hides the error. Each value change or suggestion pick runs
 * validation while auto-validation is on; a failure either shows the error image with the message
 * as its tooltip or, with the icon off, is fired as an InvalidSelectionEvent on the same bus.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.input.suggestion.ObjectSuggestBox;
import rs.zendenix.icmynet.view.commons.input.suggestion.ObjectSuggestionOracle;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.InvalidSelectionEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SearchBeginEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SearchEndEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.resources.SuggestionBundle;
import rs.zendenix.icmynet.view.commons.input.suggestion.validation.ItemConstraint;
import rs.zendenix.icmynet.view.commons.input.validation.IsValidatable;

/**
 * Suggest box backed by an object oracle; shows a loading indicator while searching
 * and an error icon when the selection is invalid.
 *
 **/

public class DataProvidedSuggestBox<T> extends Composite implements IsValidatable {

	interface Binder extends UiBinder<Widget, DataProvidedSuggestBox<?>> {
	}

	private static Binder uiBinder = GWT.create(Binder.class);

	/**
	 * Provided field: the binder uses this instance, so it must be assigned before createAndBindUi
	 * runs.
	 */
	@UiField(provided = true)
	ObjectSuggestBox<T> suggestBox;

	@UiField
	Image loader;

	@UiField
	SuggestionBundle styles;

	@UiField
	Image error;

	/**
	 * Whether validation failures are shown on the error image instead of reaching the caller or
	 * listeners.
	 */
	private boolean useIcon = true;
	/**
	 * When false, value changes and suggestion picks no longer trigger validation.
	 */
	private boolean automaticValidation = true;

	public DataProvidedSuggestBox() {

		// Built before binding because the template field is provided.
		suggestBox = new ObjectSuggestBox<T>(new ObjectSuggestionOracle<T>());
		initWidget(uiBinder.createAndBindUi(this));

		((SuggestBox.DefaultSuggestionDisplay) suggestBox.getSuggestionDisplay()).setPopupStyleName(styles.css().popup());

		// The loader and error listeners attach to the oracle's bus, the same one returned by
		// getEventBus.
		EventBus bus = suggestBox.getSuggestOracle().getEventBus();

		bus.addHandler(SearchBeginEvent.TYPE, new SearchBeginEvent.Handler() {

			@Override
			public void onBegin(SearchBeginEvent event) {
				loader.setVisible(true);
			}
		});

		bus.addHandler(SearchEndEvent.TYPE, new SearchEndEvent.Handler() {

			@Override
			public void onEnd(SearchEndEvent event) {
				loader.setVisible(false);
			}
		});

		bus.addHandler(SelectionEvent.TYPE, new SelectionEvent.Handler() {

			@Override
			public void onSelect(SelectionEvent event) {
				error.setVisible(false);
			}
		});
		// A value change and a suggestion pick both lead to handleSelectionEvent.
		suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				handleSelectionEvent();
			}
		});
		suggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

			@Override
			public void onSelection(com.google.gwt.event.logical.shared.SelectionEvent<SuggestOracle.Suggestion> event) {
				handleSelectionEvent();
			}
		});
	}

	public ObjectSuggestBox<T> getSuggestBox() {
		return suggestBox;
	}

	/**
	 * Asks the oracle for the object matching the box's current text.
	 */
	public T getSelectedObject() {
		return suggestBox.getSuggestOracle().getObject(suggestBox.getValue());
	}

	public void setSelectedObject(T object) {
		suggestBox.setSelectedObject(object);
	}

	/**
	 * Convenience method to get suggest oracle as {@link ObjectSuggestionOracle}.
	 *
	 */
	public ObjectSuggestionOracle<T> getSuggestOracle() {
		return suggestBox.getSuggestOracle();
	}

	public DataProvidedSuggestBox<T> addValidator(ItemConstraint<T> validator) {

		suggestBox.addValidator(validator);

		return this;
	}

	public DataProvidedSuggestBox<T> removeValidator(ItemConstraint<T> validator) {

		suggestBox.removeValidator(validator);
		return this;
	}

	public DataProvidedSuggestBox<T> clearValidators() {

		suggestBox.clearValidators();
		return this;
	}

	/**
	 * With useIcon on, a failure is shown on the error image and not thrown; with it off, the
	 * exception passes to the caller. A passing validation leaves the image as it was.
	 */
	@Override
	public void validate() throws InvalidInputException {

		try {
			suggestBox.validate();
		} catch (InvalidInputException e) {
			if (!this.useIcon)
				throw e;
			showError(e.getMessage());
		}

	}

	/**
	 * Runs the same validators without touching the error image or firing events.
	 */
	public boolean isValid() {

		try {
			suggestBox.validate();
		} catch (InvalidInputException e) {
			return false;
		}
		return true;
	}

	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		suggestBox.setWidth(width);
	}

	public void setAutoValidate(boolean automaticValidation) {
		this.automaticValidation = automaticValidation;
	}

	/**
	 * Turning the icon off also hides any error already shown.
	 */
	public void setUseIcon(boolean useIcon) {
		this.useIcon = useIcon;
		if (!useIcon)
			error.setVisible(false);
	}

	/**
	 * Handlers go on the oracle's bus, so they receive the SelectionEvents that the oracle fires.
	 */
	public HandlerRegistration addSelectionHandler(SelectionEvent.Handler handler) {
		return getEventBus().addHandler(SelectionEvent.TYPE, handler);
	}

	public HandlerRegistration addInvalidInputHandler(InvalidSelectionEvent.Handler handler) {
		return getEventBus().addHandler(InvalidSelectionEvent.TYPE, handler);
	}

	public EventBus getEventBus() {
		return suggestBox.getSuggestOracle().getEventBus();
	}

	/**
	 * Runs only with auto-validation on. With useIcon on, validate() handles the failure itself;
	 * otherwise the exception arrives here and listeners get an InvalidSelectionEvent carrying the
	 * current object and the message.
	 */
	private void handleSelectionEvent() {
		if (automaticValidation)
			try {
				validate();
			} catch (InvalidInputException e) {
				if (useIcon)
					showError(e.getMessage());
				else
					getEventBus().fireEvent(new InvalidSelectionEvent<T>(getSelectedObject(), e.getMessage()));
			}
	}

	/**
	 * A null or empty message hides the image; the message becomes its tooltip.
	 */
	private void showError(String errorMessage) {
		error.setVisible(errorMessage != null && !errorMessage.isEmpty());
		error.setTitle(errorMessage);
	}

}
