/*
 * Another name for AbiUtils.INSTANCE.is64Bit(); always matches CpuAbiUtil.is64Bit().
 */
package com.dradenor.nlog.util.system;

import com.dradenor.nlog.utils.AbiUtils;

public class CpuUtils {

    public static boolean is64Bit() {
        return AbiUtils.INSTANCE.is64Bit();
    }
}
