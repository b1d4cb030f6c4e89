/*
 * Maps a resource name to one of the TYPE_ constants by its extension; null names and unknown
 * extensions give TYPE_OTHER.
 */
package com.syronix.hybrid.util;

import java.util.Locale;

/**
 * Kinds of the resources that pages load, told by the file extension.
 */
public class HybridResourceUtil {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_HTML = 1;
    public static final int TYPE_SCRIPT = 2;
    public static final int TYPE_ZIP = 3;
    public static final int TYPE_STYLE = 4;
    public static final int TYPE_IMAGE = 5;

    public static int getSourceType(String name) {
        if (name == null) {
            return TYPE_OTHER;
        }
        // Locale.US keeps lower-casing the same on every device locale, so ".JS" always becomes
        // ".js".
        String lower = name.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        // The query is cut off first: "app.JS?v=2" becomes "app.js" and gives TYPE_SCRIPT.
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        // Only the end of the name is checked, so a full URL or path works as well as a bare file
        // name.
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return TYPE_HTML;
        } else if (lower.endsWith(".js")) {
            return TYPE_SCRIPT;
        } else if (lower.endsWith(".zip")) {
            return TYPE_ZIP;
        } else if (lower.endsWith(".css")) {
            return TYPE_STYLE;
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".svg")) {
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }
}
