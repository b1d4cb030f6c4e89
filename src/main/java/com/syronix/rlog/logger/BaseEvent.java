/*
 * Carries one log event. Its type, message and send-now flag are fixed at construction, while the
 * app, user, device and network fields are written later through setters. Only the type and the
 * send-now flag have getters; the other fields are only ever set.
 */
package com.syronix.rlog.logger;

/**
 * One remote-log event: its type and text, plus the app and device fields EventDispatcher fills
 * in before it is stored or sent.
 */
public class BaseEvent {
    private final String logType;
    private final String message;
    /**
     * Fixed at construction; sendImmediately returns it unchanged.
     */
    private final boolean immediately;
    /**
     * The string fields stay null until their setters run; nothing here checks that they have been
     * filled.
     */
    private String authKey;
    private String appID;
    private String cuid;
    private String did;
    private String adid;
    private String vcname;
    private String network;
    private String uid;
    private String cip;
    /**
     * Window width and height stay 0 until their setters run.
     */
    private int winW;
    private int winH;
    private String op;
    private String channel;
    private String sdkVersion;

    public BaseEvent(String logType, String message, boolean immediately) {
        this.logType = logType;
        this.message = message;
        this.immediately = immediately;
    }

    public String getLogType() {
        return logType;
    }

    /** True: upload now; false: keep it in the local log. */
    public boolean sendImmediately() {
        return immediately;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setVcname(String vcname) {
        this.vcname = vcname;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setWinW(int winW) {
        this.winW = winW;
    }

    public void setWinH(int winH) {
        this.winH = winH;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
