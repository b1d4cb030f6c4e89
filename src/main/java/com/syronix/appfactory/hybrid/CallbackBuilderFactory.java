/*
 * Gathers key-value pairs into one JSONObject and hands it to the page's ReturnCallback.
 * newBuilder and setCallback both return a fresh Builder. put calls chain, and call or send
 * delivers the object as it stands.
 */
package com.syronix.appfactory.hybrid;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an action's JSON reply field by field and sends it to the page.
 */
public class CallbackBuilderFactory {

    public Builder newBuilder(HybridWebView.ReturnCallback callback) {
        return new Builder(callback);
    }

    public Builder setCallback(HybridWebView.ReturnCallback callback) {
        return newBuilder(callback);
    }

    public static class Builder {
        private final HybridWebView.ReturnCallback callback;
        /**
         * Each send passes this same object, so puts made after a send change what a later send
         * delivers.
         */
        private final JSONObject result = new JSONObject();

        Builder(HybridWebView.ReturnCallback callback) {
            this.callback = callback;
        }

        /**
         * A key put twice keeps the last value and a null value removes the key; a JSONException,
         * such as for a NaN number, is logged, the pair dropped and the chain goes on.
         */
        public Builder put(String key, Object value) {
            try {
                result.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Sends the reply; nothing happens without a callback.
         */
        public void call() {
            if (callback != null) {
                callback.call(result);
            }
        }

        public void send() {
            call();
        }
    }
}
