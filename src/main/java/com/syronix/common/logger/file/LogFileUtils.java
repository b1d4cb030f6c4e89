package com.syronix.common.logger.file;

/**
 * The logger's file helpers, under the name LogcatManager uses.
 */
public class LogFileUtils extends com.syronix.common.logger.util.LogFileUtils {
}
