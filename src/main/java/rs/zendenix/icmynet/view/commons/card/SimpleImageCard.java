/*
 * A card whose image, colour and tooltip are fixed in the constructor instead of being looked up
 * by level, so setCardData's level argument does not affect them. It has no count element, so the
 * base class skips the count step. The constructor never calls setCardData, so nothing is painted
 * until a caller does.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.utility.SeverityLevel;

@Deprecated
public class SimpleImageCard extends AlarmCardBase {

	private static SimpleImageCardUiBinder uiBinder = GWT
			.create(SimpleImageCardUiBinder.class);

	@UiField
	HTMLPanel card;

	private String title;
	private String color;
	private ImageResource image;

	/**
	 * The no-argument super constructor runs implicitly and injects the style. severityLevel stays
	 * null.
	 */
	public SimpleImageCard(ImageResource image, String color, String title) {
		this.title = title;
		this.image = image;
		this.color = color;

		initWidget(uiBinder.createAndBindUi(this));

	}

	@Override
	protected Element elementToPaint() {
		return card.getElement();
	}

	@Override
	protected Element elementThatHoldsImage() {
		return card.getElement();
	}

	@Override
	protected Element elementThatHoldsAlarmCount() {
		// A null here makes setAlarmsCount skip the count step.
		return null;
	}

	@Override
	protected ImageResource getImageResource(SeverityLevel eventLevel) {
		return image;
	}

	@Override
	protected String getCardColor(SeverityLevel eventLevel) {
		return color;
	}

	@Override
	protected String getCardTitle(SeverityLevel severityLevel) {
		return title;
	}

	interface SimpleImageCardUiBinder extends UiBinder<Widget, SimpleImageCard> {
	}
}
