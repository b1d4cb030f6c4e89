/*
 * Declares one transform building a string from a tag, source and suffix.
 */
package com.syronix.common.logger.format;

public interface StringTransformer {

    String transform(String tag, String source, String suffix);
}
