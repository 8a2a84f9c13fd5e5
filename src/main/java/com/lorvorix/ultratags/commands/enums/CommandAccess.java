/*
 * The sender kinds that ParentCommand accepts; ALL adds no check.
 */
package com.lorvorix.ultratags.commands.enums;

public enum CommandAccess {

    PLAYERS,
    CONSOLE,
    ALL
}
