/*
 * Static helpers that format log messages and objects and send them to Android logcat, optionally
 * mirroring each emitted line to the LogcatWriter. Every public log call builds a header, with a
 * call-site prefix when debug is on. buildAndPrint then decides by message and argument type
 * whether to print plain text or a bordered block of pretty-printed JSON, list items or a map/set.
 * Output passes through printLong, which splits long text, and printToLogcat, which picks the Log
 * level. The LoggerConfig from LogcatManager is read at each step, so its debugEnabled flag
 * changes levels, formatting and locking.
 */
package com.syronix.common.logger.logcat;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syronix.common.logger.format.StringTransformer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogcatPrinter {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    /**
     * This is the longest text passed to a single Log call; printLong cuts anything longer into
     * pieces of this size.
     */
    private static int maxChunkLength = 2000;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static boolean debugEnabled = false;
    private static boolean printEnabled = true;

    public static void log(String level, String tag, String desc, String message) {
        logInternal(level, tag, message, null, buildHeader(desc, true));
    }

    public static void log(String level, String tag, String desc, String message, Object args) {
        logInternal(level, tag, message, args, buildHeader(desc, true));
    }

    /**
     * The throwable goes in as args with no message, so buildAndPrint appends its stack trace
     * after the header.
     */
    public static void logThrowable(String level, String tag, String desc, Throwable obj) {
        logInternal(level, tag, null, obj, buildHeader(desc, true));
    }

    /**
     * With debug on, one message can span several Log calls (borders, one call per JSON line). The
     * class lock keeps one caller's block together against other callers on this path; with debug
     * off no lock is taken.
     */
    private static void logInternal(String level, String tag, String message, Object args, StringBuilder messageHeader) {
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        if (config == null || !config.debugEnabled) {
            buildAndPrint(level, tag, message, args, messageHeader);
        } else {
            synchronized (LogcatPrinter.class) {
                buildAndPrint(level, tag, message, args, messageHeader);
            }
        }
    }

    private static void buildAndPrint(String level, String tag, String message, Object args, StringBuilder messageHeader) {
        if (!printEnabled) {
            return;
        }
        String rawTag = tag;
        if (tag == null) tag = "";
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        String outMsg = "";
        // When there is neither text nor an object, a fixed placeholder is printed instead of an
        // empty line.
        if (TextUtils.isEmpty(message) && args == null) {
            outMsg = "Log with null Object";
        } else if (!TextUtils.isEmpty(message)) {
            // JSON detection and interceptors run only in debug mode; otherwise the message is
            // printed as given.
            if (config != null && config.debugEnabled) {
                try {
                    // A message shaped like a JSON object or array is pretty-printed and the
                    // method returns, so any args are not printed on this path.
                    int messageType = getMessageType(message);
                    if (messageType == 1) {
                        printJsonObject(level, tag, messageHeader, new JSONObject(message));
                        return;
                    }
                    if (messageType == 2) {
                        printJsonArray(level, tag, messageHeader, new JSONArray(message));
                        return;
                    }
                } catch (JSONException e) {
                    String stackTrace = Log.getStackTraceString(e);
                    level = "e";
                    message = message + LINE_SEPARATOR + stackTrace + LINE_SEPARATOR;
                }
                // Each interceptor is called with the level, tag and message after any parse-error
                // rewrite above.
                List<StringTransformer> interceptors = config.getInterceptors();
                if (interceptors != null && !interceptors.isEmpty()) {
                    for (StringTransformer interceptor : interceptors) {
                        interceptor.transform(level, tag, message);
                    }
                }
            }
            outMsg = message;
        }
        // The header builder now holds the header, the text and a line break. The args below are
        // either appended after it or printed as a block that starts with it.
        messageHeader.append(outMsg);
        messageHeader.append(LINE_SEPARATOR);
        if (args != null) {
            if (args instanceof String) {
                if (config != null && config.debugEnabled) {
                    // In debug mode a string argument is checked for JSON shape just like the
                    // message. A failed parse appends the raw text and stack trace and switches to
                    // level e.
                    int messageType = getMessageType(String.valueOf(args));
                    try {
                        if (messageType == 0) {
                            messageHeader.append(String.valueOf(args));
                        } else if (messageType == 1) {
                            printJsonObject(level, tag, messageHeader, new JSONObject(String.valueOf(args)));
                            return;
                        } else if (messageType == 2) {
                            printJsonArray(level, tag, messageHeader, new JSONArray(String.valueOf(args)));
                            return;
                        }
                    } catch (JSONException e) {
                        String stackTrace = Log.getStackTraceString(e);
                        messageHeader.append(String.valueOf(args) + LINE_SEPARATOR + stackTrace + LINE_SEPARATOR);
                        level = "e";
                    }
                } else {
                    messageHeader.append(String.valueOf(args));
                }
            } else if (args instanceof Integer || args instanceof Double || args instanceof Float || args instanceof Long || args instanceof Byte || args instanceof Boolean
                    || args instanceof Short || args instanceof Character) {
                messageHeader.append(String.valueOf(args));
            } else if (args instanceof Throwable) {
                messageHeader.append(Log.getStackTraceString((Throwable) args));
            } else if (args instanceof List) {
                printList(level, tag, messageHeader, (List<?>) args);
                return;
            } else if (args instanceof JSONObject) {
                printJsonObject(level, tag, messageHeader, (JSONObject) args);
                return;
            } else if (args instanceof JSONArray) {
                printJsonArray(level, tag, messageHeader, (JSONArray) args);
                return;
            } else if (args instanceof Map || args instanceof Set) {
                printBorder(level, tag, LineType.TOP);
                printLong(level, tag, "║ " + messageHeader.toString());
                printBorder(level, tag, LineType.MIDDEL);
                printLong(level, tag, "║ " + stringify(args));
                printBorder(level, tag, LineType.BOTTOM);
                return;
            } else {
                // Any other object is appended by toString, then serialized with Gson with nulls
                // kept. A result shaped as a JSON object or array becomes a bordered,
                // pretty-printed block that still carries the toString text in its header.
                messageHeader.append(LINE_SEPARATOR);
                String objString = args.toString();
                messageHeader.append(objString);
                Gson gson = new GsonBuilder().serializeNulls().create();
                objString = gson.toJson(args);
                if (!TextUtils.isEmpty(objString)) {
                    try {
                        if (objString.startsWith("{") && objString.endsWith("}")) {
                            printJsonObject(level, tag, messageHeader, new JSONObject(objString));
                            return;
                        }
                        if (objString.startsWith("[") && objString.endsWith("]")) {
                            printJsonArray(level, tag, messageHeader, new JSONArray(objString));
                            return;
                        }
                    } catch (JSONException e) {
                        messageHeader.append(Log.getStackTraceString(e));
                        level = "e";
                    }
                }
            }

        }
        // On this plain path the original tag, which may be null, is used, while the bordered
        // paths above use the empty-string substitute.
        printLong(level, rawTag, messageHeader.toString());
    }

    /**
     * Returns 1 for text wrapped in braces, 2 for text wrapped in brackets, and 0 otherwise,
     * including empty text. Only the first and last characters are checked, so "{x]" gives 0 and
     * "{not json}" gives 1.
     */
    private static int getMessageType(String message) {
        if (TextUtils.isEmpty(message)) return 0;
        if (message.startsWith("{") && message.endsWith("}")) {
            return 1;
        }
        if (message.startsWith("[") && message.endsWith("]")) {
            return 2;
        }
        return 0;
    }

    /**
     * In debug mode this prepends "[ (File:line)#Method ] " taken from one frame of the current
     * stack. It starts at frame 5, moves to 6 if that file name contains Log, then to 7 if it
     * contains Printer and the trace has more than 7 frames. Any failure, such as a short trace or
     * a null file name, only prints the stack trace and leaves the prefix out. The method name
     * gets its first letter upper-cased, and the result always ends with the header and ": ".
     */
    private static StringBuilder buildHeader(String header, boolean showLineNumber) {
        StringBuilder lineHeader = new StringBuilder();
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        if (showLineNumber && (config != null && config.debugEnabled)) {
            try {
                StackTraceElement[] trace = Thread.currentThread().getStackTrace();
                int stackOffset = 5;
                String fileName = trace[stackOffset].getFileName();
                if (fileName.indexOf("Log") != -1) {
                    stackOffset = 6;
                    fileName = trace[stackOffset].getFileName();
                }
                if (fileName.indexOf("Printer") != -1 && trace.length > 7) {
                    stackOffset = 7;
                    fileName = trace[stackOffset].getFileName();
                }
                String methodName = trace[stackOffset].getMethodName();
                int lineNumber = trace[stackOffset].getLineNumber();
                methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                lineHeader.append("[ (").append(fileName).append(":").append(lineNumber).append(")#").append(methodName).append(" ] ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lineHeader.append(header).append(": ");
        return lineHeader;
    }

    /**
     * Text up to maxChunkLength goes out in one call; longer text is cut into pieces, each
     * prefixed "long log = ", with at most 30 pieces. For example, 4,500 characters give pieces of
     * 2,000, 2,000 and 500, and anything past 60,000 characters is not printed.
     */
    private static void printLong(String level, String tag, String message) {
        int num = 30;
        if (TextUtils.isEmpty(message)) return;
        if (message.length() > maxChunkLength) {
            String str = message;
            int len = str.length();
            for (int i = 0; i < len && num-- > 0; ) {
                String sub;
                if (len - i > maxChunkLength) {
                    sub = "long log = " + str.substring(i, i + maxChunkLength);
                    i += maxChunkLength;
                } else {
                    sub = "long log = " + str.substring(i, len);
                    i = len;
                }
                printToLogcat(level, tag, sub);
            }
        } else {
            printToLogcat(level, tag, message);
        }
    }

    /**
     * Empty text is skipped. With no config, or with debug off, every line is sent at level e
     * whatever level was requested, and unknown levels also fall back to e.
     */
    private static void printToLogcat(String level, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        if (config == null || !config.debugEnabled) {
            level = "e";
        }
        switch (level) {
            case "i":
                Log.i(tag, message);
                break;
            case "v":
                Log.v(tag, message);
                break;
            case "d":
                Log.d(tag, message);
                break;
            case "e":
                Log.e(tag, message);
                break;
            case "w":
                Log.w(tag, message);
                break;
            case "wtf":
                Log.wtf(tag, message);
                break;
            default:
                Log.e(tag, message);
                break;
        }
        // The line is mirrored only while LogcatWriter.writeType is PRINTER and a config exists.
        // It is prefixed with a MM-dd HH:mm:ss:SSS timestamp, the upper-cased final level, the tag
        // and the process id, e.g. "... E/Net(1234): text".
        LogcatWriter printer = LogcatWriter.getInstance(LogcatWriter.WriteType.PRINTER);
        if (printer != null && config != null) {
            String timestamp = dateFormat.format(new Date()) + " ";
            String headString = new StringBuilder(timestamp).append(level.toUpperCase()
                    + "/" + tag + "(" + Process.myPid() + "): ").toString();
            message = headString + message;
            printer.write(message);
        }
    }

    /**
     * Unlike printToLogcat, this sends nothing to logcat and writes to the LogcatWriter whatever
     * writeType is set. The line gets the same timestamp, level, tag and pid prefix.
     */
    public static void writeLog(String level, String tag, String message) {
        LogcatWriter printer = LogcatWriter.getInstance();
        if (printer != null) {
            String timestamp = dateFormat.format(new Date()) + " ";
            String headString = new StringBuilder(timestamp).append(level.toUpperCase()
                    + "/" + tag + "(" + Process.myPid() + "): ").toString();
            message = headString + message;
            printer.write(message);
        }
    }

    /**
     * In debug mode every item is printed. Otherwise only the first 3 items are serialized,
     * followed by a note with the remaining count; for example, 5 items print items 0 to 2 and a
     * note of 2. Items are serialized by Gson with nulls kept.
     */
    private static void printList(String level, String tag, StringBuilder messageHeader, List<?> object) {
        printBorder(level, tag, LineType.TOP);
        LoggerConfig config = LogcatManager.getInstance().getConfig();
        if (object == null || object.size() <= 0) {
            messageHeader.append(LINE_SEPARATOR);
            messageHeader.append("Empty or Null List content");
        } else {
            messageHeader.append(LINE_SEPARATOR);
            messageHeader.append("[");
            Gson gson = new GsonBuilder().serializeNulls().create();
            for (int i = 0; i < object.size(); i++) {
                if (config != null && config.debugEnabled) {
                    messageHeader.append(LINE_SEPARATOR);
                    messageHeader.append("  " + gson.toJson(object.get(i)));
                } else {
                    if (i >= 3) {
                        messageHeader.append(LINE_SEPARATOR);
                        messageHeader.append("  ......(最多显示3条，剩余" + (object.size() - i) + "条未打印");
                        break;
                    } else {
                        messageHeader.append(LINE_SEPARATOR);
                        messageHeader.append("  " + gson.toJson(object.get(i)));
                    }
                }
            }
            messageHeader.append(LINE_SEPARATOR);
            messageHeader.append("]");
        }
        // The first split line is the header, and the middle rule is drawn before the second so
        // that it sits between header and content. Each line is framed with "║ " and goes through
        // printLong on its own.
        String[] lines = messageHeader.toString().split(LINE_SEPARATOR);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 1) {
                printBorder(level, tag, LineType.MIDDEL);
            }
            printLong(level, tag, "║ " + line + LINE_SEPARATOR);
        }
        printBorder(level, tag, LineType.BOTTOM);
    }

    private static void printJsonObject(String level, String tag, StringBuilder messageHeader, JSONObject object) {
        if (object == null) {
            messageHeader.append("Empty or Null JSONObject content");
            printLong(level, tag, messageHeader.toString());
        } else {
            printJson(level, tag, messageHeader, object);
        }
    }

    private static void printJsonArray(String level, String tag, StringBuilder messageHeader, JSONArray object) {
        if (object == null) {
            messageHeader.append("Empty or Null JSONArray content");
            printLong(level, tag, messageHeader.toString());
        } else {
            printJson(level, tag, messageHeader, object);
        }
    }

    /**
     * Pretty-prints with an indent of 4. If that throws, the block is still framed but holds only
     * the header. The split and framing follow the same pattern as printList.
     */
    private static void printJson(String level, String tag, StringBuilder messageHeader, Object object) {
        String jsonString = "";
        try {
            if (object instanceof JSONObject) {
                jsonString = ((JSONObject) object).toString(4);
            } else if (object instanceof JSONArray) {
                jsonString = ((JSONArray) object).toString(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        printBorder(level, tag, LineType.TOP);
        messageHeader.append(LINE_SEPARATOR);
        messageHeader.append(jsonString);
        String[] lines = messageHeader.toString().split(LINE_SEPARATOR);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 1) {
                printBorder(level, tag, LineType.MIDDEL);
            }
            printLong(level, tag, "║ " + line + LINE_SEPARATOR);
        }
        printBorder(level, tag, LineType.BOTTOM);
    }

    /**
     * Emits the fixed line for the requested part of the frame through printLong; a null type
     * prints nothing.
     */
    private static void printBorder(String level, String tag, LineType lineType) {
        if (lineType == LineType.TOP) {
            printLong(level, tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            if (lineType == LineType.MIDDEL) {
                printLong(level, tag, "\u2551 --------------------------------------------------------------------------------------");
            } else if (lineType == LineType.BOTTOM) {
                printLong(level, tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            }
        }
    }

    enum LineType {
        TOP,
        MIDDEL,
        BOTTOM;
    }

    /**
     * Arrays are printed element by element, with deepToString for object arrays so nested arrays
     * expand. Anything else, including the Map and Set passed from buildAndPrint, uses toString,
     * and null becomes "null".
     */
    private static String stringify(Object object) {
        if (object == null) {
            return "null";
        }
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        if (object instanceof boolean[]) {
            return Arrays.toString((boolean[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        if (object instanceof char[]) {
            return Arrays.toString((char[]) object);
        }
        if (object instanceof short[]) {
            return Arrays.toString((short[]) object);
        }
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        }
        if (object instanceof float[]) {
            return Arrays.toString((float[]) object);
        }
        if (object instanceof double[]) {
            return Arrays.toString((double[]) object);
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return "Couldn't find a correct type for the object";
    }

}
