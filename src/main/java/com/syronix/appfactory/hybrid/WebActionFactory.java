/*
 * Maps web action names to WebAction classes by name lookup and reflection. A name is first looked
 * up in actionCache and then resolved through the action finder for the WebCommonLib module.
 * createAction loads and instantiates the class, while hasAction only checks that a class name was
 * found.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.hybrid.actions.DefaultAction;
import com.dradenor.annotation.WebActionContainer;

public class WebActionFactory {

    private static final String actionPackagePrefix = WebActionFactory.class.getPackage().getName() + ".actions.";

    private static ArrayMap<String, String> actionCache = new ArrayMap<String, String>();

    private static final String[] finderModules = new String[]{"WebCommonLib"};


    public static WebAction createAction(String actionName) {
        String className = actionCache.get(actionName);

        if (TextUtils.isEmpty(className)) {
            className = WebActionContainer.getActionFinder(finderModules).findAction(actionName);
        }

        // Any failure to load or instantiate the class, including a name with no match, yields a
        // DefaultAction instead of an exception.
        try {
            Class<?> clazz = Class.forName(className);
            WebAction action = (WebAction) clazz.newInstance();
            try {
                // getDeclaredMethod sees only methods the class itself declares with this exact
                // signature, so an inherited onActivityResult leaves the flag unset.
                clazz.getDeclaredMethod("onActivityResult", Activity.class,
                        HybridWebView.class, int.class, int.class, Intent.class);
                action.isNeedOnActiviyResult = true;
            } catch (Exception e) {
                //如果不支持onActivityResult方法，属于正常范围
                e.printStackTrace();
            }
            return action;
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultAction();
        }
    }

    public static boolean hasAction(String actionName) {
        String className = actionCache.get(actionName);

        if (TextUtils.isEmpty(className)) {
            className = WebActionContainer.getActionFinder(finderModules).findAction(actionName);
        }

        // A name that is found is not loaded here, so createAction may still fall back to
        // DefaultAction for it.
        return !TextUtils.isEmpty(className);
    }


}
