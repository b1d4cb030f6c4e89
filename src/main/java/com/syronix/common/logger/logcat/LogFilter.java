/*
 * Decides whether one logcat line is kept. Blank lines are dropped and lines starting with a space
 * always pass; any other line must contain at least one allow keyword and no deny keyword.
 * getInstance shares one filter, loaded with fixed allow keywords plus the current process id.
 */
package com.syronix.common.logger.logcat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Logcat过滤器
 */
public class LogFilter {

    private List<String> allowKeywords;
    private List<String> denyKeywords;

    public LogFilter() {
        allowKeywords = new ArrayList<>();
        denyKeywords = new ArrayList<>();
        clearKeywords();
    }

    public void addAllowKeywords(String... keywords) {
        if (keywords == null) return;
        Collections.addAll(allowKeywords, keywords);
    }

    public boolean shouldLog(String logText) {
        // A null or empty line is rejected here, and a line of only whitespace by the trim check
        // that follows.
        if (TextUtils.isEmpty(logText)) return false;

        if (TextUtils.isEmpty(logText.trim()))
            return false;

        // Lines beginning with a space skip both keyword lists and are always kept.
        if (logText.startsWith(" "))
            return true;

        // 白名单过滤
        boolean hit = false;
        // With an empty allow list hit stays false, so every line not caught above is rejected.
        if (allowKeywords.size() > 0) {
            for (String keyword : allowKeywords) {
                if (logText.contains(keyword)) {
                    hit = true;
                    break;
                }
            }
        }
        // 黑名单过滤
        boolean banned = true;
        // Despite its name, banned ends false, which rejects the line, as soon as any deny keyword
        // occurs in the line.
        if (denyKeywords.size() > 0) {
            for (String keyword : denyKeywords) {
                if (logText.contains(keyword)) {
                    banned = false;
                    break;
                }
            }
        }
        return hit && banned;
    }

    public void clearKeywords() {
        allowKeywords.clear();
        denyKeywords.clear();
    }

    private static LogFilter instance;

    public static LogFilter getInstance() {
        if (instance == null) {
            instance = new LogFilter();
        }
        // The process id is added as a keyword string, so any line containing that number passes
        // the allow check.
        instance.addAllowKeywords("chromium", "libjingle", "log_..", "System.err",
                "logcat_native_", "logcat_web_", "lib_logger", "Exception", "" + android.os.Process.myPid());
        return instance;
    }
}
