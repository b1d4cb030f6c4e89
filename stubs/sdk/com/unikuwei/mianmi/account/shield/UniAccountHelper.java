package com.unikuwei.mianmi.account.shield;

/**
 * Stands in for China Unicom's account SDK (UniAccountHelper), which is not served; only its log
 * switch is called.
 */
public class UniAccountHelper {
    private static final UniAccountHelper instance = new UniAccountHelper();
    private boolean logEnable;

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
