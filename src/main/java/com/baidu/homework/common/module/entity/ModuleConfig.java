/*
 * Holds the module entries and finds one by id with a linear scan. The first entry whose non-null
 * id equals the given id is returned, and null comes back when nothing matches or the list is
 * null.
 */
package com.baidu.homework.common.module.entity;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfig {
    private List<ModuleItem> modules = new ArrayList<ModuleItem>();

    public List<ModuleItem> getModules() {
        return modules;
    }

    public void setModules(List<ModuleItem> modules) {
        this.modules = modules;
    }

    public ModuleItem findModule(String mid) {
        if (modules != null) {
            for (ModuleItem module : modules) {
                if (module.id != null && module.id.equals(mid)) {
                    return module;
                }
            }
        }
        return null;
    }
}
