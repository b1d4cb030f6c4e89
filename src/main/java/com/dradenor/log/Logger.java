/*
 * The package-private constructor means Logger instances are made only inside this package, as
 * LogFactory does.
 */
package com.dradenor.log;

/**
 * The base library's tagged logger, as LogFactory hands it out.
 */
public class Logger extends com.baidu.homework.common.log.Logger {
    Logger(String tag) {
        super(tag);
    }
}
