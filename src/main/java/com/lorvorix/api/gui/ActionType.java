/*
 * Lists the click kinds passed to Action callbacks, each with a display name and a format string.
 */
package com.lorvorix.api.gui;

public enum ActionType {

    // Name | Format

    LEFT_CLICK("Left Click", "LEFT_CLICK"),
    RIGHT_CLICK("Right Click", "RIGHT_CLICK"),
    MIDDLE_CLICK("Middle Click", "Middle Click"),
    Q("Drop", "Q");

    private final String name;
    private final String formattedName;

    ActionType(String name, String formattedName) {
        this.name = name;
        this.formattedName = formattedName;
    }

    /**
     * Overloads rather than overrides Object.equals; it matches when both strings agree, ignoring
     * case.
     */
    public boolean equals(ActionType action) {
        return getFormattedName().equalsIgnoreCase(action.getFormattedName()) && getName().equalsIgnoreCase(action.getName());
    }

    public String getName() {
        return this.name;
    }

    public String getFormattedName() {
        return this.formattedName;
    }

}
