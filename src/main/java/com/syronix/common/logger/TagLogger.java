package com.syronix.common.logger;

import android.text.TextUtils;

import com.syronix.common.logger.logcat.LogcatManager;
import com.syronix.common.logger.logcat.LogcatPrinter;

/**
 * 定制Android Log,自动添加"zyb_"前缀。 日志打印级别意义为：
 * debug：perform one time
 * info ：perform infrequently
 * warn ：technically not an error.
 * error：能够预料到的错误，需要修复解决。
 *
 */
public class TagLogger {

    private String tag = "";

    /**
     * Log初始化
     *
     * @param tag      用于标示其功能所属的模块。
     * @param isNaLog 是否为Native日志（否则为Web日志）
     */
    public TagLogger(String tag, boolean isNaLog) {
        // The prefix marks native versus web origin and is added before truncation, so it counts
        // toward the length limit.
        if (isNaLog) {
            this.tag = "zyb_na_" + tag;
        } else {
            this.tag = "zyb_web_" + tag;
        }

        // 截断到23个字符
        if (!TextUtils.isEmpty(this.tag) && this.tag.length() > 23) {
            this.tag = this.tag.substring(0, 23);
        }
    }

    /**
     * 输出INFO信息
     * 主要用于程序的主要流程线等常规情况。
     * @param subTags 子tag
     * @param message 日志内容
     */
    public void info(String subTags, String message) {
        LogcatPrinter.log("i", tag, subTags, message);
    }

    /**
     * 输出DEBUG信息
     * 主要是开发调试使用，不要在Release版本中使用。
     *
     * @param message 日志内容
     */
    public void debug(String subTags, String message) {
        LogcatPrinter.log("d", tag, subTags, message);
    }

    /**
     * 输出WARNING信息
     * 主要是表示有可疑的问题产生，但还不至于耽误正常业务的运行。
     * 如果因为这种情况中断线上用户的操作，必须修复。
     *
     * @param message 日志内容
     */
    public void warn(String subTags, String message) {
        LogcatPrinter.log("w", tag, subTags, message);
    }

    /**
     * 输出ERROR信息
     * 主要是表示非预料范围外抛出的异常,当线上有ERROR级别的日志，请及时修复。
     *
     * @param message 日志内容
     */
    public void error(String subTags, String message) {
        LogcatPrinter.log("e", tag, subTags, message);
    }

    /**
     * 输出ERROR信息
     * 主要是表示非预料范围外抛出的异常,当线上有ERROR级别的日志，请及时修复。
     *
     * @param message 日志内容
     */
    public void errorWithArgs(String subTags, String message, Object args) {
        // The Throwable overloads in Log pass it here as the args object.
        LogcatPrinter.log("e", tag, subTags, message, args);
    }

    /**
     * 输出异常信息
     * 主要是表示非预料范围外抛出的异常,当线上有ERROR级别的日志，请及时修复。
     *
     * @param tr 异常
     */
    public void errorWithThrowable(String subTags, Throwable tr) {
        LogcatPrinter.logThrowable("e", tag, subTags, tr);
    }

    /**
     * Encoding is delegated to the shared LogcatManager; Log.json and Log.encode then print the
     * result at error level.
     */
    public String formatMessage(String message) {
        return LogcatManager.getInstance().encodeLog(message);
    }

}
