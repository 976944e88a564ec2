/*
 * Composite that runs IsValidatable checks in insertion order and shows the first failure as a
 * blinking icon, an icon plus label, or nothing, depending on the error type. validate clears any
 * previous indication, stops at the first constraint that throws, displays the error, and rethrows
 * it so callers still see the exception. The blink timer is the state shared between validation
 * and clearing, and each new display or clear cancels it first.
 */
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
 * Grouping class that sets up multiple validations
 */
public class ValidationGroup extends Composite implements IsValidatable {

    /**
     * EXCEPTION shows nothing and only rethrows; ICON blinks the icon with the message as tooltip;
     * ICON_LABEL also shows the message as label text.
     */
    public enum ErrorType {
        EXCEPTION,
        ICON,
        ICON_LABEL
    }
    private ErrorType errorType;
    /**
     * The running blink; hiding the indicators cancels it, so it cannot show the icon again.
     */
    private Timer blinkTimer;
    private List<IsValidatable> constraints;

    private static ValidationGroupUiBinder ourUiBinder = GWT.create(ValidationGroupUiBinder.class);


    @UiField Image icon;
    @UiField Label label;


    public ValidationGroup() {
        initWidget(ourUiBinder.createAndBindUi(this));
        constraints = new ArrayList<>();
        errorType = ErrorType.ICON;
    }

    /**
     * Chooses how a failure is shown on the next validation; ICON by default.
     */
    public ValidationGroup setErrorType(ErrorType errorType){
        this.errorType = errorType;
        return this;
    }

    public ValidationGroup addConstraint(IsValidatable... constraints){
        // Duplicates are kept, so a constraint added twice runs twice.
        Collections.addAll(this.constraints, constraints);
        return this;
    }

    public ValidationGroup removeConstraint(IsValidatable... constraints){
        for(IsValidatable constraint : constraints){
            // List.remove drops only the first equal entry for each argument.
            this.constraints.remove(constraint);
        }
        return this;
    }

    @Override
    public void validate() throws InvalidInputException {
        try {
            // Hides any earlier error before the new run.
            showErrorMessage(null);
            for (IsValidatable constraint : constraints) {
                constraint.validate();
            }
        }
        catch (InvalidInputException e){
            String cause = e.getValidationError();
            // Falls back to the exception message when no validation error text was set.
            if(cause == null || cause.isEmpty()){
               cause =  e.getMessage();
            }
            showErrorMessage(cause);
            throw e;
        }
    }

    public void clear(){
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        icon.setVisible(false);
        label.setVisible(false);
    }

    public void showErrorMessage(String message){
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        icon.setVisible(false);
        label.setVisible(false);
        // Null, empty or whitespace-only messages leave both indicators hidden.
        if(message != null && !message.trim().isEmpty()){
            if(errorType == ErrorType.ICON_LABEL ||
                errorType == ErrorType.ICON) {
                icon.setTitle(message);
                blinkTimer = new Timer() {
                    // Reading 5 down to 0, the ticks show, hide, show, hide, show, hide; once the
                    // count drops below zero the icon is forced visible and the timer stops, so
                    // six ticks, about 1.8 seconds, end with the icon shown.
                    private int countdown = 5;

                    @Override
                    public void run() {
                        icon.setVisible((countdown--) % 2 == 1);
                        if (countdown < 0) {
                            icon.setVisible(true);
                            cancel();
                        }
                    }
                };
                // Nothing appears until the first tick 300 ms later, because the icon was just
                // hidden.
                blinkTimer.scheduleRepeating(300);

                if(errorType == ErrorType.ICON_LABEL){
                    label.setText(message);
                    label.setVisible(true);
                }
            }
        }
    }

    interface ValidationGroupUiBinder extends UiBinder<Widget, ValidationGroup> {
    }

}
