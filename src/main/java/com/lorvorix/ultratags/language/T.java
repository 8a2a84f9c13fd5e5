/*
 * Static shorthands for looking up a key in the current language, optionally splitting multi-line
 * entries into one string per line and prefixing each line with an & color code.
 */
package com.lorvorix.ultratags.language;

import com.lorvorix.ultratags.EZApi;

import java.util.Arrays;
import java.util.List;

public class T {

    public static String t(String key) {
        return getLanguageManager().getTranslation(key);
    }

    public static String[] tN(String key, String colorCode) {
            if(colorCode != null) {
                String translation = getLanguageManager().getTranslation(key);

                // The regex \n splits on newline characters; with colorCode "a", a value "Hi\nBye"
                // becomes "&aHi" and "&aBye".
                String[] lines = translation.split("\\n");
                String[] colored = new String[lines.length];
                int i = 0;
                for(String s : lines) {
                    colored[i] = "&" + colorCode + s;
                    i++;
                }

                return colored;
            } else {
                return getLanguageManager().getTranslation(key).split("\\n");
            }
    }

    public static List<String> tNArray(String key) {
        // Arrays.asList wraps the split array in a fixed-size list: set works, but add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(getLanguageManager().getTranslation(key).split("\\n"));
    }

    public static LanguageManager getLanguageManager() {
        return EZApi.getLanguageManager();
    }

}
