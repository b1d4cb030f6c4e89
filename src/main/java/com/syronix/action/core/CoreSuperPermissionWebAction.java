/*
 * Asks the user for whatever permission names the page lists, because apply is true;
 * PermissionWebAction does the check, the request and the reply.
 */
package com.syronix.action.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * core_superPermission {permissions: [name…]}: asks for the named permissions.
 */
public class CoreSuperPermissionWebAction extends PermissionWebAction {
    @Override
    protected String[] permissions(JSONObject params) {
        JSONArray list = params.optJSONArray("permissions");
        // A missing permissions array gives an empty list, which the base class answers with
        // status 0; a non-string entry becomes its string form.
        String[] permissions = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = list.optString(i);
        }
        return permissions;
    }

    @Override
    protected boolean apply() {
        return true;
    }
}
