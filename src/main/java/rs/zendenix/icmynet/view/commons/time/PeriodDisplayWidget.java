/*
 * Implements PeriodDisplay with two inline labels built from a UiBinder template, returning them
 * as HasText so callers can set the start and end text without depending on the label type.
 */
package rs.zendenix.icmynet.view.commons.time;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

public class PeriodDisplayWidget extends Composite implements PeriodDisplay {

    private static PeriodDisplayWidgetUiBinder uiBinder = GWT
            .create(PeriodDisplayWidgetUiBinder.class);
    
    interface PeriodDisplayWidgetUiBinder extends UiBinder<Widget, PeriodDisplayWidget> {

    }
    
    /**
     * Filled by createAndBindUi in the constructor; the field names must match the ui:field names
     * in the template.
     */
    @UiField InlineLabel periodStart, periodEnd;

    public PeriodDisplayWidget() {
        initWidget(uiBinder.createAndBindUi(this));
    }

    @Override
    public HasText startTimeLabel() {
        return periodStart;
    }

    @Override
    public HasText endTimeLabel() {
        return periodEnd;
    }

}
