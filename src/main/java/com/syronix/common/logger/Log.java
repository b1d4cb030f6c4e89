package com.syronix.common.logger;

import android.text.TextUtils;

import com.syronix.common.logger.logcat.LoggerException;
import com.syronix.common.logger.logcat.LogFilter;
import com.syronix.common.logger.logcat.LogcatManager;

/**
 * Log接口，用于获取Log工具。 输出的Log格式： Thread.currentThread().getName(); Thread.currentThread().getId();
 * msg 其中subTags部分为： Tag_1,Tag_1_Vale;Tag_2,Tag_2_Vale;...;Tag_N,Tag_N_Vale
 *
 */
public final class Log {

    /**
     * Fixed capacity: at most five sub tags can be held at once, and further adds are silently
     * ignored.
     */
    private static final int SUBTAG_LENGHT = 5; // 最多支持的tags
    private TagLogger log;
    private String[] subTags = new String[SUBTAG_LENGHT];
    private String subTagString = "";

    /**
     * 构造器
     *
     * @param tag 日志branch
     * @param isNaLog 是否为Native日志（否则为Web日志）
     */
    public Log(String tag, boolean isNaLog) {
        log = new TagLogger(tag, isNaLog);
    }

    /**
     * 默认构造器
     */
    public Log() {
        log = new TagLogger("", true);
    }

    /**
     * 构造器
     *
     * @param clazz 日志branch
     * @param isNaLog 是否为Native日志（否则为Web日志）
     */
    public Log(Class clazz, boolean isNaLog) {
        log = new TagLogger(clazz.getSimpleName(), isNaLog);
    }

    /**
     * Log的日志信息,主要用于定义一些关键tag，使log在过滤时可以快速定位到这些tag。
     * 例如： Tag:zyb... SubTags:{uid_21554;PageSetLesson;......} 1.可以根据uid_21554过滤到特定用户log
     * 2.可以根据PageSetLesson过滤到特定module的log
     *
     * @param subTag subTag的名称，名称中不要包含：';'
     * @return Log
     */
    public Log addSubTag(String subTag) {
        // Scans for the first empty slot; a duplicate found before that slot leaves the tags
        // unchanged, and null or empty input is ignored.
        if (!TextUtils.isEmpty(subTag)) {
            int index = 0;
            while (index < subTags.length) {
                // Slots freed by removeSubTag hold "", so a later add reuses the earliest free
                // slot and keeps the slot order.
                if (TextUtils.isEmpty(subTags[index])) {
                    subTags[index] = subTag;
                    updateSubTags();
                    return this;
                } else {
                    if (subTags[index].equals(subTag)) {
                        return this;
                    }
                    index++;
                }
            }
        }
        return this;
    }

    /**
     * Rebuilds the cached string after each change, so formatSubTags only reads the field.
     * Example: slots {"uid_1", "", "PageA"} give "uid_1;PageA;".
     */
    private void updateSubTags() {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < SUBTAG_LENGHT; i++) {
            if (!TextUtils.isEmpty(subTags[i])) {
                temp.append(subTags[i]);
                temp.append(";");
            }
        }
        subTagString = temp.toString();
    }

    /**
     * 删除某一设置的标记
     *
     * @param subTag subTag的名称
     * @return Log
     */
    public Log removeSubTag(String subTag) {
        if (!TextUtils.isEmpty(subTag)) {
            int index = 0;
            while (index < subTags.length) {
                // Only the first matching slot is cleared; with add refusing duplicates, there is
                // at most one match.
                if (subTag.equals(subTags[index])) {
                    subTags[index] = "";
                    updateSubTags();
                    return this;
                } else {
                    index++;
                }
            }
        }
        return this;
    }

    /**
     * 删除之前设置的所有标记
     *
     * @return Log
     */
    public Log removeAllSubTag() {
        // Slots are reset to "" rather than null, matching the convention used by removeSubTag.
        int index = 0;
        while (index < subTags.length) {
            subTags[index] = "";
            subTagString = "";
            index++;
        }
        return this;
    }

    /**
     * 调用Android原生Log.d方法
     *
     * @param msg Log的具体内容
     * @return Log
     */
    public Log d(String msg) {
        log.debug(formatSubTags(), msg);
        return this;
    }

    /**
     * 调用Android原生Log.i方法
     *
     * @param msg Log的具体内容
     * @return Log
     */
    public Log i(String msg) {
        log.info(formatSubTags(), msg);
        return this;
    }

    /**
     * 调用Android原生Log.w方法
     *
     * @param msg Log的具体内容
     * @return Log
     */
    public Log w(String msg) {
        log.warn(formatSubTags(), msg);
        return this;
    }

    /**
     * 格式化json, 看起来可能更有层次感.
     *
     * @param json 需要打印的json
     * @return Log
     */
    public Log json(String json) {
        log.error(formatSubTags(), log.formatMessage(json));
        return this;
    }

    /**
     * 格式化日志内容后以ERROR级别输出
     *
     * @param world 需要打印的内容
     * @return Log
     */
    public Log encode(String world) {
        log.error(formatSubTags(), log.formatMessage(world));
        return this;
    }


    /**
     * 调用Android原生Log.e方法
     *
     * @param msg Log的具体内容
     * @return Log
     */
    public Log e(String msg) {
        log.error(formatSubTags(), msg);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param msg Log的具体内容
     * @return Log
     */
    public Log e(String msg, Object... args) {
        // String.format throws if msg is null or if the format does not fit args, so the exception
        // reaches the caller before anything is logged.
        msg = String.format(msg, args);
        log.error(formatSubTags(), msg);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param tr Log的具体内容
     * @return Log
     */
    public Log e(Throwable tr) {
        log.errorWithThrowable(formatSubTags(), tr);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param msg Log的具体内容
     * @param tr Log的具体内容
     * @return Log
     */
    public Log e(String msg, Throwable tr) {
        log.errorWithArgs(formatSubTags(), msg, tr);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param tag Log的 Tag
     * @param msg Log的具体内容
     * @return Log
     */
    public Log e(String tag, String msg) {
        // The tag here replaces the thread and sub tag prefix and is passed where the other
        // overloads pass formatSubTags().
        log.error(tag, msg);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param tag Log的 Tag
     * @param msg Log的具体内容
     * @return Log
     */
    public Log e(String tag, String msg, Object... args) {
        msg = String.format(msg, args);
        log.error(tag, msg);
        return this;
    }

    /**
     * 调用Android原生Log.e方法
     *
     * @param tag Log的 Tag
     * @param msg Log的具体内容
     * @param tr Log的具体内容
     * @return Log
     */
    public Log e(String tag, String msg, Throwable tr) {
        log.errorWithArgs(tag, msg, tr);
        return this;
    }

    /** 格式化subtag */
    private String formatSubTags() {
        // Example: thread "main" with id 1 and sub tags "uid_1;" give "ThreadInfo main[1];uid_1;".
        return String.format("ThreadInfo %s[%s];%s", Thread.currentThread().getName(), Thread.currentThread().getId(), subTagString);
    }


    /**
     * 开启指定的Log输出,在Debug模式使用。 此方法调用应该为一次性，跟随应用的生命周期。
     *
     * @param taskName task的名称
     * @param subTags 匹配的Tag，如果不含有此Tag的Log则会被过滤
     */
    public static void startSubLogTask(String taskName, String... subTags) {
        try {
            // The filter comes from getTaskCondition, which always returns null here, so only the
            // subTags select the lines.
            LogcatManager.getInstance().createLogger(taskName, getTaskCondition(taskName), subTags);
        } catch (LoggerException e) {
            // A failure to create the task is only printed and is not passed on to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 关闭指定的Tag Log输出,在Debug模式使用。 此方法调用应该为一次性，跟随应用的生命周期。
     *
     * @param taskName task的名称
     */
    public static void stopSubLogTask(String taskName) {
        try {
            LogcatManager.getInstance().removeLogger(taskName, new String[0]);
        } catch (LoggerException e) {
            e.printStackTrace();
        }
    }

    /** Log任务的过滤条件，在Debug模式使用。 */
    public static LogFilter getTaskCondition(String taskName) {
        // Always null, so no task is given an extra filter condition.
        return null;
    }

}
