/*
 * Passes straight to AbiUtils.INSTANCE, so it always agrees with CpuUtils.is64Bit.
 */
package com.dradenor.nlog.util;

import com.dradenor.nlog.utils.AbiUtils;

public class CpuAbiUtil {

    public static boolean is64Bit() {
        return AbiUtils.INSTANCE.is64Bit();
    }
}
