/*
 * Null-preserving wrapper over a platform back/forward list that exposes only the current index.
 */
package com.syronix.common.web;

import android.webkit.WebBackForwardList;

public class HistoryList {

    private WebBackForwardList list;

    public static HistoryList wrap(WebBackForwardList list) {
        // A null list yields null, so callers must check the result before use.
        if (list == null) {
            return null;
        }

        HistoryList historyList = new HistoryList();
        historyList.list = list;
        return historyList;
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

}
