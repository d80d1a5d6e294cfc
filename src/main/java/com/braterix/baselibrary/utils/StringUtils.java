package com.braterix.baselibrary.utils;

import android.text.Html;

/**
 * Plain text of an HTML message, as it is copied to the clipboard.
 */
public class StringUtils {

    /**
     * Tags are dropped, line breaks and paragraphs become new lines and entities are decoded, e.g.
     * "a<br>b &amp; c" gives "a\nb & c".
     */
    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * Escapes backslashes and double quotes so the value can stand inside a JSON string.
     */
    public static String escapeJson(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
