/*
 * Sends hybrid messages to one shared TagLogger with the tag Hybrid, created on first use; info
 * messages are logged at warn level under HybridLoggerImpl.
 */
package com.syronix.appfactory.hybrid;

import com.syronix.common.logger.TagLogger;
import com.syronix.export.ResourceLoader;

public class HybridLogger implements ResourceLoader {
    public static TagLogger logger;

    @Override
    public void info(String msg) {
        if (logger == null) {
            logger = new TagLogger("Hybrid", false);
        }
        logger.warn("HybridLoggerImpl", msg);
    }

    @Override
    public void error(String msg) {
        if (logger == null) {
            logger = new TagLogger("Hybrid", false);
        }
        logger.error("HybridLoggerImpl", msg);
    }
}
