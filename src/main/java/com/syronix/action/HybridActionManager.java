/*
 * A process-wide singleton keeps actions registered per web view in a weak map; a lookup checks
 * that web view's own actions first and otherwise asks HybridManager's provider to create one by
 * name, so a per-view registration overrides the shared action of the same name.
 */
package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the web action for a page's call: an action registered on that web view first, else the
 * one the app's hybrid delegate makes for the name.
 */
public class HybridActionManager {

    /**
     * Weak keys: once a web view is no longer reachable elsewhere, its entry and its actions can
     * go without any unregister call.
     */
    private final Map<HybridWebView, Map<String, WebAction>> hereditaryActions = new WeakHashMap<>();

    /**
     * Holder class: the instance is created once, on the first getInstance call, by class
     * initialization.
     */
    private static class SingletonHolder {
        private static final HybridActionManager instance = new HybridActionManager();
    }

    public static HybridActionManager getInstance() {
        return SingletonHolder.instance;
    }

    private HybridActionManager() {
    }

    /**
     * Makes the action answer that name on this web view only, for as long as the view lives.
     */
    public synchronized void registerHereditrayAction(HybridWebView webView, String name, WebAction action) {
        Map<String, WebAction> actions = hereditaryActions.get(webView);
        if (actions == null) {
            actions = new HashMap<>();
            hereditaryActions.put(webView, actions);
        }
        // A second registration under the same name replaces the first for that web view.
        actions.put(name, action);
    }

    public WebAction getWebAction(HybridWebView webView, String name) {
        synchronized (this) {
            Map<String, WebAction> actions = hereditaryActions.get(webView);
            // containsKey rather than a null check, so a name registered with a null action
            // returns null instead of falling back to the provider.
            if (actions != null && actions.containsKey(name)) {
                return actions.get(name);
            }
        }
        // Called outside the lock, so creating a provider action doesn't hold up registrations.
        return HybridManager.getInstance().getProvider().createWebAction(name);
    }
}
