/*
 * Translates a tab's English title into the current locale by matching it against a fixed set of
 * names and returning the matching CommonsMessages text; unknown titles pass through unchanged.
 */
package rs.zendenix.icmynet.view.commons.locale;

public class TabPresenter {

    /**
     * Static and stateless; matching uses String.equals, so case and spacing must be exact: "Top
     * N" is translated, but "Top n" or "TopN" comes back as given.
     */
    public static String getLocalizedTabName(String tabName) {
        // A null tabName throws NullPointerException here, because a switch on a String calls
        // hashCode on it.
        switch (tabName) {
            case "Patterns":
                return CommonsMessages.instance.tabPanelPatterns();
            case "Subnets":
                return CommonsMessages.instance.tabPanelSubnets();
            case "Subnet Sets":
                return CommonsMessages.instance.tabPanelSubnetSets();
            case "End Users":
                return CommonsMessages.instance.tabPanelEndUsers();
            case "Top N":
                return CommonsMessages.instance.tabPanelTopN();
            case "Alarms":
                return CommonsMessages.instance.tabPanelAlarms();
            case "Reports":
                return CommonsMessages.instance.tabPanelReports();
            case "Aggregator Filtering":
                return CommonsMessages.instance.tabPanelAggregatorFiltering();
            case "Sampling":
                return CommonsMessages.instance.tabPanelSampling();
            case "Configuration":
                return CommonsMessages.instance.tabPanelConfiguration();
            case "Modules":
                return CommonsMessages.instance.tabPanelModules();
            case "Syslog Filtering":
                return CommonsMessages.instance.tabPanelSyslogFiltering();
            case "SNMP Trap Filtering":
                return CommonsMessages.instance.tabPanelSNMPTrapFiltering();
            case "Device Types":
                return CommonsMessages.instance.tabPanelDeviceTypes();
            case "Components":
                return CommonsMessages.instance.tabPanelComponents();
            case "Monitors":
                return CommonsMessages.instance.tabPanelMonitors();
            case "Vendors":
                return CommonsMessages.instance.tabPanelVendors();
            case "Discovery":
                return CommonsMessages.instance.tabPanelDiscovery();
            case "DSCP":
                return CommonsMessages.instance.tabPanelDSCP();
            case "AS":
                return CommonsMessages.instance.tabPanelAS();
            case "Service":
                return CommonsMessages.instance.tabPanelService();
            case "Protocol":
                return CommonsMessages.instance.tabPanelProtocol();
            // Falling back to the input keeps a tab without a message visible under its original
            // title instead of blank.
            default:
                return tabName;
        }
    }

}
