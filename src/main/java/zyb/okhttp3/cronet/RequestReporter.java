/*
 * Builds one report of a name plus flat key/value params and sends it to the configured listeners.
 * A sample rate of 1 to 100 percent decides whether the CronetListener gets the report, while the
 * HostIpsListener gets the same params on every send. create reports every send, and createRare
 * about one in a hundred.
 */
package zyb.okhttp3.cronet;

import java.util.ArrayList;
import java.util.List;

class RequestReporter {
    private static boolean disabled = false;

    private final String host;
    private int sampleRate = 1;
    private final List<String> params = new ArrayList<>();
    private boolean forced;

    private RequestReporter(String host) {
        this.host = host;
    }

    public static RequestReporter create(String host) {
        return new RequestReporter(host).setSampleRate(100);
    }

    public static RequestReporter createRare(String host) {
        return new RequestReporter(host).setSampleRate(1);
    }

    /**
     * A value outside 1..100 is ignored and the previous rate is kept.
     */
    public RequestReporter setSampleRate(int sampleRate) {
        if (sampleRate > 0 && sampleRate <= 100) {
            this.sampleRate = sampleRate;
        }
        return this;
    }

    public RequestReporter addParam(String name, String value) {
        if (name != null && name.length() != 0 && value != null) {
            putParam(name, value);
        }
        return this;
    }

    // Params are stored as flat key/value pairs; an existing key gets its value replaced.
    private void putParam(String key, String val) {
        // Keys sit at even indexes with their values right after them, so the scan steps by two.
        for (int i = 0; i < params.size(); i += 2) {
            if (key.equals(params.get(i))) {
                params.set(i + 1, val);
                return;
            }
        }
        params.add(key);
        params.add(val);
    }

    public void send() {
        if (disabled) {
            return;
        }
        String[] paramArray = null;
        if (shouldSample(sampleRate)) {
            paramArray = params.toArray(new String[0]);
            notifyCronet(host, paramArray);
        }
        notifyListener(host, paramArray, params);
    }

    private void notifyCronet(String eventName, String[] paramsArray) {
        CronetListener listener = CronetConfig.getListener();
        if (listener == null) {
            return;
        }
        listener.onResolved(eventName, paramsArray);
    }

    private void notifyListener(String host, String[] paramArray, List<String> params) {
        HostIpsListener listener = CronetConfig.getHostIpsListener();
        if (listener == null) {
            return;
        }
        // An unsampled report has no array yet, so one is built here; the listener sees the same
        // contents either way.
        if (paramArray == null) {
            listener.onHostIps(host, params.toArray(new String[0]));
        } else {
            listener.onHostIps(host, paramArray);
        }
    }

    private boolean shouldSample(int sampleRate) {
        // A rate of 100 skips the random draw; a rate of 1 passes only when the draw lands below 1
        // out of 100.
        return sampleRate == 100 || Math.random() * 100.0 < sampleRate;
    }
}
