/*
 * Shows the alarm state of one node as a row of cards. updateView clears the row first, then adds
 * one of three things: an "add alarms" card that navigates to the alarm settings page, one cached
 * card per level with a count above zero, or a single OK card. One OverviewAlarmCard per severity
 * level is built once and reused across updates. Click handlers given to addCardClickHandler reach
 * only those cached cards.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.utility.shared.EventStatistics;
import rs.zendenix.icmynet.view.commons.card.resources.CardBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class OverviewAlarmPanel extends Composite implements AlarmCardsDisplay {
	/**
	 * These static texts are read from the message bundle once, when the class loads.
	 */
	private static final String ADD_ALARMS_CARD_TEXT = CommonsMessages.instance.mainPanelAdd();
	private static final String ADD_ALARMS_CARD_TITLE = CommonsMessages.instance.mainPanelAddAlarm();
	private static final String ADD_ALARMS_CARD_COLOR = "#8e8c8c";
	private static final String OK_CARD_TEXT = CommonsMessages.instance.mainPanelOK();
	private static final String ALARMS_NETFLOW_HISTORY_TOKEN_BASE = "settings:netflow:alarms:";
	private static final String ALARMS_NMS_HISTORY_TOKEN_BASE = "settings:nms:alarms:";
	private static final String NO_ACTIVE_ALARMS = CommonsMessages.instance.mainPanelNoActiveAlarms();
	/**
	 * Read when the add card is clicked, not when it is built, so a token set after updateView
	 * still takes effect.
	 */
	private String addActionToken = "";
	
	interface Style extends CssResource {
		String addAlarmLinkStyle();

	}

	private static OverviewAlarmPanelUiBinder uiBinder = GWT
			.create(OverviewAlarmPanelUiBinder.class);

	@UiField
	HorizontalPanel panel;

	@UiField
	Style style;

	private CardBundle cardBundle = CardBundle.INSTANCE;

	private OverviewSimpleCard okCard;

	/**
	 * Holds one card per SeverityLevel for the panel's lifetime. Updates change their data instead
	 * of creating new widgets.
	 */
	private Map<SeverityLevel, OverviewAlarmCard> cardsMap = new HashMap<SeverityLevel, OverviewAlarmCard>();

	public OverviewAlarmPanel() {
		cardBundle.style().ensureInjected();
		prepareNoAlarmsCard();
		initWidget(uiBinder.createAndBindUi(this));
		// Runs after binding. The cards are kept in the map and added to the panel only by
		// updateView.
		instantiateCards();
	}

	private void prepareNoAlarmsCard() {
		okCard = new OverviewSimpleCard(cardBundle.checkmark(),
				SeverityLevel.getColorForSeverityNone(), OK_CARD_TEXT, NO_ACTIVE_ALARMS);
	}

	private void instantiateCards() {
		for (SeverityLevel level : SeverityLevel.values()) {
			// Cards start with a count of 0 and get real data in updateView.
			cardsMap.put(level, new OverviewAlarmCard(level, 0));
		}
	}

	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.commons.card.AlarmCardsDisplay#updateView(boolean, rs.zendenix.icmynet.utility.shared.EventStatistics, boolean)
	 */
	@Override
	public void updateView(boolean nodeHasDefinedAlarms,
			EventStatistics eventStatistics, boolean isNms) {
		// Clears first, so each update replaces the previous cards instead of adding to them.
		clearView();

		if (!nodeHasDefinedAlarms) {
			// eventStatistics is not read on this path. A new add card is built on every such
			// update.
			panel.add(makeAddAlarmsCard(isNms));
			return;
		}

		boolean hasAlarms = false; 
		// Cards are added in the declaration order of SeverityLevel, and levels with a zero count
		// are left out.
		for (SeverityLevel level : SeverityLevel.values()) {
			long count = eventStatistics.getCount(level);
			if (count > 0) {
				hasAlarms = true;
				OverviewAlarmCard alarmCard = cardsMap.get(level);
				alarmCard.setCardData(level, count);
				panel.add(alarmCard);
			}
		}
		if (!hasAlarms) {
			// The same OK card instance is reused whenever no level has a positive count.
			panel.add(okCard);
		}
	}

	private OverviewSimpleCard makeAddAlarmsCard(final boolean isNms) {
		OverviewSimpleCard addAlarmDefinitionCard = new OverviewSimpleCard(
				cardBundle.plus(), ADD_ALARMS_CARD_COLOR,
				ADD_ALARMS_CARD_TEXT, ADD_ALARMS_CARD_TITLE);
		addAlarmDefinitionCard.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The token picks the settings page: with isNms true and token "n1", the target is
				// "settings:nms:alarms:n1". An empty token navigates to the base path alone.
				if(isNms){
					History.newItem(ALARMS_NMS_HISTORY_TOKEN_BASE+addActionToken);
				}else{
					History.newItem(ALARMS_NETFLOW_HISTORY_TOKEN_BASE+addActionToken);
				}
			}
		});
		return addAlarmDefinitionCard;
	}

	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.commons.card.AlarmCardsDisplay#addCardClickHandler(com.google.gwt.event.dom.client.ClickHandler)
	 */
	@Override
	public void addCardClickHandler(ClickHandler handler) {
		// Handlers attach to all cached cards, including hidden ones, so they still work after
		// later updates. Each call adds another handler. The OK and add cards never receive them.
		for (OverviewAlarmCard card : cardsMap.values()) {
			card.addClickHandler(handler);
		}
	}
	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.commons.card.AlarmCardsDisplay#clearView()
	 */
	@Override
	public void clearView() {
		// Detaches the cards from the panel without discarding them, so the map still owns them.
		panel.clear();
	}

	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.commons.card.AlarmCardsDisplay#setAddActionToken(java.lang.String)
	 */
	@Override
	public void setAddActionToken(String token) {
		this.addActionToken = token;	
	}
	
	interface OverviewAlarmPanelUiBinder extends
			UiBinder<Widget, OverviewAlarmPanel> {
	}

}
