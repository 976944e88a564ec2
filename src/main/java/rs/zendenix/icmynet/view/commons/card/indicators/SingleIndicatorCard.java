/*
 * Indicator card that shows a title, an optional subtitle and a metric. The constructor picks one
 * of two layouts from the compare flag, once. With compare, a percent label sits above a row made
 * of a large actual value, a slash separator and a smaller compare value. Without compare, only a
 * larger actual value is shown. compareLabel and percentLabel exist only in compare mode.
 * setLabelColor checks for this, but the trend methods and setCompareLabelValueAndUnit require a
 * card built with compare set to true.
 */
package rs.zendenix.icmynet.view.commons.card.indicators;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.card.indicators.resources.IndicatorClientBundle;
import rs.zendenix.icmynet.view.commons.display.IndicatorCard;

public class SingleIndicatorCard extends Composite implements IndicatorCard {

    private static final String LABEL_COLOR = "#7a8a9a";

    private static SingleIndicatorCardUiBinder uiBinder = GWT.create(SingleIndicatorCardUiBinder.class);

    @UiField VerticalPanel panel;
    @UiField Label title;
    @UiField Label subTitle;
    @UiField Style style;

    private MetricLabel actualLabel;
    private MetricLabel compareLabel;
    private InlineLabel percentLabel;
    private InlineLabel separator;

    /**
     * This shared bundle instance supplies the four trend classes used by setUpTrend.
     */
    private IndicatorClientBundle bundle = IndicatorClientBundle.INSTANCE;

    @UiConstructor
    public SingleIndicatorCard(String title, boolean compare) {
        initWidget(uiBinder.createAndBindUi(this));

        // Injects the bundle stylesheet so that the trend classes added later have rules on the
        // page. Calls from later cards do nothing once it has been injected.
        bundle.css().ensureInjected();

        this.title.setText(title);

        //Init layout
        if (compare) {
            actualLabel = new MetricLabel();
            // In compare mode the actual value is 24px with a 14px unit, and the compare value is
            // 16px with a 14px unit. INLINE_BLOCK keeps both on one line with the separator.
            actualLabel.setValueLabelFontSize(24);
            actualLabel.setUnitLabelFontSize(14);
            actualLabel.setCssDisplay(com.google.gwt.dom.client.Style.Display.INLINE_BLOCK);

            compareLabel = new MetricLabel();
            compareLabel.setValueLabelFontSize(16);
            compareLabel.setUnitLabelFontSize(14);
            compareLabel.setCssDisplay(com.google.gwt.dom.client.Style.Display.INLINE_BLOCK);

            percentLabel = new InlineLabel();
            percentLabel.setStyleName(style.percentLabel());

            // The percent label is added to the vertical panel before the wrapper, so it shows
            // above the value row.
            panel.add(percentLabel);

            // This must run before the wrapper adds separator, because separator is only assigned
            // here.
            makeSeparator();

            final HTMLPanel labelWrapper = new HTMLPanel("");
            labelWrapper.add(actualLabel);
            labelWrapper.add(separator);
            labelWrapper.add(compareLabel);

            panel.add(labelWrapper);
        } else {
            actualLabel = new MetricLabel();
            // Without compare, the single value is larger: 32px for the value and 20px for the
            // unit.
            actualLabel.setValueLabelFontSize(32);
            actualLabel.setUnitLabelFontSize(20);

            panel.add(actualLabel);
        }

        // This runs last because in compare mode compareLabel and percentLabel must already exist
        // before their color can be set.
        setLabelColor(LABEL_COLOR);
    }

    private void makeSeparator() {
        separator = new InlineLabel("/");
        separator.getElement().getStyle().setFontSize(18, com.google.gwt.dom.client.Style.Unit.PX);
        separator.getElement().getStyle().setColor("#aaa");
        separator.getElement().getStyle().setMarginLeft(2, com.google.gwt.dom.client.Style.Unit.PX);
        separator.getElement().getStyle().setMarginRight(2, com.google.gwt.dom.client.Style.Unit.PX);
    }

    public void setLabelColor(String color) {
        // actualLabel exists in both layouts, while the compare fields exist only in compare mode,
        // which is why the null check is needed.
        actualLabel.setLabelColor(color);

        if (compareLabel != null){
            compareLabel.setLabelColor(color);
            percentLabel.getElement().getStyle().setColor(color);
        }
    }

    public void setUpTrend(boolean upTrend, boolean topCard) {
        // Resetting first means at most one trend class is ever present; without it, classes would
        // pile up across calls. When topCard is true one of the blue pair is chosen, otherwise one
        // of the red pair, and upTrend then picks up or down.
        clearTrend();
        if (topCard) {
            if (upTrend) {
                percentLabel.addStyleName(bundle.css().percentLabelUpBlue());
            } else {
                percentLabel.addStyleName(bundle.css().percentLabelDownBlue());
            }
        } else {
            if (upTrend) {
                percentLabel.addStyleName(bundle.css().percentLabelUpRed());
            } else {
                percentLabel.addStyleName(bundle.css().percentLabelDownRed());
            }
        }
    }

    public void clearTrend() {
        // setStyleName replaces every class on the element, which removes any trend class added
        // earlier and keeps only the base class.
        percentLabel.setStyleName(style.percentLabel());
    }


    // IndicatorCard interface implementation

    @Override
    public HasText getActualLabel() {
        return actualLabel;
    }

    public void setActualLabelValueAndUnit(final String value, final String unit){
        actualLabel.setText(value, unit);
    }

    public void setCompareLabelValueAndUnit(final String value, final String unit){
        // Requires compare mode, because compareLabel is null otherwise.
        compareLabel.setText(value, unit);
    }

    @Override
    public HasText getCompareLabel() {
        // Returns null when the card was built without compare, and getPercentLabel does the same.
        return compareLabel;
    }

    @Override
    public HasText getPercentLabel() {
        return percentLabel;
    }

    public void setCardTitle(String title) {
        this.title.setText(title);
    }

    public void setCardSubTitle(String subTitle) {
        // A subtitle longer than 24 characters is cut to its first 21 characters plus "...", so 24
        // characters are shown, and the full text becomes the tooltip. For example, a 30-character
        // subtitle shows 21 characters and "...". A subtitle of exactly 24 characters is shown
        // unchanged. A null subtitle throws here.
        if (subTitle.length() > 24) {
            this.subTitle.setText(subTitle.substring(0, 21) + "...");
            this.subTitle.setTitle(subTitle);
        } else {
            this.subTitle.setText(subTitle);
            // Clears the tooltip so that one left by an earlier long subtitle does not stay.
            this.subTitle.setTitle(null);
        }
    }

    interface Style extends CssResource {
        String percentLabel();
    }

    interface SingleIndicatorCardUiBinder extends UiBinder<Widget, SingleIndicatorCard> {}
}
