/*
 * Paging operations a data view offers a pager: four page moves and a query for the current row
 * range.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.view.client.Range;

public interface HasDataPager {
  void firstPage();

  void previousPage();

  void nextPage();

  void lastPage();

  Range getCurrentRange();
}
