/*
 * A card with a coloured background, an icon, a short text and a tooltip, all fixed at
 * construction. It does not depend on a severity level. The panel uses it for the OK card and for
 * the "add alarms" card.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.card.resources.CardBundle;

public class OverviewSimpleCard extends Composite implements HasClickHandlers {
	private static OverviewSimpleCardUiBinder uiBinder = GWT
			.create(OverviewSimpleCardUiBinder.class);
	@UiField
	CardBundle cardBundle = CardBundle.INSTANCE;
	
	@UiField
	DockLayoutPanel layout;
	
	@UiField
	SimplePanel cardImage;
	
	@UiField
	Label cardLabel;

	public OverviewSimpleCard(ImageResource image, String color, String text,
			String title) {
		// Style injection happens before the template is bound.
		cardBundle.style().ensureInjected();
		initWidget(uiBinder.createAndBindUi(this));

		layout.getElement().getStyle().setBackgroundColor(color);
		// The width is the image width plus one pixel per text character. A 24 px image with text
		// "OK" gives 26 px.
		layout.getElement().getStyle()
				.setWidth(image.getWidth() + text.length(), Style.Unit.PX);
		
		cardImage.getElement()
				.getStyle()
				.setBackgroundImage(
						"url(" + image.getSafeUri().asString() + ")");
		cardLabel.setText(text);
		// The tooltip goes on the layout element, not on the root.
		layout.getElement().setTitle(title);
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Shows the pointer cursor only once something listens for clicks.
		getElement().getStyle().setCursor(Style.Cursor.POINTER);
		return addDomHandler(handler, ClickEvent.getType());
	}

	interface OverviewSimpleCardUiBinder extends
			UiBinder<Widget, OverviewSimpleCard> {
	}

}
