package com.lorvorix.ultratags.gui;

/**
 * INIT buttons are placed only when a GUI is initialised; REFRESH buttons are placed on each
 * refresh.
 */
public enum ButtonType {

    REFRESH,
    INIT;
}
