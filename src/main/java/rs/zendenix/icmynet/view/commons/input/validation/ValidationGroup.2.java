package rs.zendenix.icmynet.view.commons.input.validation;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.InvalidInputException;

/**
 * One or many UI components grouped in one view. That view can contain more rules for validation and view configurations. Ex. if you want that only one error message is
 * displayed when validation goes wrong, you can put all constraint under one validation group and assign stacked error message for whole group
 */
public class ValidationGroup extends Composite implements IsValidatable {
    /**
     * The UiBinder template supplies the icon and label fields.
     */
    interface ValidationGroupUiBinder extends UiBinder<Widget, ValidationGroup> {}

    /** Defines how error message will be showed */
    public enum ErrorType {
        /**
         * Throws exception and let main class to handles validation error messages. It might be (Window.alert())
         */
        EXCEPTION, // throw exception, let to upper class handle errors and message
        /** Show error icon next to input text field, when hovering error icon extract message that cause invalidation */
        ICON,
        /** Show error icon and error label next to it, extracts message that caused invalidation when hovering over it */
        ICON_LABEL
    }

    @UiField
    Image icon;
    @UiField
    Label label;

    private static ValidationGroupUiBinder ourUiBinder = GWT.create(ValidationGroupUiBinder.class);

    /**
     * Checked in insertion order; the first one that throws stops the rest.
     */
    private List<IsValidatable> constraints;
    private ErrorType errorType;

    /** Default constructor */
    public ValidationGroup() {
        initWidget(ourUiBinder.createAndBindUi(this));
        this.constraints = new ArrayList<IsValidatable>();
        // By default the error shows as a blinking icon, without the label.
        this.errorType = ErrorType.ICON;
    }

    /**
     * Add constraint to the validation list
     * 
     * @param constraints
     *            Validatable object that is needs to be validated, more constrains separated with "\,"
     * @return itself after adding new constraint
     */
    public ValidationGroup addConstraint(IsValidatable... constraints) {
        // Duplicates are kept, so a constraint added twice runs twice.
        Collections.addAll(this.constraints, constraints);
        return this;
    }

    /**
     * Removes constraint from the validation list
     * 
     * @param constraints
     *            Constraint that needs to be removed, more constrains separated with "\,"
     * @return itself after removing constraint
     */
    public ValidationGroup removeConstraint(IsValidatable... constraints) {
        for (IsValidatable constraint : constraints) {
            // Removes only the first occurrence per argument, so a constraint added twice is still
            // checked once.
            this.constraints.remove(constraint);
        }
        return this;
    }

    @Override
    public void validate() throws InvalidInputException {
        try {
            // Hides icon and label first, so a passing run leaves no stale error from the last run
            // visible.
            showErrorMessage(null); // clear error messages from previous validation
            for (IsValidatable constraint : constraints) {
                constraint.validate();
            }
        } catch (InvalidInputException e) {
            // get error message for showing
            String cause = e.getValidationError();
            // Falls back to the exception message when no validation error text is set.
            if (cause == null || cause.isEmpty()) {
                cause = e.getMessage();
            }
            // show error message depending on error type
            showErrorMessage(cause);
            // Rethrown for every error type, including ICON and ICON_LABEL, so callers still learn
            // that validation failed.
            throw e; // give this exception upward to display it as well
        }
    }

    /** Clears all error messages and sets UI component on it's default value */
    public void clear() {
        // Hides the indicators but keeps the icon title and label text.
        icon.setVisible(false);
        label.setVisible(false);
    }

    /**
     * Shows error message depending on predefined error type
     * 
     * @param message
     *            Error message
     */
    public void showErrorMessage(String message) {
        icon.setVisible(false);
        label.setVisible(false);
        // A null or blank message only hides the indicators; EXCEPTION type also shows nothing
        // here.
        if (message != null && !message.trim().isEmpty()) {
            if ((errorType == ErrorType.ICON_LABEL || errorType == ErrorType.ICON)) {
                // error message
                icon.setTitle(message);
                // blink error icon for a visibility
                Timer blinking = new Timer() {
                    // The icon shows on ticks 1, 3 and 5 and hides on ticks 2 and 4. On tick 6 it
                    // is made visible and the timer stops, about 1.8 s after start at 300 ms per
                    // tick.
                    private int blinkTime = 5;

                    @Override
                    public void run() {
                        icon.setVisible(blinkTime-- % 2 == 1);
                        // blinkTime < 0 define how much timer blinks
                        if (blinkTime < 0) {
                            icon.setVisible(true);
                            cancel();
                        }
                    }
                }; // blinking effect
                // Each call starts its own timer, so calls that overlap toggle the same icon.
                blinking.scheduleRepeating(300); // blinking speed

                // additionally, show message in the label
                if (errorType == ErrorType.ICON_LABEL) {
                    label.setText(message);
                    label.setVisible(true);
                }
            }
        }
    }

}
