/*
 * Exception that carries an ErrorCode alongside the usual message and cause, with one constructor
 * for each combination.
 */
package com.baidu.homework.common.net;

import com.dradenor.lib.R;
import com.dradenor.resources.ResourceHelper;

public class NetError extends Exception {

    private ErrorCode errorCode;

    public NetError(ErrorCode code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public NetError(ErrorCode code, String msg, Throwable tr) {
        super(msg, tr);
        this.errorCode = code;
    }

    public NetError(ErrorCode code, Throwable tr) {
        super(tr);
        this.errorCode = code;
    }

    @Override
    public String toString() {
        // Fills a localized format string with the error code text and the default Exception
        // description; errorCode must be non-null here.
        return String.format(ResourceHelper.getString(R.string.common_format_error_code_and_info), errorCode.toString(), super.toString());
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
