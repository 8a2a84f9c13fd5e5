package com.lorvorix.ultratags.inv.content;

import com.lorvorix.ultratags.gui.Button;

import java.util.Arrays;

/**
 * Splits Buttons into zero-based pages, as the older com.lorvorix.api Pagination does.
 */
public class Pagination {

    private int currentPage;
    private Button[] items = new Button[0];
    private int itemsPerPage = 5;

    /**
     * Past the last Button the page is padded with nulls, which clear their slots.
     */
    public Button[] getPageItems() {
        return Arrays.copyOfRange(items, currentPage * itemsPerPage, (currentPage + 1) * itemsPerPage);
    }

    public int getPage() {
        return currentPage;
    }

    public int getLastPage() {
        return (items.length - 1) / itemsPerPage;
    }

    public Pagination previous() {
        if (currentPage > 0) currentPage--;
        return this;
    }

    public Pagination next() {
        if (currentPage < getLastPage()) currentPage++;
        return this;
    }

    public Pagination setItems(Button... items) {
        this.items = items;
        return this;
    }

    public Pagination setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
        return this;
    }

    /**
     * Places this page's Buttons from the iterator's slot on.
     */
    public Pagination addToIterator(SlotIterator iterator) {
        for (Button button : getPageItems()) {
            if (iterator.ended()) break;
            iterator.set(button).next();
        }
        return this;
    }
}
