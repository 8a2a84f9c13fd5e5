package com.lorvorix.ultratags.inv.content;

import com.lorvorix.ultratags.gui.Button;

/**
 * Walks the slots of a menu from a start slot, left to right and row by row.
 */
public class SlotIterator {

    public enum Type {
        HORIZONTAL
    }

    private final InventoryContents contents;
    private int row;
    private int column;

    public SlotIterator(InventoryContents contents, Type type, int row, int column) {
        this.contents = contents;
        this.row = row;
        this.column = column;
    }

    public boolean ended() {
        return row >= contents.getRows();
    }

    public SlotIterator set(Button button) {
        contents.set(row, column, button);
        return this;
    }

    public SlotIterator next() {
        if (++column == 9) {
            column = 0;
            row++;
        }
        return this;
    }
}
