package rs.zendenix.icmynet.view.commons.pivot.client;

import java.io.Serializable;

/**
 * A window over paged data: start offset, page size and total row count.
 */
public class PagerRange implements Serializable {
	private static int DEFAULT_PAGESIZE = 15;

	private static final long serialVersionUID = 3955924590463629426L;
	private int start, totalSize;
	private int pageSize = DEFAULT_PAGESIZE;

	public PagerRange() {
		// This calls the (start, totalLength) constructor, so the total length is 15 here. The
		// page size is also the default 15.
		this(0, DEFAULT_PAGESIZE);
	}

	/**
	 * 
	 * @param start
	 *            beginning of the range, inclusive.
	 * @param totalLength
	 *            length of all the data in table
	 */
	public PagerRange(int start, int totalLength) {
		this.start = start;
		this.pageSize = DEFAULT_PAGESIZE;
		this.totalSize = totalLength;
	}

	/**
	 * 
	 * @param start
	 *            beginning of the range, inclusive.
	 * @param pagesize
	 *            page size of the datatable
	 * @param totalLength
	 *            length of all the data in table
	 */
	public PagerRange(int start, int pagesize, int totalLength) {
		this.start = start;
		this.pageSize = pagesize;
		this.totalSize = totalLength;
	}

	public boolean hasPrevious() {
		return this.start > 0;
	}

	public boolean hasNext() {
		// Example: start 15, size 15, total 31: 30 < 31, so there is a next page.
		return this.start + pageSize < totalSize;
	}

	public int getPageNo() {
		// Zero-based page number. Start 30 with size 15 gives 2.
		return (int) Math.ceil((double)start / (double)pageSize);
	}

	public int getPageCount() {
		// A partial last page counts. Total 31 with size 15 gives 3.
		return (int) Math.ceil((double) totalSize / (double) pageSize);
	}

	public PagerRange getRangeForPage(int page) {
		int pageCount = (int) Math.ceil((double) totalSize / (double) pageSize);
		// Page 0 stays allowed with no rows, so an empty table can still be reloaded.
		if (page > 0 && page >= pageCount)
			throw new IndexOutOfBoundsException("page=" + page + "; page count=" + pageCount);
		if (page < 0)
			throw new IndexOutOfBoundsException("page < 0: " + page);
		
		// A page starts at page * pageSize: page 2 of size 15 starts at 30.
		return new PagerRange(page * pageSize, pageSize, totalSize);
	}

	public PagerRange getRangeLastPage() {
		// Total 31, size 15: remainder 1, so the last page starts at 30. Total 30: remainder 0
		// becomes 15, so it starts at 15.
		int rem = totalSize % pageSize;
		if (rem == 0)
			rem = pageSize;
		return new PagerRange(totalSize - rem, pageSize, totalSize);
	}

	public int getStart() {
		return start;
	}

	public int getTotalLength() {
		return totalSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return start + "/" + totalSize;
	}
}
