/*
 * Resolves a fixed list of host names on a background thread, which startProbe starts only when
 * NStatLogger reports debug mode. run fills one result slot per host with that host's address
 * text, or with a marker string when the lookup fails.
 */
package com.syronix.appfactory.common.dns;

import com.baidu.homework.common.tracker.NStatLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsProbe extends Thread {
    @Override
    public void run() {
        final String[] host = new String[]{"www.polyspeak.cn"};
        // Runs parallel to host, so slot i holds the result for host[i].
        String dnsIps[] = new String[host.length];

        for (int i = 0; i < host.length; i++) {
            InetAddress address = null;
            try {
                address = InetAddress.getByName(host[i]);
                dnsIps[i] = (address == null ? "null" : address.getHostAddress());
            } catch (UnknownHostException e) {
                e.printStackTrace();
                dnsIps[i] = "unknown";
            } catch (Exception e) {
                e.printStackTrace();
                dnsIps[i] = "unknown";
            }
        }
    }

    public static void startProbe() {
        if (NStatLogger.isDebugEnabled()){
            // Calling start rather than run keeps the blocking DNS lookup off the caller's thread.
            new DnsProbe().start();
        }
    }
}
