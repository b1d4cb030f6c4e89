/*
 * Serializes an event to JSON text through the JsonUtils library helper.
 */
package com.syronix.rlog.logger;

import com.dradenor.json.JsonUtils;

public class EventFormatter {
    public static String format(BaseEvent event) {
        return JsonUtils.toJson(event);
    }
}
