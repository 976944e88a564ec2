package rs.zendenix.icmynet.view.commons.card.indicators;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Shows a value and its unit as two inline labels. getText joins them with one space, so "12.5 ms"
 * round-trips through setText; with an empty unit it returns the value alone.
 */
public class MetricLabel extends Composite implements HasText {

    private static MetricLabelUiBinder uiBinder = GWT.create(MetricLabelUiBinder.class);

    @UiField  InlineLabel valueLabel;
    @UiField InlineLabel unitLabel;

    public MetricLabel() {
        initWidget(uiBinder.createAndBindUi(this));

    }

    @Override
    public String getText() {
        return unitLabel.getText().isEmpty() ? valueLabel.getText() : valueLabel.getText() + " " + unitLabel.getText();
    }

    public String getValue(){
        return valueLabel.getText();
    }

    public String getUnit() {
        return unitLabel.getText();
    }

    /**
     * The text is split on single spaces. "12.5 ms" gives value "12.5" and unit "ms". Any other
     * part count puts the whole trimmed text in the value label and leaves the unit empty, for
     * example "42", "1 200 ms", or a double space. Null text throws from trim.
     */
    @Override
    public void setText(String text) {

        final String unit = getUnit(text);
        final String value = getDecimalValue(text);

        valueLabel.setText(value);
        unitLabel.setText(unit);
    }

    /**
     * Both parts are taken as given, with no splitting or trimming.
     */
    public void setText(String value, String unit){
        valueLabel.setText(value);
        unitLabel.setText(unit);
    }

    public void setValueLabelFontSize(double fontSize) {
        setFontSize(valueLabel, fontSize);
    }

    public void setUnitLabelFontSize(double fontSize) {
        setFontSize(unitLabel, fontSize);
    }

    /**
     * Sizes are in pixels and are set inline on the element, so they override any stylesheet size.
     */
    private void setFontSize(Widget widget, double fontSize) {
        widget.getElement().getStyle().setFontSize(fontSize, Style.Unit.PX);
    }

    private String getDecimalValue(final String text){
        final String[] result = text.trim().split(" ");
        if (result != null && result.length == 2) {
            return result[0];
        }
        return text.trim();
    }

    private String getUnit(final String text){
        final String[] result = text.trim().split(" ");
        if (result != null && result.length == 2) {
            return result[1];
        }
        return "";
    }

    interface MetricLabelUiBinder extends UiBinder<Widget, MetricLabel> {

    }


    public void setLabelColor(String color) {
        valueLabel.getElement().getStyle().setColor(color);
        unitLabel.getElement().getStyle().setColor(color);
    }

    public void setCssDisplay(Style.Display cssDisplay) {
        getElement().getStyle().setDisplay(cssDisplay);
    }
}
