/*
 * Provides the shared behaviour of a severity alarm card: setCardData pushes one level and count
 * into the image, background colour, count text and tooltip of the card's elements. Subclasses
 * choose which elements receive each part through the abstract element hooks, and a null from a
 * hook skips that part. Image and colour are looked up per level, but subclasses may override the
 * lookups to ignore the level.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.card.resources.CardBundle;
import rs.zendenix.icmynet.view.commons.util.MetricsFormatter;

/**
 * Subclasses must build their widget with initWidget before setCardData runs, because the element
 * hooks and getElement read the bound widget.
 */
public abstract class AlarmCardBase extends Composite implements
		HasSeverityAndClickHandlers {

	/**
	 * One formatter is shared by every card instance, since it is static.
	 */
	private static final MetricsFormatter METRICS_FORMATTER = new MetricsFormatter();
	@UiField
	CardBundle cardBundle = CardBundle.INSTANCE;
	/**
	 * Stays null when only the no-argument constructor runs and setCardData is never called.
	 */
	protected SeverityLevel severityLevel;
	
	/**
	 * The bundle's CSS is injected before any subclass binds its template.
	 */
	public AlarmCardBase() {
		cardBundle.style().ensureInjected();
	}

	public AlarmCardBase(SeverityLevel severity) {
		this();
		this.severityLevel = severity;
	}

	public void setCardData(SeverityLevel severityLevel, long count) {
		// The level is stored first so getSeverityLevel reports the new level; the four steps that
		// follow each work on their own element.
		this.severityLevel = severityLevel;
		setCardImage(severityLevel);
		setCardColor(severityLevel);
		setAlarmsCount(count);
		setCardTitle(severityLevel);
	}

	protected void setCardImage(SeverityLevel eventLevel) {
		Element elementThatHoldsImage = elementThatHoldsImage();
		if (elementThatHoldsImage != null) {
			// The image is applied as a CSS background taken from the resource's safe URI.
			elementThatHoldsImage.getStyle().setBackgroundImage(
					"url(" + getImageResource(eventLevel).getSafeUri().asString() + ")");
		}
	}

	protected void setCardColor(SeverityLevel eventLevel) {
		Element elementToPaint = elementToPaint();
		if (elementToPaint != null) {
			elementToPaint.getStyle().setBackgroundColor(
					getCardColor(eventLevel));
		}
	}

	protected void setAlarmsCount(long count) {
		Element elementThatHoldsAlarmCount = elementThatHoldsAlarmCount();
		if (elementThatHoldsAlarmCount != null) {
			// The raw count goes through the shared formatter rather than straight into the text.
			elementThatHoldsAlarmCount.setInnerText(METRICS_FORMATTER
					.format(count));
		}
	}

	protected void setCardTitle(SeverityLevel severityLevel) {
		// Set on the root element, so the browser shows it as a tooltip over the whole card.
		getElement().setPropertyString("title", getCardTitle(severityLevel));
	}

	abstract protected Element elementToPaint();

	abstract protected Element elementThatHoldsImage();

	abstract protected Element elementThatHoldsAlarmCount();

	abstract protected String getCardTitle(SeverityLevel severityLevel);

	protected ImageResource getImageResource(SeverityLevel eventLevel) {
		// The resource name is the enum constant's name in lower case, so CRITICAL looks up
		// "critical".
		return (ImageResource) cardBundle.getResource(eventLevel.name()
				.toLowerCase());
	}

	public SeverityLevel getSeverityLevel() {
		return severityLevel;
	}

	protected String getCardColor(SeverityLevel eventLevel) {
		return eventLevel.color();
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// The pointer cursor appears only after the first handler is added, so cards nobody
		// listens to do not look clickable.
		getElement().getStyle().setCursor(Style.Cursor.POINTER);
		return addDomHandler(handler, ClickEvent.getType());
	}
}
