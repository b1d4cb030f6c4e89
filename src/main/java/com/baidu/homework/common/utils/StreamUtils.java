/*
 * Closes a Closeable that may be null and drops any IOException, so cleanup in a finally block
 * cannot throw.
 */
package com.baidu.homework.common.utils;

import java.io.Closeable;
import java.io.IOException;

class StreamUtils {
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
