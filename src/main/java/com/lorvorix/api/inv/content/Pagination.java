/*
 * Splits a Button array into fixed-size pages and tracks the current page index. The navigation
 * methods return the same instance so calls can be chained, and page numbers start at zero.
 */
package com.lorvorix.api.inv.content;

import com.lorvorix.api.gui.Button;

import java.util.Arrays;

public interface Pagination {

  Button[] getPageItems();

  int getPage();

  Pagination page(int page);

  boolean isFirst();

  boolean isLast();

  Pagination first();

  Pagination previous();

  Pagination next();

  Pagination last();

  int getLastPage();

  Pagination setItems(Button... items);

  Pagination setItemsPerPage(int itemsPerPage);

  class Impl implements Pagination {

    private int currentPage;

    private Button[] items = new Button[0];

    /**
     * Page size is 5 until setItemsPerPage changes it.
     */
    private int itemsPerPage = 5;

    @Override
    public Button[] getPageItems() {
      // Example: 12 items at 5 per page gives page 2 as indices 10 to 15, so copyOfRange fills the
      // three slots past the end with null.
      return Arrays.copyOfRange(items, currentPage * itemsPerPage, (currentPage + 1) * itemsPerPage);
    }

    @Override
    public int getPage() {
      return currentPage;
    }

    @Override
    public Pagination page(int page) {
      currentPage = page;
      return this;
    }

    @Override
    public boolean isFirst() {
      return currentPage == 0;
    }

    @Override
    public boolean isLast() {
      // Integer division: 12 items at 5 per page gives 11/5 = 2; with no items, -1/5 truncates to
      // 0.
      return currentPage == ((items.length - 1) / itemsPerPage);
    }

    @Override
    public int getLastPage() {
      return (items.length - 1) / itemsPerPage;
    }

    @Override
    public Pagination first() {
      currentPage = 0;
      return this;
    }

    @Override
    public Pagination previous() {
      // The page stays within 0 to the last page here, but page(int) sets any value without
      // checking.
      if (!isFirst()) {
        currentPage--;
      }
      return this;
    }

    @Override
    public Pagination next() {
      if (!isLast()) {
        currentPage++;
      }
      return this;
    }

    @Override
    public Pagination last() {
      currentPage = ((items.length - 1) / itemsPerPage);
      return this;
    }

    @Override
    public Pagination setItems(Button... items) {
      this.items = items;
      return this;
    }

    @Override
    public Pagination setItemsPerPage(int itemsPerPage) {
      this.itemsPerPage = itemsPerPage;
      return this;
    }
  }
}
