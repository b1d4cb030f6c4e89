/*
 * Maps CpuAbiUtil.is64Bit() to a bitness label string for callers.
 */
package com.quatanix.app.util

import com.dradenor.nlog.util.CpuAbiUtil

class ArchitectureUtil {

    companion object {
        // 返回 "64" 或 "32"
        fun getBitness(): String {
            return if (CpuAbiUtil.is64Bit()) "64" else "32"
        }
    }
}
