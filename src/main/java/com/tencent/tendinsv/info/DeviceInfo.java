/*
 * Lazily created singleton that reads and caches the operator type and the OS release, model and
 * brand from Build. Each getter fills its static field on first use, logs the value and returns
 * it. Only the operator is re-read, when the operator_sub option is on, and it falls back to
 * Unknown_Operator when it is still null.
 */
package com.tencent.tendinsv.info;

import android.content.Context;
import android.os.Build;
import com.tencent.tendinsv.utils.LogUtils;
import com.tencent.tendinsv.utils.TelephonyUtils;

public final class DeviceInfo {
    private static volatile DeviceInfo instance;
    private static volatile String operator;
    private static volatile String osVersion;
    private static volatile String model;
    private static volatile String brand;
    
    private DeviceInfo() {}
    
    /**
     * Double-checked locking on the volatile field means only one instance is built, and later
     * calls skip the lock.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null)
                    instance = new DeviceInfo();
            }
        }
        return instance;
    }
    
    public String getOperator(Context ctx) {
        // With "operator_sub" set the operator is read again on every call, otherwise it is cached
        if (TelephonyUtils.isOptionEnabled(ctx, "operator_sub"))
            operator = TelephonyUtils.getOperatorType(ctx);
        else if (operator == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // querying the operator.
            synchronized (DeviceInfo.class) {
                if (operator == null) {
                    operator = TelephonyUtils.getOperatorType(ctx);
                }
            }
        }
        if (operator == null)
            operator = "Unknown_Operator";
        
        LogUtils.log("LogInfoDnsNSVTask", "current Operator Type", operator);
        return operator;
    }
    
    public String getOsVersion() {
        if (osVersion == null)
            osVersion = android.os.Build.VERSION.RELEASE;
        LogUtils.log("LogInfoDnsNSVTask", "current version", osVersion);
        return osVersion;
    }
    
    public String getModel() {
        if (model == null)
            model = android.os.Build.MODEL;
        LogUtils.log("LogInfoDnsNSVTask", "current device", model);
        return model;
    }
    
    public String getBrand() {
        if (brand == null)
            brand = android.os.Build.BRAND;
        LogUtils.log("LogInfoDnsNSVTask", "current deviceName", brand);
        return brand;
    }
}
