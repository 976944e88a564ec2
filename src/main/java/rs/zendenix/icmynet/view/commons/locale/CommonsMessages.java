/*
 * Declares the localized text used across the shared view code. GWT.create builds, at compile
 * time, one implementation per locale that returns the message stored under each @Key in the
 * interface's properties files. It fills the {0}, {1} placeholders with the method arguments in
 * parameter order. Callers reach it through the single instance field, as TabPresenter does for
 * tab titles. Methods are grouped by key prefix: validator errors, button and dialog labels,
 * comparison operators and filter combinators, unit prefixes, alarm and search texts, paging,
 * severity names, popup titles and tab names. No @DefaultMessage is given, so every method needs a
 * matching key in the default properties file.
 */
package rs.zendenix.icmynet.view.commons.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

/**
 * Extending Messages rather than Constants lets methods take arguments that are substituted into
 * the pattern; methods without parameters still go through message formatting, so a literal
 * apostrophe in any stored text must be written as two apostrophes.
 */
public interface CommonsMessages extends Messages {
	/**
	 * Singleton instance of concrete {@link CommonsMessages} interface
	 */
	CommonsMessages instance = GWT.create(CommonsMessages.class); 
		
	  
	
	@Key("validator.NotEmpty")
	String validatorNotEmpty();
	
	@Key("validator.ValueDecimalNumber")
	String validatorValueDecimalNumber();
	
	@Key("validator.ValueNumber")
	String validatorValueNumber();
	
	/**
	 * The bound is typed Object so both integer and decimal limits fit; validatorMinValue(5) puts
	 * 5 in place of {0} in the stored pattern, and validatorMaxValue below works the same way.
	 */
	@Key("validator.MinValue")
	String validatorMinValue(Object minValue);
	
	@Key("validator.MaxValue")
	String validatorMaxValue(Object maxValue);

	@Key("validator.InvalidEmails")
	String validatorInvalidEmails();
	
	@Key("validator.InvalidEmail")
	String validatorInvalidEmail();

	@Key("validator.InvalidInterface")
	String validatorInvalidInterface();
	
	@Key("validator.InvalidIPv4v6Address")
	String validatorInvalidIPv4v6Address();
	
	/**
	 * Unlike the IPv6 and combined-address messages, this one receives the rejected address,
	 * available to the pattern as {0}.
	 */
	@Key("validator.InvalidIPv4Address")
	String validatorInvalidIPv4Address(String ipV4Address);
	
	@Key("validator.InvalidIPv6Address")
	String validatorInvalidIPv6Address();

	/**
	 * The int limit fills {0}; validatorMaxCharLength(64) yields the stored sentence with 64
	 * substituted, and the minimum variant works the same way.
	 */
	@Key("validator.MaxCharLength")
	String validatorMaxCharLength(int length);
	
	@Key("validator.MinCharLength")
	String validatorMinCharLength(int length);	
        
	@Key("validator.ValueNotAllowed")
	String validatorValueNotAllowed(String value);
        
        @Key("validator.ValueNotZero")
	String validatorValueNotZero();	

	@Key("validator.InvalidOid")
        String validatorInvalidOid(String oid);        
        
	@Key("validator.Password")
	String validatorPassword();

	@Key("validator.EndOfRange")
	String validatorEndOfRange();
	
	@Key("validator.PercentNumber")
	String validatorPercent();

	@Key("validator.PositiveDecimalNumber")
	String validatorPositiveDecimalNumber();
	
	@Key("validator.PositiveNumber")
	String validatorPositiveNumber();

	@Key("validator.TelephoneNumber")
	String validatorTelephoneNumber();

	@Key("validator.Username")
	String validatorUsername();

	/**
	 * The context fills {0} and the input fills {1}; a translation may place them anywhere in the
	 * sentence as long as it keeps those indices.
	 */
	@Key("validator.InvalidContextInput")	
	String validatorInvalidContextInput(String context, Object input);

	@Key("validator.InvalidInput")
	String validatorInvalidInput(String input);
        
    @Key("validator.PairingIPError")
    String validatorPairingIPError();

	@Key("button.AddAll")
	String buttonAddAll();
	
	@Key("button.Add")
	String buttonAdd();

	@Key("common.DoubleClickToAdd")
	String commonDoubleClickToAdd();

	@Key("common.DoubleClickToRemove")
	String commonDoubleClickToRemove();

	
	/**
	 * Comparison operator labels, split by operand kind: plain fields, addresses (equality, range,
	 * subnet), port, number range, bitmask, null and existence checks, and string tests with their
	 * negated counterparts.
	 */
	@Key("mainPanel.compare.FieldEquals")
	String mainPanelCompareFieldEquals();
	
	@Key("mainPanel.compare.FieldGreater")
	String mainPanelCompareFieldGreater();
	
	@Key("mainPanel.compare.FieldGreaterOrEqual")
	String mainPanelCompareFieldGreaterOrEqual();
	
	@Key("mainPanel.compare.FieldLess")
	String mainPanelCompareFieldLess();
	
	@Key("mainPanel.compare.FieldLessOrEqual")
	String mainPanelCompareFieldLessOrEqual();
	
	@Key("mainPanel.compare.FieldNotEqual")
	String mainPanelCompareFieldNotEqual();
	
	@Key("mainPanel.compare.AddressEquals")
	String mainPanelCompareAddressEquals();
	
	@Key("mainPanel.compare.AddressIsInRange")
	String mainPanelCompareAddressIsInRange();
	
	@Key("mainPanel.compare.AddressIsInSubnet")
	String mainPanelCompareAddressIsInSubnet();
	
	@Key("mainPanel.compare.AddressNotEqual")
	String mainPanelCompareAddressNotEqual();
	
	@Key("mainPanel.compare.Is")
	String mainPanelCompareIs();
	
	@Key("mainPanel.compare.PortIs")
	String mainPanelComparePortIs();

	@Key("mainPanel.compare.NumberBetween")
	String mainPanelCompareNumberBetween();

	@Key("mainPanel.compare.Bitmask")
	String mainPanelCompareBitmask();

	@Key("mainPanel.compare.IsNotNull")
	String mainPanelCompareIsNotNull();
	
	@Key("mainPanel.compare.IsNull")
	String mainPanelCompareIsNull();
	
	@Key("mainPanel.compare.Exists")
	String mainPanelCompareExists();
	
	@Key("mainPanel.compare.NotExists")
	String mainPanelCompareNotExists();
	
	@Key("mainPanel.compare.StringContains")
	String mainPanelCompareStringContains();
	
	@Key("mainPanel.compare.StringDoesNotContain")
	String mainPanelCompareStringDoesNotContain();
	
	@Key("mainPanel.compare.StringDoesNotEndWith")
	String mainPanelCompareStringDoesNotEndWith();
	
	@Key("mainPanel.compare.StringDoesNotMatchRegex")
	String mainPanelCompareStringDoesNotMatchRegex();
	
	@Key("mainPanel.compare.StringDoesNotStartWith")
	String mainPanelCompareStringDoesNotStartWith();
	
	@Key("mainPanel.compare.StringEndsWith")
	String mainPanelCompareStringEndsWith();
	
	@Key("mainPanel.compare.StringEquals")
	String mainPanelCompareStringEquals();
	
	@Key("mainPanel.compare.StringMatchesRegex")
	String mainPanelCompareStringMatchesRegex();
	
	@Key("mainPanel.compare.StringNotEqual")
	String mainPanelCompareStringNotEqual();
	
	@Key("mainPanel.compare.StringStartsWith")
	String mainPanelCompareStringStartsWith();

	
	/**
	 * Filter builder texts: placeholder titles for unnamed expressions and filters, the three
	 * combinators all, any and none, and the error for an operation that lacks operands.
	 */
	@Key("mainPanel.filter.OperationNeedsOperands")
	String mainPanelFilterOperationNeedsOperands();
	
	@Key("mainPanel.filter.UntitledExpression")
	String mainPanelFilterUntitledExpression();
	
	@Key("mainPanel.filter.UntitledFilter")
	String mainPanelFilterUntitledFilter();
	
	@Key("mainPanel.filter.AllOf")
	String mainPanelFilterAllOf();
	
	@Key("mainPanel.filter.AnyOf")
	String mainPanelFilterAnyOf();
	
	@Key("mainPanel.filter.NoneOf")
	String mainPanelFilterNoneOf();
	
	
	/**
	 * The error text fills {0}, so a supplied error can be embedded in a localized sentence.
	 */
	@Key("mainPanel.filter.ErrorInExpression")
	String mainPanelFilterErrorInExpression(String error);

	@Key("button.Remove")
	String buttonRemove();

	@Key("button.RemoveAll")
	String buttonRemoveAll();

	
	@Key("menuPanel.Untagged")
	String menuPanelUntagged();

    /**
     * Each magnitude from kilo to exa has two keys, one with the Unit suffix and one without, so
     * each form can be translated independently.
     */
    @Key("mainPanel.unit.KiloUnit")
    String mainPanelUnitKiloUnit();

    @Key("mainPanel.unit.Kilo")
    String mainPanelUnitKilo();

    @Key("mainPanel.unit.MegaUnit")
    String mainPanelUnitMegaUnit();

    @Key("mainPanel.unit.Mega")
    String mainPanelUnitMega();

    @Key("mainPanel.unit.GigaUnit")
    String mainPanelUnitGigaUnit();

    @Key("mainPanel.unit.Giga")
    String mainPanelUnitGiga();

    @Key("mainPanel.unit.TeraUnit")
    String mainPanelUnitTeraUnit();

    @Key("mainPanel.unit.Tera")
    String mainPanelUnitTera();

    @Key("mainPanel.unit.PetaUnit")
    String mainPanelUnitPetaUnit();

    @Key("mainPanel.unit.Peta")
    String mainPanelUnitPeta();

    @Key("mainPanel.unit.ExaUnit")
    String mainPanelUnitExaUnit();

    @Key("mainPanel.unit.Exa")
    String mainPanelUnitExa();

    
    @Key("mainPanel.AddAlarm")
    String mainPanelAddAlarm();
        
	@Key("mainPanel.Add")
	String mainPanelAdd();

	@Key("mainPanel.OK")
	String mainPanelOK();

        /**
         * Dialog captions use upper-case key suffixes; properties keys are case-sensitive, so the
         * entries must match this case exactly.
         */
        @Key("mainPanel.YES")
	String mainPanelYES();
        
        @Key("mainPanel.NO")
	String mainPanelNO();
        
        @Key("mainPanel.CANCEL")
	String mainPanelCANCEL();
        
        @Key("mainPanel.NoActiveAlarms")
        String mainPanelNoActiveAlarms();
        
        /**
         * The name fills {0}; the child variant takes the same argument, so parent and child alarm
         * cards can carry different wording for one name.
         */
        @Key("mainPanel.AlarmCardTitle")
        String mainPanelAlarmCardTitle(String name);
        
        @Key("mainPanel.ChildAlarmCardTitle")
        String mainPanelChildAlarmCardTitle(String name);
        
        @Key("mainPanel.SliderTooltip")
        String mainPanelSliderTooltip();  
        
        
        @Key("mainPanel.PressEnterToSearch")
        String mainPanelPressEnterToSearch();
        
        @Key("mainPanel.Search")
        String mainPanelSearch();
        
        /**
         * The search term fills {0}.
         */
        @Key("mainPanel.SearchingFor")
        String mainPanelSearchingFor(String value);
        
        @Key("mainPanel.SearchResults")
        String mainPanelSearchResults();
        
        @Key("mainPanel.NoResults")
        String mainPanelNoResults();
        
        @Key("mainPanel.table.EventCondition")
	String mainPanelTableEventCondition(String eventCondition);

        @Key("mainPanel.table.SeverityLevel")
	String mainPanelTableSeverityLevel(String severityLevel);

        @Key("validator.SetDataProvider")
	String validatorSetDataProvider();
        
   	@Key("mainPanel.chart.StepLineChartMode")        
   	String mainPanelChartStepLineChartMode();     
        
   	@Key("mainPanel.chart.LineChartMode")        
   	String mainPanelChartLineChartMode();     
   	
   	@Key("mainPanel.HighlightMonitor")
   	String mainPanelHighlightMonitor();  
   	
           
        
	@Key("mainPanel.NothingToShow")
	String mainPanelNothingToShow();

        /**
         * severityLevel fills {0} and condition fills {1}.
         */
        @Key("mainPanel.SeverityLevelCondition")
        String mainPanelSeverityLevelCondition(String severityLevel, String condition);

	@Key("mainPanel.LoadingMessage")
	String mainPanelLoadingMessage();
	
	@Key("mainPanel.table.NoDataAvailable")
	String mainPanelTableNoDataAvailable();

	/**
	 * currentPage fills {0} and numberOfPages fills {1}; for example, (2, 5) describes page two of
	 * five, and the caller decides whether pages count from 0 or 1.
	 */
	@Key("mainPanel.PageOfPages")
	String mainPanelPageOfPages(int currentPage, int numberOfPages);

	@Key("mainPanel.SimplePaginator")
	String mainPanelSimplePaginator(int pageNumber);

	
	@Key("mainPanel.ComparedTo")
	String mainPanelComparedTo();
	
	@Key("common.LoadingFailed")
	String commonLoadingFailed();
	
	@Key("common.Loading")
	String commonLoading();

	@Key("mainPanel.GroupBy")
	String mainPanelGroupBy();	
        
        /**
         * Eight severity names declared in syslog order from most to least severe, Emergency
         * through Debug.
         */
        @Key("mainPanel.Emergency")
	String mainPanelEmergency();	
 
        @Key("mainPanel.Alert")
	String mainPanelAlert();	
        
        @Key("mainPanel.Critical")
	String mainPanelCritical();	
        
        @Key("mainPanel.Error")
	String mainPanelError();	
        
        @Key("mainPanel.Warning")
	String mainPanelWarning();	
        
        @Key("mainPanel.Notice")
	String mainPanelNotice();	
        
        @Key("mainPanel.Informational")
	String mainPanelInformational();
        
        @Key("mainPanel.Debug")
	String mainPanelDebug();	
	
	@Key("popup.ErrorTitle")
	String popupErrorTitle();
	
	@Key("popup.InfoTitle")
	String popupInfoTitle();
	
	@Key("popup.WarnTitle")
	String popupWarnTitle();
	
	/**
	 * Tab titles: TabPresenter maps English tab names onto these methods, so a new tab needs both
	 * a method here and a case there to be translated.
	 */
	@Key("tabPanel.Patterns")
	String tabPanelPatterns();
	
	@Key("tabPanel.Subnets")
	String tabPanelSubnets();
	
	@Key("tabPanel.SubnetSets")
	String tabPanelSubnetSets();
	
	@Key("tabPanel.EndUsers")
	String tabPanelEndUsers();
	
	@Key("tabPanel.TopN")
	String tabPanelTopN();
	
	@Key("tabPanel.Alarms")
	String tabPanelAlarms();
        
	@Key("tabPanel.Reports")
	String tabPanelReports();
	
	@Key("tabPanel.AggregatorFiltering")
	String tabPanelAggregatorFiltering();
	
	@Key("tabPanel.Sampling")
	String tabPanelSampling();
	
	@Key("tabPanel.Configuration")
	String tabPanelConfiguration();
	
	@Key("tabPanel.Modules")
	String tabPanelModules();
	
	@Key("tabPanel.SyslogFiltering")
	String tabPanelSyslogFiltering();
	
	@Key("tabPanel.SNMPTrapFiltering")
	String tabPanelSNMPTrapFiltering();
	
	@Key("tabPanel.DeviceTypes")
	String tabPanelDeviceTypes();
	
	@Key("tabPanel.Components")
	String tabPanelComponents();
	
	@Key("tabPanel.Monitors")
	String tabPanelMonitors();
	
	@Key("tabPanel.Vendors")
	String tabPanelVendors();
	
	@Key("tabPanel.Discovery")
	String tabPanelDiscovery();	
	
	@Key("tabPanel.DSCP")
	String tabPanelDSCP();
	
	@Key("tabPanel.AS")
	String tabPanelAS();
	
	@Key("tabPanel.Service")
	String tabPanelService();
	
	@Key("tabPanel.Protocol")
	String tabPanelProtocol();
	
}
