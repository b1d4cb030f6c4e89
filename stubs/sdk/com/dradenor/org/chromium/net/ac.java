package com.dradenor.org.chromium.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host-configuration part of the maker's Cronet build, which is not served: it
 * keeps the hosts registered for the Cronet client (the client itself is not part of this build).
 */
public final class ac {
    private ac() {
    }

    /**
     * One host entry: the host, its canonical name and whether it is enabled.
     */
    public static final class b {
        final String host;
        final String canonicalHost;
        final boolean enabled;

        public b(String host, String canonicalHost, boolean enabled) {
            this.host = host;
            this.canonicalHost = canonicalHost;
            this.enabled = enabled;
        }
    }

    /**
     * The registry of host entries.
     */
    public static final class c {
        private static final c instance = new c();
        private final List<b> hosts = new ArrayList<>();

        public static c a() {
            return instance;
        }

        public synchronized void a(b host) {
            hosts.add(host);
        }
    }
}
