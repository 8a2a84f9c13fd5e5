package com.lorvorix.ultratags.utils;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

/**
 * Pixel widths of the default chat font, used to centre a line in the chat box.
 */
public class DefaultFontInfo {

    /**
     * Half the width of the chat box, in pixels.
     */
    private static final int CENTER_PX = 154;
    private static final String NARROW_1 = "!.,:;|'i";
    private static final String NARROW_2 = "l`";
    private static final String NARROW_3 = " tI\"()[]{}*";
    private static final String NARROW_4 = "fk<>";
    private static final String WIDE_6 = "@~";

    /**
     * Width of one character without the one-pixel gap that follows it.
     */
    public static int getWidth(char c) {
        if (NARROW_1.indexOf(c) >= 0) return 1;
        if (NARROW_2.indexOf(c) >= 0) return 2;
        if (NARROW_3.indexOf(c) >= 0) return 3;
        if (NARROW_4.indexOf(c) >= 0) return 4;
        if (WIDE_6.indexOf(c) >= 0) return 6;
        return 5;
    }

    /**
     * Width of a coloured line; colour codes take no room and bold text is one pixel wider a
     * character.
     */
    public static int getWidth(String message) {
        int width = 0;
        boolean code = false, bold = false;
        for (char c : message.toCharArray()) {
            if (c == '§') {
                code = true;
            } else if (code) {
                code = false;
                bold = c == 'l' || c == 'L' || (bold && "kKmMnNoO".indexOf(c) >= 0);
            } else {
                width += getWidth(c) + 1 + (bold && c != ' ' ? 1 : 0);
            }
        }
        return width;
    }

    private static String padding(String message) {
        int toCompensate = CENTER_PX - getWidth(message) / 2;
        int spaceWidth = getWidth(' ') + 1;
        StringBuilder sb = new StringBuilder();
        for (int compensated = 0; compensated < toCompensate; compensated += spaceWidth) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String center(String message) {
        if (message == null || message.isEmpty()) return "";
        return padding(message) + message;
    }

    public static BaseComponent[] center(BaseComponent[] components) {
        BaseComponent[] centered = new BaseComponent[components.length + 1];
        centered[0] = new TextComponent(padding(BaseComponent.toLegacyText(components)));
        System.arraycopy(components, 0, centered, 1, components.length);
        return centered;
    }
}
