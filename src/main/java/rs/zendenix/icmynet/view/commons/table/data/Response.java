/*
 * Holds one page of table data together with the range that produced it and the total row count.
 * From these it answers paging questions and builds a Range for the next, previous, first, last or
 * any given page, keeping the current page size.
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.util.List;

import rs.zendenix.icmynet.view.commons.table.util.Range;

public class Response<T> extends AbstractResponse<T> {

	private static final long serialVersionUID = 227851106381557382L;
	protected Range range;
    protected int totalDataCount;

    public Response() {
    }

    public Response(Range range, int totalDataCount, List<T> data) {
        super(data);
        this.range = range;
        this.totalDataCount = totalDataCount;
    }
    
    /**
     * For example, with start index 20, page size 10 and 35 rows, 30 < 35 gives true. A page size
     * of 0 or below always gives false.
     */
    public boolean hasNext() {
        return range != null && range.getPageSize() > 0 && range.getStartIndex() + range.getPageSize() < totalDataCount;
    }

    public boolean hasPrevious() {
        return range != null && range.getPageSize() > 0 && range.getStartIndex() > 0;
    }

    /**
     * Accepts page numbers from 1 up to getTotalPages().
     */
    public boolean hasPage(int page) {
        return range != null && page > 0 && page <= getTotalPages();
    }

    public Range getRange() {
        return range;
    }

    public int getPageSize() {
        return range.getPageSize();
    }

    public int getPageNumber() {
        return range.getPage();
    }

    public int getTotalDataCount() {
        return totalDataCount;
    }

    public Range getRangeForNextPage() {
        return new Range(range.getPage() + 1, range.getPageSize());
    }
    
    public Range getRangeForPage(int page) {
        return new Range(page, range.getPageSize());
    }
    
    /**
     * With 35 rows and page size 10, ceil(3.5) gives page 4. A non-positive page size falls back
     * to page 1.
     */
    public Range getRangeForLastPage() {
    	int pageSize = range.getPageSize();
    	
    	if (pageSize > 0)
    		return getRangeForPage( (int) Math.ceil((double) totalDataCount / pageSize)	);
    	else
    		return getRangeForFirstPage();
    }

    /**
     * Returns null on page 1 or below, so callers should check hasPrevious first.
     */
    public Range getRangeForPreviousPage() {
    	int page = range.getPage();

        return (page <= 1) ? null : getRangeForPage(page - 1);
    }
    
    public Range getRangeForFirstPage() {
        return getRangeForPage(1);
    }
    
    /**
     * A page size of 0 or below is treated as 1; with 35 rows that gives 35 pages.
     */
    public int getTotalPages() {
        return (int) Math.ceil( (double) totalDataCount / ( range.getPageSize() > 0 ? range.getPageSize() : 1 ));
    }
}
