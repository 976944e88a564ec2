package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * 
 * Alarm card component displaying alarm name/icon, color and number of alarms
 * for specified alarm level.
 * 
 * When created with the severity level only, it is invisible.
 * Depending on alarm statistics, it should use {@link #setCardData(SeverityLevel, long)} method 
 * to set proper alarm level, icon, color and number of events for alarm level. 
 * Also, this component supports adding click handlers.
 * 
 * 
 */
public class DashboardAlarmCard extends AlarmCardBase {

	private static DashboardAlarmCardUiBinder uiBinder = GWT
			.create(DashboardAlarmCardUiBinder.class);

	@UiField
	SimplePanel imgWrapper;

	@UiField
	Label alarmCount;

	/**
	 * The card starts with a count of 0 and hidden. The caller must call setCardData and then
	 * setVisible(true) to show it.
	 */
	public DashboardAlarmCard(SeverityLevel severityLevel) {
		this(severityLevel, 0);
		setVisible(false);
	}

	public DashboardAlarmCard(SeverityLevel severityLevel, long count) {
		super(severityLevel);
		// initWidget must come before setCardData, because the @UiField elements stay null until
		// createAndBindUi binds them.
		initWidget(uiBinder.createAndBindUi(this));
		setCardData(severityLevel, count);
	}

	@Override
	protected Element elementToPaint() {
		// The same element also holds the image, so the image is drawn over the severity
		// background color.
		return imgWrapper.getElement();
	}

	@Override
	protected Element elementThatHoldsImage() {
		return imgWrapper.getElement();
	}
	
	@Override
	protected Element elementThatHoldsAlarmCount() {
		return alarmCount.getElement();
	}
	
	@Override
	protected String getCardTitle(SeverityLevel severityLevel) {
		String alarmLevelString = "";
		// Switches on the enum name. A level not listed here gets the unlocalized "Localization
		// error" title instead of an exception.
		switch (severityLevel.name()) {
		case "EMERGENCY":
			alarmLevelString = CommonsMessages.instance.mainPanelEmergency(); 
		break;
		case "ALERT":
			alarmLevelString = CommonsMessages.instance.mainPanelAlert();
		break;
		case "CRITICAL":
			alarmLevelString = CommonsMessages.instance.mainPanelCritical();
		break;
		case "ERROR":
			alarmLevelString = CommonsMessages.instance.mainPanelError();
		break;
		case "WARNING":
			alarmLevelString = CommonsMessages.instance.mainPanelWarning();
		break;
		case "NOTICE":
			alarmLevelString = CommonsMessages.instance.mainPanelNotice();
		break;
		case "INFORMATIONAL":
			alarmLevelString = CommonsMessages.instance.mainPanelInformational();
		break;
		case "DEBUG":
			alarmLevelString = CommonsMessages.instance.mainPanelDebug();
		break;
		default:
			alarmLevelString = "Localization error";
		}
		return alarmLevelString;
	}
	
	interface DashboardAlarmCardUiBinder extends UiBinder<Widget, DashboardAlarmCard> {
	}
}
