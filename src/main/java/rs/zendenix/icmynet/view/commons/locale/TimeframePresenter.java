/*
 * Turns a Timeframe's fixed time window into its localized label from CommonsConstants, returning
 * an empty string for any window value without a case here.
 */
package rs.zendenix.icmynet.view.commons.locale;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public class TimeframePresenter {

    /**
     * An instance method, unlike TabPresenter's static lookup; a null timeframe or a null window
     * from getTimewindow throws NullPointerException, since switching on an enum dereferences it.
     */
    public String getLocalizedFixedDurationTimeframe(Timeframe timeframe) {
        switch (timeframe.getTimewindow()) {
            case LAST_12_HOURS:
                return CommonsConstants.instance.Timewindow_LAST_12_HOURS();
            case LAST_24_HOURS:
                return CommonsConstants.instance.Timewindow_LAST_24_HOURS();
            case LAST_30_DAYS:
                return CommonsConstants.instance.Timewindow_LAST_30_DAYS();
            case LAST_6_HOURS:
                return CommonsConstants.instance.Timewindow_LAST_6_HOURS();
            case LAST_7_DAYS:
                return CommonsConstants.instance.Timewindow_LAST_7_DAYS();
            case LAST_HOUR:
                return CommonsConstants.instance.Timewindow_LAST_HOUR();
            case LAST_DAY:
                return CommonsConstants.instance.Timewindow_LAST_DAY();
            case LAST_WEEK:
                return CommonsConstants.instance.Timewindow_LAST_WEEK();
            case LAST_MONTH:
                return CommonsConstants.instance.Timewindow_LAST_MONTH();
            // Any other window yields "", so the caller gets no label rather than an error.
            default:
                return "";
        }
    }

}
