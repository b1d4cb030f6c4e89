/*
 * Builds a Runnable that calls DeviceInfo's operator, brand, model and OS version getters once.
 * The operator read needs a Context, so it is skipped when SdkContext holds none, while the other
 * reads run either way.
 */
package com.tencent.tendinsv.utils;

import android.content.Context;

import com.tencent.tendinsv.info.DeviceInfo;
import com.tencent.tendinsv.info.SdkContext;

/**
 * The task that runs beside the init: reads the device facts the later requests send, so they
 * are cached by then.
 */
public class InitTaskFactory {

    /**
     * Each call returns a new Runnable, and running one twice just repeats the reads.
     */
    public Runnable createTask() {
        return new Runnable() {
            @Override
            public void run() {
                Context context = SdkContext.get();
                DeviceInfo info = DeviceInfo.getInstance();
                if (context != null) {
                    info.getOperator(context);
                }
                info.getBrand();
                info.getModel();
                info.getOsVersion();
            }
        };
    }
}
