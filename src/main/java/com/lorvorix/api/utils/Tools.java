package com.lorvorix.api.utils;

import com.lorvorix.api.color.Color;

import java.util.ArrayList;
import java.util.Arrays;

public class Tools {
	/**
	 * Translates the color codes of every string in an array.
	 * 
	 * @param array string array
	 */
	public static String[] c(String[] array){
		ArrayList<String> list = new ArrayList<String>();
		for (String s : array){
			list.add(new Color(s).getColored());
		}
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Translates the color codes of every string in a list.
	 * 
	 * @param list array list
	 */
	public static ArrayList<String> c(ArrayList<String> list){
		// Returns a new list and leaves the given list unchanged.
		return new ArrayList<String>(Arrays.asList(c(list.toArray(new String[list.size()]))));
	}
}
