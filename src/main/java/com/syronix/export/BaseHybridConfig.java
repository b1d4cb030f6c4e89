/*
 * Gives HybridDelegate fixed fallback answers (empty strings, zeros, null actions, every URL
 * allowed and unchanged) so a subclass overrides only what it needs. Module getters such as
 * getLoaderFactory are not defined here, so each concrete subclass supplies them.
 */
package com.syronix.export;

import android.app.Activity;
import android.app.Application;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.router.HybridLogcat;

import java.util.List;

public abstract class BaseHybridConfig implements HybridDelegate {

    @Override
    public String getPageName() {
        // Yields the simple name "BaseCacheHybridActivity", not the subclass's own name.
        return BaseCacheHybridActivity.class.getSimpleName();
    }

    @Override
    public long getDefaultLong() {
        return 0;
    }

    @Override
    public String getDefaultValue(String key) {
        return null;
    }

    @Override
    public void onDefaultInt(int icdId) {}

    @Override
    public void share(Activity activity, String title, String content, String iconUrl, String url, String source, String extra, List<Integer> channels, HybridWebView.ResultCallback callback) {}

    /**
     * No action is handled or supplied unless a subclass overrides these two methods.
     */
    @Override
    public boolean handleAction(WebAction action) { return false; }

    @Override
    public WebAction getAction(String method) { return null; }

    @Override
    public String getDefaultTag() { return ""; }

    /**
     * Every URL passes, and rewriteUrl returns it unchanged, so no filtering happens by default.
     */
    @Override
    public boolean isAllowed(String url) { return true; }

    @Override
    public String rewriteUrl(String url) { return url; }

    @Override
    public String getDefaultUrl() { return ""; }

    @Override
    public String getDefaultCookie() { return ""; }

    @Override
    public float getDefaultScale() { return 0; }

    @Override
    public String getDefaultTitle() { return ""; }

    @Override
    public int getDefaultCount() { return 0; }

    @Override
    public String getDefaultLabel() { return ""; }

    @Override
    public boolean isDefaultEnabled() { return true; }

    @Override
    public void recordBehavior(String biz, int behaviorId, String label) {
        // Only writes a debug log line, and label fills the slot headed "duration".
        HybridLogcat.d("HybridStat recordBehavior Biz: %s, number: %d, duration: %s", biz, behaviorId, label);
    }

    /**
     * Kept as a no-op, so calling it has no effect.
     */
    @Deprecated
    public static void initApplication(Application application) {}
}
