/*
 * Click kinds, each with a readable label and an upper-case key that equals the constant's name.
 */
package com.lorvorix.ultratags.gui;

public enum ActionType {

    LEFT_CLICK("Left Click", "LEFT_CLICK"),
    RIGHT_CLICK("Right Click", "RIGHT_CLICK"),
    MIDDLE_CLICK("Middle Click", "MIDDLE_CLICK"),
    SHIFT_LEFT_CLICK("Shift Left Click", "SHIFT_LEFT_CLICK"),
    SHIFT_RIGHT_CLICK("Shift Right Click", "SHIFT_RIGHT_CLICK"),
    Q("Drop", "Q");

    private final String name;
    private final String formattedName;

    ActionType(String name, String formattedName){

        this.name = name;
        this.formattedName = formattedName;
    }

    /**
     * This overloads Object.equals rather than overriding it. It compares both strings ignoring
     * case, and a null argument throws.
     */
    public boolean equals(ActionType action){

        return this.getFormattedName().equalsIgnoreCase(action.getFormattedName()) && this.getName().equalsIgnoreCase(action.getName());
    }

    public String getName(){

        return name;
    }

    public String getFormattedName(){

        return formattedName;
    }
}
