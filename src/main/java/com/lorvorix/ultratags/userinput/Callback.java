/*
 * Generic single-method callback that takes a value and returns a boolean.
 */
package com.lorvorix.ultratags.userinput;

public interface Callback<O> {

    boolean run(O o);

}
