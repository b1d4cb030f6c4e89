/*
 * Gathers key/value pairs for the top of a log file and writes them through
 * LogFileWriter.writeLine between a start and an end banner. The writer adds its config params,
 * then calls writeHeader, which adds device data and the decoded parameters before writing.
 */
package com.syronix.common.logger.file;

import android.text.TextUtils;
import android.util.Base64;

import com.syronix.common.logger.util.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LogHeader {

    private HashMap<String, String> header = new HashMap<>();

    public LogHeader() {

    }

    public void writeHeader(LogFileWriter writer) {

        addDefaultParams(writer);

        // HashMap order, so header lines come in no fixed order.
        Set<Map.Entry<String, String>> paramSet = header.entrySet();
        Iterator<Map.Entry<String, String>> iterator = paramSet.iterator();
        writer.writeLine("====================  header START  ======================\n");
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            writer.writeLine(entry.getKey() + " ====> " + entry.getValue());
        }
        writer.writeLine("\n====================  header END  ======================\n");
        // Cleared so the next file starts with an empty header.
        header.clear();
    }

    private void addDefaultParams(LogFileWriter writer) {
        DeviceInfo.getInstance().addTo(writer);
        String netParams = writer.buildNetParams();
        if (!TextUtils.isEmpty(netParams)) {
            // Base64 has no underscore, so netparams_B splits into exactly two parts and B is
            // kept.
            String[] params = netParams.split("_");
            if (params != null && params.length == 2) {
                netParams = params[1];
            }
        }
        // '-' goes back to '/' first, so this holds the decoded JSON text of the parameters.
        put("commonParams", new String(Base64.decode(netParams.replace('-', '/'), Base64.NO_WRAP)));
        put("deviceInformation", DeviceInfo.getInstance().toString());
    }

    public void put(String key, String value) {
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(key, value);
    }

    public void putAll(HashMap<String, String> values) {
        if (header == null) {
            header = new HashMap<>(1);
        }
        if (values == null || values.isEmpty()) {
            return;
        }
        header.putAll(values);
    }
}
