/*
 * Alarm card for overview panels. The whole card is painted with the level colour, the icon goes
 * into a separate image panel, and the count goes into a label.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.utility.shared.StringUtil;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class OverviewAlarmCard extends AlarmCardBase {
	private static OverviewAlarmCardUiBinder uiBinder = GWT
			.create(OverviewAlarmCardUiBinder.class);
	@UiField
	DockLayoutPanel layout;
	@UiField
	SimplePanel cardImage;
	@UiField
	Label countLabel;

	/**
	 * The template must be bound before setCardData, because the element hooks read the bound
	 * fields.
	 */
	public OverviewAlarmCard(SeverityLevel severityLevel, long count) {
		super(severityLevel);
		initWidget(uiBinder.createAndBindUi(this));
		setCardData(severityLevel, count);
	}

	@Override
	protected Element elementToPaint() {
		// Returns the root element, so the level colour fills the entire card.
		return getElement(); 
	}


	@Override
	protected Element elementThatHoldsImage() {
		return cardImage.getElement();
	}

	@Override
	protected Element elementThatHoldsAlarmCount() {
		return countLabel.getElement();
	}
	
	@Override
	protected String getCardTitle(SeverityLevel severityLevel) { 
		// The tooltip comes from a localized template that receives the capitalized enum name.
		return CommonsMessages.instance.mainPanelChildAlarmCardTitle(StringUtil.capitalizeWord(severityLevel.name()));
	}
	
	interface OverviewAlarmCardUiBinder extends
			UiBinder<Widget, OverviewAlarmCard> {
	}
}
