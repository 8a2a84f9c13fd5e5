/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lorvorix.ultratags.utils;

public class MessageUtil {

}
