/*
 * Builds a horizontal bar of severity segments from a per-level count list, with one
 * SimpleSeverityDisplay for each level whose count is positive. Each segment is labelled with its
 * count and sized to an equal share of the holder width. The segments are kept in an array indexed
 * by level, with null where a level is absent, so setTitle and addClickHandlers can address them
 * by level after construction.
 */
package rs.zendenix.icmynet.view.commons.display.severity;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.display.severity.resource.SeverityDisplayBundle;

/**
 * Display number of severity levels.
 */
public class GroupSeverityDisplay extends Composite {
    private static Binder uiBinder = GWT.create(Binder.class);

    @UiField
    FlowPanel complexHolder;

    /**
     * Same length as the counter list; entry i is the segment for level i, or null when that
     * level's count is zero.
     */
    private SimpleSeverityDisplay[] displays;

    public GroupSeverityDisplay(List<Integer> levelCounters) {
        // Defaults the holder to 100 pixels.
        this(levelCounters, 100);
    }

    /**
     *
     * @param levelCounters - level numbers sorted by level  with 0 for levels not present
     * @param width - Holder width in provided in pixels
     */
    public GroupSeverityDisplay(List<Integer> levelCounters, int width) {
        displays = new SimpleSeverityDisplay[levelCounters.size()];

        // The stylesheet is injected before the UI is built so the class names set below already
        // resolve.
        SeverityDisplayBundle.severitybundleInstance.severityDisplayCss().ensureInjected();
        initWidget(uiBinder.createAndBindUi(this));
        // Kept as a double so the division below keeps fractions: width 100 with three used levels
        // gives 33.333333333333336px per segment.
        double numOfLevels = getNumberOfLevels(levelCounters);

        complexHolder.setStylePrimaryName("complex-display-holder");
        complexHolder.setWidth(width + "px");

        for(int i = 0; i < levelCounters.size();i++){
            if(levelCounters.get(i) > 0){
                final int level = i;
                final int levelCounter = levelCounters.get(level);
                // The anonymous subclass captures the count, so addLabel adds an inline label such
                // as "(5)" to the segment.
                SimpleSeverityDisplay simpleDisplay = new SimpleSeverityDisplay(level) {
                    @Override
                    public void addLabel() {
                        addChild(new InlineLabel("(" + String.valueOf(levelCounter) + ")"));
                    }
                };
                simpleDisplay.addLabel();
                String simpleTitle = simpleDisplay.getTitle();
                // Prefixes the segment's existing title with the level name, giving "<name>
                // (<previous title>)".
                simpleDisplay.setTitle(SeverityLevel.getNameForExceptionSafe(level) + " (" + simpleTitle + ")");
                simpleDisplay.setWidth(new Double(width / numOfLevels).toString() + "px");
                complexHolder.add(simpleDisplay);
                displays[i] = simpleDisplay;
            }
        }
    }

    // Number of used levels
    private double getNumberOfLevels(List<Integer> levels) {
        // Counts entries above zero; for [0, 3, 0, 5] it returns 2. An all-zero list returns 0, in
        // which case the constructor adds no segments and never divides.
        double distinctLevels = 0;
        for(Integer level : levels){
            if(level > 0){
                distinctLevels++;
            }
        }
        return distinctLevels;
    }

    public void setTitle(String[] titles){
        // Walks levels 0 to 7, skips those without a segment, and reads titles at the same index.
        for(int i = 0 ;i < 8; i++){
            if(displays[i] != null){
                displays[i].setTitle(titles[i]);
            }
        }
    }
    /**
     *
     * @param handlers Array of click handlers (index represents level
     */
    public void addClickHandlers(ClickHandler[] handlers){
        for(int i = 0; i < handlers.length; i++){
            // Null handlers and levels without a segment are both skipped, so the handler array
            // may be sparse.
            if(handlers[i] != null && displays[i] != null){
                displays[i].addClickHandler(handlers[i]);
            }
        }
    }

    interface Binder extends UiBinder<Widget, GroupSeverityDisplay> { }
}
