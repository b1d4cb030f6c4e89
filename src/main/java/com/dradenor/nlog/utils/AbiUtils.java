/*
 * Asks the process itself where the platform allows, else reads the ABI string.
 */
package com.dradenor.nlog.utils;

import android.os.Build;
import android.os.Process;

/**
 * Whether the app runs as a 64-bit process (the ABI it was installed for).
 */
public class AbiUtils {
    public static final AbiUtils INSTANCE = new AbiUtils();

    public boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        // Process.is64Bit exists only from API 23; before that a CPU_ABI containing "64", such as
        // arm64-v8a or x86_64, gives true, and a null ABI gives false.
        return Build.CPU_ABI != null && Build.CPU_ABI.contains("64");
    }
}
