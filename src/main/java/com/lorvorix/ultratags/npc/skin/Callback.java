/*
 * Generic single-method callback that receives one value of type O.
 */
package com.lorvorix.ultratags.npc.skin;

public interface Callback<O> {

    void call(O o);
}
