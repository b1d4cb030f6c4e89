/*
 * Splits a WebKit-style user agent into its WebKit version and the space-separated tokens after
 * "(KHTML, like Gecko)", then lets callers look up a token's value by its name prefix.
 */
package com.syronix.codec;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAgentParser {
    private final String userAgent;
    private final String webkitVersion;
    private final String[] browserTokens;

    private UserAgentParser(String userAgent, String webkitVersion, String[] browserTokens) {
        this.userAgent = userAgent;
        this.webkitVersion = webkitVersion;
        this.browserTokens = browserTokens;
    }

    public static UserAgentParser parse(String userAgent) {
        String webkitVersion = null;
        String[] browserTokens = null;

        // Group 3 is the WebKit version and group 4 is the trailing browser part; for "...
        // AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0 Mobile Safari/537.36" the tokens
        // become Chrome/80.0, Mobile and Safari/537.36.
        Pattern pattern = Pattern.compile("Mozilla/(.*) (\\(.*\\)) AppleWebKit/(.*) \\(KHTML, like Gecko\\) (.*)");
        Matcher matcher = pattern.matcher(userAgent);
        // With no match, both fields stay null and getToken always returns its default.
        if (matcher.matches()) {
            webkitVersion = matcher.group(3);
            String androidBrowser = matcher.group(4);
            if (androidBrowser != null) {
                browserTokens = androidBrowser.split(" ");
            }
        }

        return new UserAgentParser(userAgent, webkitVersion, browserTokens);
    }

    public String getToken(String name, String defaultValue) {
        if (browserTokens != null) {
            name = name.toLowerCase() + "/";
            for (String token: browserTokens) {
                // Matching ignores case and the first hit wins, so getToken("chrome", x) returns
                // "80.0", and the returned value is lowercased.
                if (token.toLowerCase().startsWith(name)) {
                    return token.toLowerCase().substring(name.length() + 0);
                }
            }
        }
        return defaultValue;
    }

}
