/*
 * Subclasses fill the double-underscore fields in their constructors and return the request
 * parameters from getParams; __headers starts empty and grows only through addConfig.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one server call: NetDownloader reads these fields to build the request and parse the
 * answer; subclass constructors set them.
 */
public abstract class InputBase {
    /**
     * Model class that the answer's "data" is parsed into; String.class hands over the raw body.
     */
    public Class<?> __aClass;
    /**
     * Path under the prefix of __pid, or a full URL.
     */
    public String __url;
    /**
     * Service id handed to UrlPrefixProvider.getUrlPrefix.
     */
    public String __pid;
    /**
     * com.android.volley.Request.Method value: 0 GET (default), 1 POST.
     */
    public int __method;
    /**
     * When set, a POST sends this JSON text as its body instead of form fields.
     */
    public String __jsonBody;
    /**
     * Extra request headers set through addConfig.
     */
    public final Map<String, String> __headers = new HashMap<String, String>();

    /**
     * Values are Objects so numbers go out as they are; the subclasses build a new map on each
     * call.
     */
    public abstract Map<String, Object> getParams();

    protected void addConfig(String header, String value) {
        // A header set twice keeps only the later value.
        __headers.put(header, value);
    }
}
