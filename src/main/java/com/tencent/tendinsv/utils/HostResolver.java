/*
 * Reads the comma-separated "ns" value through SpHelper and returns the first entry that is
 * non-blank after trimming; " ,a, b" yields "a". With no context, no stored value or only blanks,
 * nothing matches and null is returned.
 */
package com.tencent.tendinsv.utils;

import android.content.Context;

import com.tencent.tendinsv.info.SdkContext;

/**
 * The gateway host to send the init to: the first of the hosts the last init answer named ("ns"),
 * null while none is known.
 */
public class HostResolver {

    public String getHost() {
        Context context = SdkContext.get();
        String hosts = context == null ? "" : SpHelper.get(context, "ns", "");
        for (String host : hosts.split(",")) {
            if (StringUtils.isNotEmpty(host.trim())) {
                return host.trim();
            }
        }
        return null;
    }
}
