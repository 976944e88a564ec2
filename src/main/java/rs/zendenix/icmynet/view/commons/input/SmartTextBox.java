/*
 * Wraps a plain or password GWT text box in a layout panel, with an icon that has zero width until
 * validation fails. validate() runs the validators in order on the trimmed text, and the first
 * non-null message wins. That message widens the icon to 21 px, narrows the input to match, can
 * appear in a popup shared by every instance, and is thrown as InvalidInputException. Validation
 * runs from getText/setText and from one key-up or blur handler, kept in a single registration so
 * that switching modes replaces the handler. Key-up validation is debounced by 800 ms.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;
import rs.zendenix.icmynet.view.commons.input.validation.IsValidatable;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;

public class SmartTextBox extends LayoutPanel implements IsValidatable {

	/**
	 * Static, so every instance shares one popup, and an error shown for one box replaces whatever
	 * another box showed there.
	 */
	private static CustomPopupPanel errorContainer;
	protected TextBoxBase input;
	protected Image note;
	/**
	 * Non-null only while this box has placed an error message in the shared popup; validate and
	 * clearVadidationMessage set it back to null.
	 */
	private Label error = null;
	private String context;
	private boolean showError = false;
	private boolean autoValidate = true;
	private boolean validateOnBlur = false;
	/**
	 * Holds the single automatic-validation handler this class installs, either key-up or blur, so
	 * installing one first removes the other.
	 */
	private HandlerRegistration handler;
	/**
	 * Pending debounce timer; non-null only between a key-up and the moment the timer fires or is
	 * cancelled by the next key-up.
	 */
	private Timer typingTimer;

	static {
		// Runs once when the class loads, so the CSS is injected before any instance applies its
		// style names.
		DefaultInputBundle.instance.defaultCss().ensureInjected();
		errorContainer = new CustomPopupPanel(true);
		errorContainer.setStylePrimaryName("smart-text-box-error-container");
		// Clicking anywhere in the popup hides it.
		errorContainer.addDomHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				errorContainer.hide();
			}
		}, ClickEvent.getType());
	}

	/**
	 * Stays null until the first addValidator; validate treats a null list and an empty list alike
	 * and changes nothing.
	 */
	private List<ValueValidator> validators;

	public SmartTextBox() {
		this(false);
	}

	public SmartTextBox(boolean isPassword) {

		setStylePrimaryName("smart-text-box");

		if (isPassword) {
			input = new PasswordTextBox();
		} else {
			input = new TextBox();
		}

		input.setStylePrimaryName("smart-text-box-input");
		input.getElement().getStyle().setFloat(Style.Float.LEFT);

		add(input);
		setWidgetTopBottom(input, 0, Unit.PX, 0, Unit.PX);
		setWidgetLeftRight(input, 0, Unit.PX, 0, Unit.PX);

		// The icon is anchored to the right edge with width 0, so it is invisible until validate
		// gives it 21 px.
		note = new Image(DefaultInputBundle.instance.invalid());
		note.getElement().getStyle().setFloat(Style.Float.LEFT);
		note.setStylePrimaryName("smart-text-box-image");

		add(note);
		setWidgetTopBottom(note, 0, Unit.PX, 0, Unit.PX);
		setWidgetRightWidth(note, 0, Unit.PX, 0, Unit.PX);

	}

	public SmartTextBox(String context) {
		this();
		this.context = context;
	}

	public SmartTextBox(boolean isPassword, String context) {
		this(isPassword);
		this.context = context;
	}

	/**
	 * When autoValidate is on, a rejecting validator throws before any text is returned; when it
	 * is off, the trimmed text comes back unchecked.
	 */
	public String getText() throws InvalidInputException {
		if (autoValidate) {
			validate();
		}
		return input.getText().trim();
	}

	/**
	 * Never runs validators and never changes the icon or the popup.
	 */
	public String getUncheckedTextValue() {
		return input.getText().trim();
	}

	@Override
	public String getTitle() {
		return input.getTitle();
	}

	public boolean isReadOnly() {
		return input.isReadOnly();
	}

	/**
	 * Returns trimmed value. If some validation fails <code>InvalidInputException</code> will be thrown.
	 * 
	 * @return Trimmed value.
	 * @throws InvalidInputException
	 *             If validation fails.
	 */
	public String getValue() throws InvalidInputException {
		return getText();
	}

	public void setReadOnly(boolean readonly) {
		input.setReadOnly(readonly);
	}

	@Override
	public void setWidth(String width) {
		super.setWidth(width);
	}

	/**
	 * The exception is swallowed, but validate has already updated the icon and popup, so invalid
	 * text set here shows as an error without failing the caller.
	 */
	public void setText(String text) {
		input.setText(text);
		if (autoValidate) {
			try {
				validate();
			} catch (InvalidInputException e) {
			}
		}
	}

	@Override
	public void setTitle(String title) {
		input.setTitle(title);
	}

	public void setValue(String value) {
		setText(value);
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setEnabled(boolean enabled) {
		// The disabled style name is added when enabled is false and removed when it is true.
		setStyleName("smart-text-box-disabled", !enabled);
		input.setEnabled(enabled);
	}

	public void setFocus(boolean focused) {
		input.setFocus(focused);
	}

	public void selectAll() {
		input.selectAll();
	}

	/**
	 * After this, note is null and the icon steps in validate and clearVadidationMessage are
	 * skipped.
	 */
	public void removeErrorIcon() {
		if (note != null) {
			setWidgetLeftRight(input, 0, Unit.PX, 0, Unit.PX);
			remove(note);
			note = null;
		}
	}

	/**
	 * Needs the icon to still exist, so call it before removeErrorIcon.
	 */
	public void setImageResource(ImageResource resource) {
		note.setResource(resource);
	}

	public void resetImageResource() {
		note.setResource(DefaultInputBundle.instance.invalid());
	}

	/**
	 * When autoValidate is on, each call reinstalls the automatic handler, replacing the previous
	 * one instead of stacking another.
	 */
	public void addValidator(ValueValidator validator) {
		if (validators == null) {
			validators = new ArrayList<ValueValidator>();
		}
		validators.add(validator);

		if (validators != null && validators.size() > 0 && autoValidate) {
			if (validateOnBlur) {
				addBlurHandler();
			} else {
				addTypingHandler();
			}
		}
	}

	/**
	 * The automatic handler stays installed; once the list is empty, validate does nothing.
	 */
	public void removeValidator(ValueValidator validator) {
		if (validators == null) {
			return;
		}
		validators.remove(validator);
	}

	public void removeAllValidators() {
		if (validators == null) {
			return;
		}
		validators.clear();
	}

	/**
	 * Turning this on installs a handler even if no validators exist yet; turning it off removes
	 * the handler, and getText/setText stop validating.
	 */
	public void setAutoValidate(boolean autoValidate) {
		this.autoValidate = autoValidate;
		if (autoValidate) {
			if (validateOnBlur) {
				addBlurHandler();
			} else {
				addTypingHandler();
			}
		} else {
			if (handler != null) {
				handler.removeHandler();
				handler = null;
			}
		}
	}

	public void setShowValidationError(boolean showError) {
		this.showError = showError;
	}

	/**
	 * Installs the matching handler only when validators exist, and it does not check
	 * autoValidate.
	 */
	public void setValidateOnFocusLoss(boolean validateOnFocusLoss) {

		validateOnBlur = validateOnFocusLoss;
		if (validators != null && validators.size() > 0) {
			if (validateOnBlur) {
				addBlurHandler();
			} else {
				addTypingHandler();
			}
		}

	}

	@Override
	public void validate() throws InvalidInputException {

		if (validators != null && validators.size() > 0) {

			String outcome = null;

			Iterator<ValueValidator> it = validators.iterator();
			// Stops at the first non-null message. For example, if A returns null and B returns
			// "Required", then C is never called and "Required" is the outcome.
			while (outcome == null && it.hasNext()) {
				outcome = it.next().validate(input.getText().trim());
			}

			if (outcome != null) {

				if (note != null) {
					// Reserves 21 px for the icon, and the input's right edge moves in by the same
					// 21 px so the two do not overlap.
					setWidgetRightWidth(note, 0, Unit.PX, 21, Unit.PX);
					note.setTitle(outcome);
				}
				setWidgetLeftRight(input, 0, Unit.PX, 21, Unit.PX);

				if (showError) {
					// Creates the label on the first failure and reuses it while failures
					// continue; a later success sets it back to null.
					if (error == null) {
						error = new Label(outcome);
						error.setStylePrimaryName("smart-text-box-error");
						errorContainer.clear();
						errorContainer.add(error);
						errorContainer.showNextTo(this);
					} else {
						errorContainer.clear();
						error.setText(outcome);
						errorContainer.add(error);
						errorContainer.showNextTo(this);
					}
				}

				// For text "abc" with context "age", the message is "\"abc\" is not a valid input
				// for age"; without a context the " for ..." part is omitted.
				throw new InvalidInputException("\"" + input.getText().trim() + "\" is not a valid input"
						+ (context != null ? " for " + context : ""), outcome);

			} else {

				if (note != null) {
					setWidgetRightWidth(note, 0, Unit.PX, 0, Unit.PX);
					note.setTitle(null);
				}

				setWidgetLeftRight(input, 0, Unit.PX, 0, Unit.PX);

				// Because the popup is shared, this clears whatever it currently holds, possibly
				// content placed there by another box.
				if (error != null) {
					errorContainer.clear();
					error = null;
				}

			}
		}

	}

	/**
	 * Applies the same reset as a successful validate, without running any validators.
	 */
	public void clearVadidationMessage() {
		if (note != null) {
			setWidgetRightWidth(note, 0, Unit.PX, 0, Unit.PX);
			note.setTitle(null);
		}

		setWidgetLeftRight(input, 0, Unit.PX, 0, Unit.PX);

		if (error != null) {
			errorContainer.clear();
			error = null;
		}
	}

	/**
	 * These delegate to the inner box, so the events come from the input element, not from the
	 * surrounding panel.
	 */
	public HandlerRegistration addAttachHandler(AttachEvent.Handler handler) {
		return input.addAttachHandler(handler);
	}

	public HandlerRegistration addBlurHandler(BlurHandler handler) {
		return input.addBlurHandler(handler);
	}

	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return input.addChangeHandler(handler);
	}

	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return input.addClickHandler(handler);
	}

	public HandlerRegistration addDoubleClickHandler(DoubleClickHandler handler) {
		return input.addDoubleClickHandler(handler);
	}

	public HandlerRegistration addFocusHandler(FocusHandler handler) {
		return input.addFocusHandler(handler);
	}

	public HandlerRegistration addKeyDownHandler(KeyDownHandler handler) {
		return input.addKeyDownHandler(handler);
	}

	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {
		return input.addKeyUpHandler(handler);
	}

	public HandlerRegistration addKeyPressHandler(KeyPressHandler handler) {
		return input.addKeyPressHandler(handler);
	}

	public HandlerRegistration addMouseMoveHandler(MouseMoveHandler handler) {
		return input.addMouseMoveHandler(handler);
	}

	public HandlerRegistration addMouseOutHandler(MouseOutHandler handler) {
		return input.addMouseOutHandler(handler);
	}

	public HandlerRegistration addMouseOverHandler(MouseOverHandler handler) {
		return input.addMouseOverHandler(handler);
	}

	public HandlerRegistration addMouseUpHandler(MouseUpHandler handler) {
		return input.addMouseUpHandler(handler);
	}

	public HandlerRegistration addMouseWheelHandler(MouseWheelHandler handler) {
		return input.addMouseWheelHandler(handler);
	}

	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
		return input.addValueChangeHandler(handler);
	}

	/**
	 * The event is dispatched to the inner input, not to the panel.
	 */
	public void fireNativeEvent(NativeEvent nativeEvent) {
		DomEvent.fireNativeEvent(nativeEvent, input);
	}

	/**
	 * Each key-up restarts an 800 ms countdown, so validation runs only after typing pauses;
	 * key-ups at 0, 300 and 500 ms give one validation at 1300 ms.
	 */
	private void addTypingHandler() {

		if (handler != null) {
			handler.removeHandler();
			handler = null;
		}

		handler = input.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {

				if (typingTimer != null) {
					typingTimer.cancel();
					typingTimer = null;
				}

				typingTimer = new Timer() {

					@Override
					public void run() {
						try {
							// Cleared before validating so that a later key-up does not try to
							// cancel a timer that has already fired.
							typingTimer = null;
							validate();
						} catch (InvalidInputException e) {
						}
					}
				};

				typingTimer.schedule(800);

			}
		});
	}

	/**
	 * Validates as soon as the input loses focus; the exception is ignored because only the icon
	 * and popup update matters here.
	 */
	private void addBlurHandler() {

		if (handler != null) {
			handler.removeHandler();
			handler = null;
		}

		handler = input.addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				try {
					validate();
				} catch (InvalidInputException e) {
				}
			}
		});
	}

}
