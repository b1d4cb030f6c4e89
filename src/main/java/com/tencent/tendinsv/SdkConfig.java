/*
 * Process-wide static settings that the SDK's classes read and write without locking. Only
 * initState is atomic, so it alone can be tested and set across threads in one step.
 * ResultReporter puts it back to initIdle at the end of every init run, whether the init succeeded
 * or failed.
 */
package com.tencent.tendinsv;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings and state the SDK's parts share.
 */
public class SdkConfig {
    /** Seconds a pre-login (number fetch) may take. */
    public static int preLoginTimeout = 4;
    public static boolean debug;
    public static boolean printInitLog;
    /** 0: signed init request (v3 path); otherwise unsigned (v4 path). */
    public static int initApiType;
    /** Milliseconds the last host lookup took. */
    public static int hostResolveTime;
    /** Init endpoints of the gateway; HostResolver sets them once it knows the gateway's host. */
    public static String initUrlV3 = "";
    public static String initUrlV4 = "";
    /** -1 keeps the timeouts the server sends. */
    public static int customTimeout = -1;
    public static final int initIdle = 0;
    public static final int initRunning = 1;
    /**
     * Starts idle; the two constants above are its only values.
     */
    public static final AtomicInteger initState = new AtomicInteger(initIdle);
    /** False once the server has disabled this app's account. */
    public static boolean accountAvailable = true;
}
