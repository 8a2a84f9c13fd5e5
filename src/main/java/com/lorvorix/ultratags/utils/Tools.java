/*
 * Colours strings through Message.getColored: the array version colours each element into a new
 * array in the same order, and the list version converts to an array, reuses that version, and
 * wraps the result in a new ArrayList.
 */
package com.lorvorix.ultratags.utils;

import com.lorvorix.ultratags.color.Message;

import java.util.ArrayList;
import java.util.Arrays;

public class Tools {

	public static String[] c(String[] array) {
		ArrayList<String> newArray = new ArrayList<>();
		for (String str : array) {
			newArray.add(new Message(str).getColored());
		}
		return newArray.toArray(new String[newArray.size()]);
	}

	public static ArrayList<String> c(ArrayList<String> array) {
		return new ArrayList<>(Arrays.asList(Tools.c(array.toArray(new String[array.size()]))));
	}

}
