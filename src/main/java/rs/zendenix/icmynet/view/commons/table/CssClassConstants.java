package rs.zendenix.icmynet.view.commons.table;

/**
 * Table component specific cascade style sheet class name constants.
 *
 */
public class CssClassConstants {

	/**
	 * Put on the FlowPanel that wraps the table element inside the scroll pane; Table adds it in
	 * its constructor.
	 */
	public final static String TABLE_WRAPPER = "table-wrapper";

	/**
	 * Table cell style
	 */
	public final static String CELL = "cell";

	/**
	 * Table editor style
	 */
	public final static String CELL_EDITOR = "cell-editor";

	/**
	 * Table 1st cell style
	 */
	public final static String CELL_FIRST = "cell-first";

	/**
	 * Table last cell style
	 */
	public final static String CELL_LAST = "cell-last";

	/**
	 * If column definition have no renderer, the HTML/Widget will be wrapped
	 * with DIV elem with this style.
	 */
	public final static String CELL_WIDGET = "cell-widget";

	/**
	 * Column style name will be this value + columns index.
	 */
	public final static String CELL_CLASS_FORMAT = "cell-";

	/**
	 * Default row style
	 */
	public final static String ROW = "row";

	/**
	 * First row style
	 */
	public final static String ROW_FIRST = "row-first";

	/**
	 * Last row style
	 */
	public final static String ROW_LAST = "row-last";

	/**
	 * Odd rows style
	 */
	public final static String ROW_ODD = "row-odd";

	/**
	 * Even rows style
	 */
	public final static String ROW_EVEN = "row-even";

	/**
	 * Selected row style
	 */
	public final static String ROW_SELECTED = "row-selected";

	/**
	 * Disabled row style
	 */
	public final static String ROW_DISABLED = "row-disabled";

	/**
	 * If table is empty no data element will use this style.
	 */
	public final static String ROW_NO_DATA = "row-no-data";

	/**
	 * Row style name will be this value + rows index
	 */
	public final static String ROW_CLASS_FORMAT = "row-";

	/**
	 * Head row style
	 */
	public static final String HEAD_ROW = "head-row";

	/**
	 * Group head row style
	 */
	public static final String GROUP_HEAD_ROW = "group-head-row";

	/**
	 * Group head cell class format
	 */
	public static final String GROUP_HEAD_CELL_CLASS_FORMAT = "group-cell-";

	/**
	 * Sub row style, every Sub row will have this style
	 */
	public final static String SUBROW = "subrow";

	/**
	 * Sub row section style, every Sub row will have this style and it will be
	 * hidden if is part of collapsed section
	 */
	public final static String SUBROW_SECTION = "subrow-section";

	/**
	 * Collapsed sections style. Sub row section will have this style if it is
	 * collapsed, otherwise style is SUBROW_SECTION
	 */
	public final static String SECTION_COLLAPSED = "section-collapsed";

	/**
	 * First sub row style
	 */
	public final static String SUBROW_FIRST = "subrow-first";

	/**
	 * Last sub row style
	 */
	public final static String SUBROW_LAST = "subrow-last";

	/**
	 * Odd sub row style
	 */
	public final static String SUBROW_ODD = "subrow-odd";

	/**
	 * Even sub row style
	 */
	public final static String SUBROW_EVEN = "subrow-even";

	/**
	 * Selected subrow style
	 */
	public final static String SUBROW_SELECTED = "subrow-selected";

	/**
	 * Sub row style name will be this value + sub row index
	 */
	public final static String SUBROW_CLASS_FORMAT = "subrow-";

	/**
	 * Hover style name
	 */
	public final static String HOVER = "hover";

	/**
	 * Panel south style
	 */
	public final static String PANEL_SOUTH = "panel-south";

	/**
	 * Panel north style
	 */
	public final static String PANEL_NORTH = "panel-north";

	public final static String CELL_SORTABLE = "cell-sortable";

	public final static String CELL_GROUPABLE = "cell-groupable";

	public final static String SORT_LABEL = "sort-label";

	/**
	 * SORT_NONE, SORT_ASCENDING and SORT_DESCENDING share the "sort-" prefix with SORT_LABEL and
	 * SORT_ICON, so a selector matching that prefix hits all five.
	 */
	public final static String SORT_NONE = "sort-none";

	public final static String SORT_ASCENDING = "sort-ascending";

	public final static String SORT_DESCENDING = "sort-descending";

	public final static String SORT_ICON = "sort-icon";

	public final static String GROUP_ICON = "group-icon";

	public final static String NO_GROUP_ICON = "no-group-icon";

	public final static String PAGINATOR_PAGE_BOX = "paginator-page-box";

	public static final String POINTER = "pointer";

	public static final String CELL_SORTED = "cell-sorted";
}
