/*
 * Parses JSON text with JsonUtils.fromJson2, using anonymous Gson TypeToken subclasses to keep the
 * generic target types.
 */
package com.syronix.router;

import com.google.gson.reflect.TypeToken;
import com.syronix.codec.JsonUtils;

import java.util.Map;

public class RouteJSONHelper {

    public static RouteModel convert(String json) {
        WrapperRouteModel wrapperModel = JsonUtils.fromJson2(json, new TypeToken<WrapperRouteModel>(){}.getType());
        // A null parse result or any nonzero errNo makes this return null, so callers must handle
        // null.
        return (wrapperModel != null && wrapperModel.errNo == 0) ? wrapperModel.routeModel : null;
    }

    public static Map<String, Record> convertConfig(String json) {
        return JsonUtils.fromJson2(json, new TypeToken<Map<String, Record>>(){}.getType());
    }

}
