/*
 * Supplies localized display labels for the view layer's alarm object and scope types, volume and
 * throughput threshold measures, alarm periods, time windows, selectors, report days and periods,
 * and configuration types. GWT generates the implementing class at compile time and fills each
 * method's return value from locale properties files, using the string in the method's Key
 * annotation as the property key. Code reaches the labels through the shared instance, either by
 * calling a method directly or, because the interface extends ConstantsWithLookup, by passing a
 * method name as a string to a lookup such as getString. Nothing here holds mutable state; every
 * method returns a fixed string for the active locale.
 */
package rs.zendenix.icmynet.view.commons.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.ConstantsWithLookup;
import com.google.gwt.i18n.client.LocalizableResource;

/**
 * Every method takes no arguments and returns a String, which is the shape GWT Constants accept.
 * With ConstantsWithLookup, a runtime lookup finds a method by its Java name, not by its Key, so
 * renaming a method breaks string-based lookups even when the Key stays the same.
 */
public interface CommonsConstants extends ConstantsWithLookup {

	/**
	 * Interface fields are implicitly public static final, so this one generated instance is
	 * shared by all callers. GWT.create needs GWT client or GWT-aware code to produce an
	 * implementation, so code that runs as a plain JVM class cannot rely on this field.
	 */
	public final static CommonsConstants instance = GWT
			.create(CommonsConstants.class);

	/**
	 * Each Key has the form Group.CONSTANT, and the method name writes the same words with an
	 * underscore because dots are not allowed in Java identifiers. For example,
	 * NetflowAlarmObjectType_TOTAL() returns the property stored under
	 * NetflowAlarmObjectType.TOTAL, and a lookup would pass the string
	 * NetflowAlarmObjectType_TOTAL.
	 */
	@LocalizableResource.Key("NetflowAlarmObjectType.TOTAL")
	String NetflowAlarmObjectType_TOTAL();
	@LocalizableResource.Key("NetflowAlarmObjectType.HOST")
	String NetflowAlarmObjectType_HOST();
	@LocalizableResource.Key("NetflowAlarmObjectType.AS")
	String NetflowAlarmObjectType_AS();
	@LocalizableResource.Key("NetflowAlarmObjectType.CONVERSATION")
	String NetflowAlarmObjectType_CONVERSATION();
	@LocalizableResource.Key("NetflowAlarmObjectType.QOS")
	String NetflowAlarmObjectType_QOS();
	@LocalizableResource.Key("NetflowAlarmObjectType.PROTOCOL")
	String NetflowAlarmObjectType_PROTOCOL();
	@LocalizableResource.Key("NetflowAlarmObjectType.SERVICE")
	String NetflowAlarmObjectType_SERVICE();

	/**
	 * Scope labels form a separate group of seven keys. SUBNET, DOMAIN, EXPORTER, INTERFACE and
	 * PATTERN also appear under ConfigurationType further down, but those are distinct keys, so
	 * their translations can differ.
	 */
	@LocalizableResource.Key("NetflowAlarmScopeType.SUBNET")
	String NetflowAlarmScopeType_SUBNET();
	@LocalizableResource.Key("NetflowAlarmScopeType.DOMAIN")
	String NetflowAlarmScopeType_DOMAIN();
	@LocalizableResource.Key("NetflowAlarmScopeType.EXPORTER")
	String NetflowAlarmScopeType_EXPORTER();
	@LocalizableResource.Key("NetflowAlarmScopeType.INTERFACE")
	String NetflowAlarmScopeType_INTERFACE();
	@LocalizableResource.Key("NetflowAlarmScopeType.USER")
	String NetflowAlarmScopeType_USER();
	@LocalizableResource.Key("NetflowAlarmScopeType.SET")
	String NetflowAlarmScopeType_SET();
	@LocalizableResource.Key("NetflowAlarmScopeType.PATTERN")
	String NetflowAlarmScopeType_PATTERN();
	
	/**
	 * This group's keys start with NetFlow, with a capital F, while the groups above use Netflow.
	 * Property keys are case-sensitive, so each properties file must spell each group exactly as
	 * its Key does. The group has eleven byte measures: TOTAL, UPLOAD, DOWNLOAD, IN, OUT, the four
	 * IN/OUT by SRC/DST pairings, SRC and DST.
	 */
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_TOTAL")
	String NetFlowAlarmVolumeThresholds_BYTES_TOTAL();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_UPLOAD")
	String NetFlowAlarmVolumeThresholds_BYTES_UPLOAD();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_DOWNLOAD")
	String NetFlowAlarmVolumeThresholds_BYTES_DOWNLOAD();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_IN")
	String NetFlowAlarmVolumeThresholds_BYTES_IN();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_OUT")
	String NetFlowAlarmVolumeThresholds_BYTES_OUT();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_IN_SRC")
	String NetFlowAlarmVolumeThresholds_BYTES_IN_SRC();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_IN_DST")
	String NetFlowAlarmVolumeThresholds_BYTES_IN_DST();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_OUT_SRC")
	String NetFlowAlarmVolumeThresholds_BYTES_OUT_SRC();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_OUT_DST")
	String NetFlowAlarmVolumeThresholds_BYTES_OUT_DST();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_SRC")
	String NetFlowAlarmVolumeThresholds_BYTES_SRC();
	@LocalizableResource.Key("NetFlowAlarmVolumeThresholds.BYTES_DST")
	String NetFlowAlarmVolumeThresholds_BYTES_DST();
	
	/**
	 * Throughput labels repeat the same eleven suffixes as the volume group three times, for BITS,
	 * PACKETS and FLOWS, which gives thirty-three methods. A new suffix added to one unit needs
	 * matching methods and keys for the other two if the labels are to stay symmetric.
	 */
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_TOTAL")
	String NetFlowAlarmThroughputThresholds_BITS_TOTAL();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_UPLOAD")
	String NetFlowAlarmThroughputThresholds_BITS_UPLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_DOWNLOAD")
	String NetFlowAlarmThroughputThresholds_BITS_DOWNLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_IN")
	String NetFlowAlarmThroughputThresholds_BITS_IN();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_OUT")
	String NetFlowAlarmThroughputThresholds_BITS_OUT();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_IN_SRC")
	String NetFlowAlarmThroughputThresholds_BITS_IN_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_IN_DST")
	String NetFlowAlarmThroughputThresholds_BITS_IN_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_OUT_SRC")
	String NetFlowAlarmThroughputThresholds_BITS_OUT_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_OUT_DST")
	String NetFlowAlarmThroughputThresholds_BITS_OUT_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_SRC")
	String NetFlowAlarmThroughputThresholds_BITS_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.BITS_DST")
	String NetFlowAlarmThroughputThresholds_BITS_DST();
	/**
	 * The packet measures start here. They use the same suffix order as the bit measures above, so
	 * the two lists can be checked against each other line by line.
	 */
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_TOTAL")
	String NetFlowAlarmThroughputThresholds_PACKETS_TOTAL();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_UPLOAD")
	String NetFlowAlarmThroughputThresholds_PACKETS_UPLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_DOWNLOAD")
	String NetFlowAlarmThroughputThresholds_PACKETS_DOWNLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_IN")
	String NetFlowAlarmThroughputThresholds_PACKETS_IN();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_OUT")
	String NetFlowAlarmThroughputThresholds_PACKETS_OUT();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_IN_SRC")
	String NetFlowAlarmThroughputThresholds_PACKETS_IN_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_IN_DST")
	String NetFlowAlarmThroughputThresholds_PACKETS_IN_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_OUT_SRC")
	String NetFlowAlarmThroughputThresholds_PACKETS_OUT_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_OUT_DST")
	String NetFlowAlarmThroughputThresholds_PACKETS_OUT_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_SRC")
	String NetFlowAlarmThroughputThresholds_PACKETS_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.PACKETS_DST")
	String NetFlowAlarmThroughputThresholds_PACKETS_DST();
	/**
	 * The flow measures are the last eleven throughput labels. They follow the same TOTAL to DST
	 * order as the bits and packets.
	 */
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_TOTAL")
	String NetFlowAlarmThroughputThresholds_FLOWS_TOTAL();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_UPLOAD")
	String NetFlowAlarmThroughputThresholds_FLOWS_UPLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_DOWNLOAD")
	String NetFlowAlarmThroughputThresholds_FLOWS_DOWNLOAD();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_IN")
	String NetFlowAlarmThroughputThresholds_FLOWS_IN();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_OUT")
	String NetFlowAlarmThroughputThresholds_FLOWS_OUT();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_IN_SRC")
	String NetFlowAlarmThroughputThresholds_FLOWS_IN_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_IN_DST")
	String NetFlowAlarmThroughputThresholds_FLOWS_IN_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_OUT_SRC")
	String NetFlowAlarmThroughputThresholds_FLOWS_OUT_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_OUT_DST")
	String NetFlowAlarmThroughputThresholds_FLOWS_OUT_DST();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_SRC")
	String NetFlowAlarmThroughputThresholds_FLOWS_SRC();
	@LocalizableResource.Key("NetFlowAlarmThroughputThresholds.FLOWS_DST")
	String NetFlowAlarmThroughputThresholds_FLOWS_DST();
	
	/**
	 * Eight period labels run from one minute to eight hours. These methods return text only and
	 * carry no duration, so any mapping from a label to a time span lives outside this interface.
	 */
	@LocalizableResource.Key("VolumeAlarmPeriod.ONE_MINUTE")
	String VolumeAlarmPeriod_ONE_MINUTE();
	@LocalizableResource.Key("VolumeAlarmPeriod.FIVE_MINUTES")
	String VolumeAlarmPeriod_FIVE_MINUTES();
	@LocalizableResource.Key("VolumeAlarmPeriod.FIFTEEN_MINUTES")
	String VolumeAlarmPeriod_FIFTEEN_MINUTES();
	@LocalizableResource.Key("VolumeAlarmPeriod.THIRTY_MINUTES")
	String VolumeAlarmPeriod_THIRTY_MINUTES();
	@LocalizableResource.Key("VolumeAlarmPeriod.ONE_HOUR")
	String VolumeAlarmPeriod_ONE_HOUR();
	@LocalizableResource.Key("VolumeAlarmPeriod.TWO_HOURS")
	String VolumeAlarmPeriod_TWO_HOURS();
	@LocalizableResource.Key("VolumeAlarmPeriod.FOUR_HOURS")
	String VolumeAlarmPeriod_FOUR_HOURS();
	@LocalizableResource.Key("VolumeAlarmPeriod.EIGHT_HOURS")
	String VolumeAlarmPeriod_EIGHT_HOURS();

	/**
	 * The Type group uses the same seven suffixes as NetflowAlarmObjectType but separate keys.
	 * Changing the text of one group therefore does not change the other.
	 */
	@LocalizableResource.Key("Type.TOTAL")
	String Type_TOTAL();
	@LocalizableResource.Key("Type.HOST")
	String Type_HOST();
	@LocalizableResource.Key("Type.AS")
	String Type_AS();
	@LocalizableResource.Key("Type.CONVERSATION")
	String Type_CONVERSATION();
	@LocalizableResource.Key("Type.QOS")
	String Type_QOS();
	@LocalizableResource.Key("Type.PROTOCOL")
	String Type_PROTOCOL();
	@LocalizableResource.Key("Type.SERVICE")
	String Type_SERVICE();
	
	/**
	 * LAST_24_HOURS and LAST_DAY, and likewise LAST_7_DAYS and LAST_WEEK, are separate keys with
	 * separate methods, so each pair can show different wording. CUSTOM is the tenth entry in this
	 * group.
	 */
	@LocalizableResource.Key("Timewindow.LAST_HOUR")
	String Timewindow_LAST_HOUR();
	@LocalizableResource.Key("Timewindow.LAST_6_HOURS")
	String Timewindow_LAST_6_HOURS();
	@LocalizableResource.Key("Timewindow.LAST_12_HOURS")
	String Timewindow_LAST_12_HOURS();
	@LocalizableResource.Key("Timewindow.LAST_24_HOURS")
	String Timewindow_LAST_24_HOURS();
	@LocalizableResource.Key("Timewindow.LAST_DAY")
	String Timewindow_LAST_DAY();
	@LocalizableResource.Key("Timewindow.LAST_WEEK")
	String Timewindow_LAST_WEEK();
	@LocalizableResource.Key("Timewindow.LAST_7_DAYS")
	String Timewindow_LAST_7_DAYS();
	@LocalizableResource.Key("Timewindow.LAST_MONTH")
	String Timewindow_LAST_MONTH();
	@LocalizableResource.Key("Timewindow.LAST_30_DAYS")
	String Timewindow_LAST_30_DAYS();
	@LocalizableResource.Key("Timewindow.CUSTOM")
	String Timewindow_CUSTOM();
	
	/**
	 * Seven selector labels. INI and RES are kept exactly as written in both the Key and the
	 * method name, and a lookup must use Selector_INI or Selector_RES.
	 */
	@LocalizableResource.Key("Selector.TOTAL")
	String Selector_TOTAL();
	@LocalizableResource.Key("Selector.INI")
	String Selector_INI();
	@LocalizableResource.Key("Selector.RES")
	String Selector_RES();
	@LocalizableResource.Key("Selector.IN")
	String Selector_IN();
	@LocalizableResource.Key("Selector.OUT")
	String Selector_OUT();
	@LocalizableResource.Key("Selector.SRC")
	String Selector_SRC();
	@LocalizableResource.Key("Selector.DST")
	String Selector_DST();
	
	/**
	 * The group has nine keys: REPORT_DAY, DEF, and the seven weekdays MON through SUN in
	 * Monday-first order.
	 */
	@LocalizableResource.Key("ReportDay.REPORT_DAY")
	String ReportDay_REPORT_DAY();
	@LocalizableResource.Key("ReportDay.DEF")
	String ReportDay_DEF();
	@LocalizableResource.Key("ReportDay.MON")
	String ReportDay_MON();
	@LocalizableResource.Key("ReportDay.TUE")
	String ReportDay_TUE();
	@LocalizableResource.Key("ReportDay.WED")
	String ReportDay_WED();
	@LocalizableResource.Key("ReportDay.THU")
	String ReportDay_THU();
	@LocalizableResource.Key("ReportDay.FRI")
	String ReportDay_FRI();
	@LocalizableResource.Key("ReportDay.SAT")
	String ReportDay_SAT();
	@LocalizableResource.Key("ReportDay.SUN")
	String ReportDay_SUN();
	
	/**
	 * There are four report period labels. A string lookup must match the method names exactly as
	 * spelled here, for example ReportPeriod_QUATERLY, and the property key must match
	 * ReportPeriod.QUATERLY letter for letter.
	 */
	@LocalizableResource.Key("ReportPeriod.DAILY")
	String ReportPeriod_DAILY();
	@LocalizableResource.Key("ReportPeriod.WEEKLY")
	String ReportPeriod_WEEKLY();
	@LocalizableResource.Key("ReportPeriod.MONTHLY")
	String ReportPeriod_MONTHLY();
	@LocalizableResource.Key("ReportPeriod.QUATERLY")
	String ReportPeriod_QUATERLY();

	/**
	 * Ten configuration type labels. The three ALL_ entries come first, followed by the
	 * single-target kinds.
	 */
	@LocalizableResource.Key("ConfigurationType.ALL_EXPORTERS")
	String ConfigurationType_ALL_EXPORTERS();
	@LocalizableResource.Key("ConfigurationType.ALL_INTERFACES")
	String ConfigurationType_ALL_INTERFACES();
	@LocalizableResource.Key("ConfigurationType.ALL_USERS")
	String ConfigurationType_ALL_USERS();
	@LocalizableResource.Key("ConfigurationType.EXPORTER")
	String ConfigurationType_EXPORTER();
	@LocalizableResource.Key("ConfigurationType.INTERFACE")
	String ConfigurationType_INTERFACE();
	@LocalizableResource.Key("ConfigurationType.END_USER")
	String ConfigurationType_END_USER();
	@LocalizableResource.Key("ConfigurationType.SUBNET")
	String ConfigurationType_SUBNET();
	@LocalizableResource.Key("ConfigurationType.DOMAIN")
	String ConfigurationType_DOMAIN();
	@LocalizableResource.Key("ConfigurationType.SUBNET_SET")
	String ConfigurationType_SUBNET_SET();
	/**
	 * The last constant in the interface. A method added after it needs its own Key annotation and
	 * a value in the default properties file, or the GWT compile cannot generate a return value
	 * for it.
	 */
	@LocalizableResource.Key("ConfigurationType.PATTERN")
	String ConfigurationType_PATTERN();

}
