/*
 * Maps each module name to a generated finder class and instantiates it by reflection on first
 * use. The finder is then kept in a static map that every caller shares. getActionFinder wraps the
 * finders for the given modules in one composite finder, which asks them in the order the modules
 * were listed.
 */
package com.dradenor.annotation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the name-to-class tables of the modules that hold web actions. Each module has one
 * generated finder in this package; the finders are loaded by name and kept once loaded.
 */
public final class WebActionContainer {

    /**
     * Module name to the class of its finder.
     */
    private static final Map<String, String> MODULE_FINDERS = new HashMap<>();

    static {
        MODULE_FINDERS.put("WebCommonLib", "com.dradenor.annotation.ZYBActionFinder_IMPL");
    }

    /**
     * Loaded finders by module name; read and written only inside loadFinder, which holds the
     * class lock.
     */
    private static final Map<String, IActionFinder> finders = new HashMap<>();

    private WebActionContainer() {
    }

    /**
     * Returns a finder that asks the finders of the given modules in order; the first class name
     * found wins. Modules without a finder are skipped.
     */
    public static IActionFinder getActionFinder(String[] modules) {
        // The finder list is fixed when getActionFinder returns. For example, {"Other",
        // "WebCommonLib"} keeps only WebCommonLib's finder, because "Other" has no entry in
        // MODULE_FINDERS.
        final List<IActionFinder> list = new ArrayList<>();
        if (modules != null) {
            for (String module : modules) {
                IActionFinder finder = loadFinder(module);
                if (finder != null) {
                    list.add(finder);
                }
            }
        }
        return new IActionFinder() {
            @Override
            public String findAction(String annotation) {
                for (IActionFinder finder : list) {
                    String className = finder.findAction(annotation);
                    // A null or empty answer counts as not found, so the next module is asked.
                    if (!TextUtils.isEmpty(className)) {
                        return className;
                    }
                }
                return null;
            }
        };
    }

    private static synchronized IActionFinder loadFinder(String module) {
        IActionFinder finder = finders.get(module);
        // An unknown module gives null. A class that fails to load or instantiate is not cached,
        // so the next call tries to load it again.
        if (finder == null && MODULE_FINDERS.containsKey(module)) {
            try {
                finder = (IActionFinder) Class.forName(MODULE_FINDERS.get(module)).newInstance();
                finders.put(module, finder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finder;
    }

    /**
     * One module's table: returns the class name of the action with the given name, or null.
     */
    public interface IActionFinder {
        String findAction(String annotation);
    }
}
