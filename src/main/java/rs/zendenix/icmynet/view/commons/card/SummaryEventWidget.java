/*
 * Draws a 60x16 badge for one event. Its colour comes from the first level index with a non-zero
 * count, and its text is the total count across all eight levels, or OK when every count is zero.
 * Active events get a pointed right edge. The hover emphasis, the tooltip and the click
 * registration all act on the drawing area built in the constructor.
 */
package rs.zendenix.icmynet.view.commons.card;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import org.vaadin.gwtgraphics.client.DrawingArea;
import org.vaadin.gwtgraphics.client.shape.Path;
import org.vaadin.gwtgraphics.client.shape.Text;

import rs.zendenix.icmynet.utility.ListAppender;
import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * 
 * Widget for displaying summary for specified event.
 * 
 * Description:<br/>
 * Color of widget is determined by the most severe event level that has at
 * least one occurrence (lower level index is more severe). Number in widget
 * represents sum of frequencies of events over all levels.
 * 
 * 
 */
public class SummaryEventWidget extends Composite {

	private DrawingArea area;
	private Path path;
	private Text text;

	/**
	 * Constructor.
 	 * @param eventLevels For each event's level frequency.
	 * @param eventCondition Event's condition.
	 * @param eventIsActive Event's state (active/not active).
	 */
	public SummaryEventWidget(int[] eventLevels, String eventCondition,
			boolean eventIsActive) {

		FlowPanel panel = new FlowPanel();
		panel.setWidth("60px");
		panel.setHeight("16px");

		int totalCount = 0;
		int highestLevel = -1;
		// Reads exactly indexes 0 to 7, so eventLevels needs at least eight entries. For
		// {0,0,3,0,1,0,0,0}, totalCount is 4 and highestLevel is 2.
		for (int i = 0; i < 8; i++) {
			totalCount += eventLevels[i];
			// The highestLevel < 0 check keeps the first, lowest non-zero index, so later levels
			// never replace it.
			if (eventLevels[i] > 0 && highestLevel < 0) {
				highestLevel = i;
			}
		}

		area = new DrawingArea(60, 16);
		path = new Path(0, 0);
		path.setStrokeWidth(0);

		// A value of -1 means every count was zero, which selects the no-severity colour.
		if (highestLevel == -1) {
			path.setFillColor(SeverityLevel.getColorForSeverityNone());
			path.setStrokeColor(SeverityLevel.getColorForSeverityNone());
		} else {
			path.setFillColor(SeverityLevel
					.getColorForLevelExceptionSafe(highestLevel));
			path.setStrokeColor(SeverityLevel
					.getColorForLevelExceptionSafe(highestLevel));
		}

		path.lineTo(55, 0);

		// Active events go out to a point at (60,8) and back to (55,16). Inactive events drop
		// straight down, leaving a 55x16 rectangle.
		if (eventIsActive) {
			path.lineTo(60, 8);
			path.lineTo(55, 16);
		} else {
			path.lineTo(55, 16);
		}

		path.lineTo(0, 16);
		path.close();

		area.add(path);

		// The x positions 28 and 30 are centres, because text-anchor is set to middle below.
		if (highestLevel == -1) {
			text = new Text(28, 12, CommonsMessages.instance.mainPanelOK());
		} else {
			text = new Text(30, 12, totalCount + "");
		}
		text.setFontSize(11);
		text.setStrokeColor("white");
		text.setStrokeWidth(0);
		text.setFillColor("white");
		text.getElement().setAttribute("text-anchor", "middle");

		// Hover emphasis is wired only when the badge shows a count, so OK badges stay plain.
		if (highestLevel > -1) {
			area.addMouseOverHandler(new MouseOverHandler() {
				public void onMouseOver(MouseOverEvent event) {
					text.getElement().getStyle()
							.setFontWeight(Style.FontWeight.BOLD);
					text.getElement().getStyle()
							.setTextDecoration(Style.TextDecoration.UNDERLINE);
				}
			});

			area.addMouseOutHandler(new MouseOutHandler() {
				public void onMouseOut(MouseOutEvent event) {
					text.getElement().getStyle()
							.setFontWeight(Style.FontWeight.NORMAL);
					text.getElement().getStyle()
							.setTextDecoration(Style.TextDecoration.NONE);
				}
			});
		}

		area.add(text);

		panel.add(area);

		ListAppender title = new ListAppender();
		title.setDelimiter(" - ");
		// The severity part is added only when a name resolves for highestLevel. The condition
		// part is added only when eventCondition is non-null. Each part is appended with " - " as
		// the delimiter.
		if (SeverityLevel.getNameForExceptionSafe(highestLevel) != null) {
			title.append(CommonsMessages.instance.mainPanelTableSeverityLevel(SeverityLevel.getNameForExceptionSafe(highestLevel)));
		}
		if (eventCondition != null) {
			title.append(CommonsMessages.instance.mainPanelTableEventCondition(eventCondition));
		}
		
		panel.setTitle(title.toString());

		initWidget(panel);

	}

	/**
	 * The handler is registered on the drawing area, so clicks count only inside the 60x16 badge.
	 */
	public void addClickHandler(ClickHandler handler) {
		area.addClickHandler(handler);
	}

}
