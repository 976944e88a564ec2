/*
 * Stacks two SingleIndicatorCards vertically with a styled divider line between them, building
 * both halves in the constructor from two titles and one shared compare flag. Each half gets its
 * own label color. Callers use getTopCard and getBottomCard to fill in values and trends.
 */
package rs.zendenix.icmynet.view.commons.card.indicators;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class DualIndicatorCard extends Composite {

    private static IndicatorCardUiBinder uiBinder = GWT.create(IndicatorCardUiBinder.class);

    @UiField VerticalPanel panel;
    @UiField Style style;

    private SingleIndicatorCard topCard;
    private SingleIndicatorCard bottomCard;

    private static final String TOP_LABEL_COLOR = "#7a8a9a";
    private static final String BOTTOM_LABEL_COLOR = "#d96546";

    @UiConstructor
    public DualIndicatorCard (String titleTop, String titleBottom, boolean compare) {
        // initWidget must run first so that the UiBinder-bound panel and style fields exist before
        // anything is added to them.
        initWidget(uiBinder.createAndBindUi(this));

        topCard = new SingleIndicatorCard(titleTop, compare);
        bottomCard = new SingleIndicatorCard(titleBottom, compare);

        // These colors are set after construction, so they replace the default label color that
        // SingleIndicatorCard applies in its own constructor.
        topCard.setLabelColor(TOP_LABEL_COLOR);
        bottomCard.setLabelColor(BOTTOM_LABEL_COLOR);

        // The order of these adds fixes the vertical order: top card, divider, bottom card.
        panel.add(topCard);
        panel.add(createMiddleLine());
        panel.add(bottomCard);
    }

    public SingleIndicatorCard getTopCard() {
        return topCard;
    }

    public SingleIndicatorCard getBottomCard() {
        return bottomCard;
    }


    private Panel createMiddleLine() {
        // The empty HTMLPanel carries only the middleLine class, so the divider's look comes
        // entirely from the stylesheet.
        final HTMLPanel htmlPanel = new HTMLPanel("");
        htmlPanel.setStyleName(style.middleLine());
        return htmlPanel;
    }

    interface Style extends CssResource {
        String middleLine();
    }

    interface IndicatorCardUiBinder extends UiBinder<Widget, DualIndicatorCard> {}
}
