package rs.zendenix.icmynet.view.commons.table.util;

import java.io.Serializable;

/**
 * Defines the start and end index to select chunks of data from a query.
 *
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;
	
    public static final int DEFAULT_PAGESIZE = 20;

    public static final int NO_PAGES = 0;

	private int page;

	private int startIndex;

	private int endIndex;

	private int pageSize;

	public Range() {
	}
	
	public Range(int page) {
        this(page, DEFAULT_PAGESIZE);
	}
	
	/**
	 * Page numbers are 1-based, so anything below 1 is treated as page 1. A negative page size
	 * falls back to DEFAULT_PAGESIZE, while zero is kept as is.
	 */
	public Range(int page, int pageSize) {
        if (page < 1) {
            page = 1;
        }
        if (pageSize < 0) {
            // use the default pagesize value
            pageSize = DEFAULT_PAGESIZE;
        }
	    this.page = page;
		startIndex = (page - 1) * pageSize;
		// The end index is inclusive: page 3 with size 20 gives 40-59. A page size of zero yields
		// start 0 and end NO_PAGES.
		endIndex = (pageSize > 0) ? (startIndex + pageSize - 1) : NO_PAGES;
		this.pageSize = pageSize;
	}
	
	/**
	 * Returns the start index of this range.
	 */
	public int getStartIndex() {
		return startIndex;
	}
	
	/**
	 * Returns the end index of this range.
	 */
	public int getEndIndex() {
		return endIndex;
	}

	/**
	 * Returns the page size of this range.
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Returns the page of this range.
	 */
	public int getPage() {
		return page;
	}
	
	/**
	 * Returns the string representation of this range. The <i>startIndex-endIndex</i> is
	 * enclosed in square brackets: <code>[start-end]</code>.
	 */
	@Override
    public String toString() {
		return "[" + startIndex + "-" + endIndex + "]";
	}

}
