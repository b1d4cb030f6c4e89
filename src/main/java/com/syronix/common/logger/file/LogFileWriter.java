/*
 * Writes log lines into rolling text files in the app's log folder and packs each finished file
 * into a zip beside it. writeLog first expands Base64 segments found between encoded start and end
 * markers. It then opens a new file when none is open or the current one has reached the size
 * limit, and writes the line. rotateFile names each file after its creation minute, the optional
 * config tag, the writer's tag, encoded parameters and a running index, then has LogHeader write a
 * header into it. The static methods scan the same folder and list, time-filter, delete or archive
 * files by their names.
 */
package com.syronix.common.logger.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.syronix.common.logger.util.LogFileUtils;
import com.syronix.common.logger.logcat.LoggerConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志写文件
 */
public class LogFileWriter {

    /**
     * Minute-precision stamp, used both to build file names and to parse the leading part of names
     * back.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * 6 * 1024 * 1024 = 6,291,456 bytes. The size is checked before a line is written, so a file
     * can end slightly above it.
     */
    private static long MAX_FILE_SIZE = 6 * 1024 * 1024;  // 6M

    private String logDir;
    /**
     * Null before the first write and after rollOver; writeLog takes null as the cue to open a new
     * file.
     */
    private File currentFile = null;
    /**
     * Last part of each name, raised for every file closed, so files this writer opens within the
     * same minute get different names.
     */
    private int fileIndex = 0;
    private boolean enabled = false;

    private LogHeader header;
    private Context context;
    private LoggerConfig config;
    private FileOutputStream outputStream = null;
    private String logTag;
    /**
     * Merged over the config headers in buildNetParams; setParams replaces the whole map and
     * getParams returns this same live map.
     */
    private HashMap<String, String> extraParams = new HashMap<>();

    /**
     * @param logTag 日志tag
     */
    public LogFileWriter(Context context, String logTag, boolean enabled, LoggerConfig config) {
        this.context = context;
        this.header = new LogHeader();
        this.logTag = logTag;
        this.logDir = LogFileUtils.getLogDir(context);
        this.enabled = enabled;
        this.config = config;
    }

    public boolean writeLog(String logString) {
        String logLineString = decodeEncodedSegments(logString);

        // The first call also passes here; closeAndArchive does nothing then, so the first file
        // keeps index 0.
        if (currentFile == null || currentFile.length() >= MAX_FILE_SIZE) {
            closeAndArchive();
            rotateFile();
        }

        // Returns false for empty or escape-only lines and for write errors; any rotation above
        // has already happened.
        return writeLine(logLineString);
    }

    public Context getContext() {
        return context;
    }

    public LoggerConfig getConfig() {
        return config;
    }


    /**
     * 解析含有 log_encode_start 和 log_encode_end的log
     */
    private String decodeEncodedSegments(String logString) {
        // 判断log日志中是否有 encode的日志 有则进行解码
        if (TextUtils.isEmpty(logString)) {
            return logString;
        }
        String log = logString;
        // The markers are searched in their Base64 form, as they appear in the line; only the text
        // between them is decoded, as UTF-8.
        String headerEncodeStart = Base64.encodeToString("log_encode_start".getBytes(), Base64.NO_WRAP);
        // base64除= 以外是不包含非打印字符，所以采用(.+?)非贪婪性匹配任意字符来匹配。
        String headerEncodeEnd = Base64.encodeToString("log_encode_end".getBytes(), Base64.NO_WRAP);
        String headerEncodeRegex =  headerEncodeStart + "(.+?)" + headerEncodeEnd;
        // 编译正则表达式
        Pattern encodeRarPattern = Pattern.compile(headerEncodeRegex);
        // The matcher keeps scanning the original string while log is rewritten, so positions stay
        // valid across replacements.
        Matcher encodeRarMatcher = encodeRarPattern.matcher(log);
        while (encodeRarMatcher.find()) {
            String encodedStr = encodeRarMatcher.group(1);
            String groupStr = encodeRarMatcher.group();
            try {
                String decodeLogMessage = new String(Base64.decode(encodedStr, Base64.DEFAULT), "UTF-8");
                // String.replace swaps every copy of the whole marked segment, markers included.
                log = log.replace(groupStr, decodeLogMessage);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                // Invalid Base64 lands here; that segment stays in the line unchanged and the loop
                // goes on.
                ex.printStackTrace();
            }
        }

        return log;
    }


    private void rotateFile() {

        // Layout T_main_netparams_B_0, where T is the minute and B the encoded parameters.
        String fileName = dateFormat.format(new Date()) + "_" + logTag + "_" + buildNetParams() + "_" + fileIndex;
        if ("main".equals(logTag)) {
            // Only a writer tagged main sets this logId; buildNetParams then appends the current
            // minute to it again in 【】 brackets.
            extraParams.put("logId", logTag + "_" + dateFormat.format(new Date()));
        }

        //根据appId分类
        if (config != null) {
            // With a config its tag sits between the minute and the writer's tag, and the
            // parameters are rebuilt after the logId above is set; without a config the name from
            // the earlier line is kept.
            fileName = dateFormat.format(new Date()) + "_" + config.tag + "_" + logTag + "_" + buildNetParams() + "_" + fileIndex;
        }

        currentFile = new File(logDir + "/" + fileName + ".txt");

        openOutputStream();
        // 增加header
        if (config != null) {
            // LogHeader adds its own keys to these and clears everything after writing, so each
            // file gets a fresh header.
            header.putAll(config.getParams());
        }
        header.writeHeader(this);
    }

    /**
     * Package-private so LogHeader can put the same parameters into the header that go into the
     * file name.
     */
    String buildNetParams() {
        HashMap<String, String> netParams = new HashMap<>();
        if (config != null) {
            netParams.putAll(config.getHeaders());
        }
        if (this.extraParams != null && this.extraParams.size() > 0) {
            netParams.putAll(this.extraParams);
        }

        // logId is always present after this: the writer's tag by default, or a given logId with
        // the minute appended, e.g. main_T becomes main_T【T】.
        if (!netParams.containsKey("logId")) {
            netParams.put("logId", logTag);
        } else {
            String logId = netParams.get("logId");
            String currentTime = "\u3010" + dateFormat.format(new Date()) + "\u3011";
            netParams.put("logId", logId + currentTime);
        }

        if (netParams.size() <= 0) {
            return "";
        } else {
            // The result is Base64 with NO_WRAP. The standard alphabet has no underscore, so
            // parseNetParams can split the file name on "_" and find this value after "netparams".
            // Its '/' is written as '-' (which the alphabet lacks too), as the value is part of a
            // file name; the readers turn it back before decoding.
            return "netparams_" + Base64.encodeToString(new Gson().toJson(netParams).getBytes(), Base64.NO_WRAP).replace('/', '-');
        }
    }

    /**
     * Used only at the next rotation, when names and headers are built.
     */
    public void setParams(HashMap<String, String> params) {
        extraParams.clear();
        extraParams.putAll(params);
    }

    public HashMap<String, String> getParams() {
        return extraParams;
    }

    /**
     * The index goes up even when closing fails and nothing is archived.
     */
    private void closeAndArchive() {
        if (currentFile == null) {
            return;
        }
        if (closeStream()) {
            archiveCurrentFile();
        }

        fileIndex++;
    }

    /**
     * Any previous stream is closed first; opening truncates a file of the same name.
     */
    private boolean openOutputStream() {

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream = new FileOutputStream(currentFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    boolean writeLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }

        if (outputStream == null) {
            return false;
        }

        // The regex matches a backslash followed by n as two characters, so a line made only of
        // such text is dropped; real newline characters, as in the header banners, are kept.
        if (TextUtils.isEmpty(line.replaceAll("\\\\n", ""))) {
            return false;
        }

        try {
            // Each line gets one newline and is written unbuffered as UTF-8.
            String binLogLine = line + "\n";
            outputStream.write(binLogLine.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean closeStream() {

        if (outputStream == null) {
            return false;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private boolean archiveCurrentFile() {
        return archiveFile(currentFile, true);
    }

    /**
     * Compresses a .txt into a .zip in the same folder, then deletes the source in finally,
     * whether compression succeeded or not.
     */
    private static boolean archiveFile(File file, boolean hasTimestamp) {
        if (file == null) {
            return false;
        }

        String timestamp = dateFormat.format(new Date());

        String filePath = file.getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String archivedFileName = "";
        if (filePath.length() > 3) {
            // The last three characters, expected to be txt, become zip.
            archivedFileName = filePath.substring(0, filePath.length() - 3) + "zip";
        }

        if (!TextUtils.isEmpty(archivedFileName)) {
            String currentTime = "0";
            // false writes 0 into the archive-time slot, e.g. T_main_..._0.txt becomes
            // T_0_main_..._0.zip; true writes the current minute there.
            if (hasTimestamp) {
                currentTime = timestamp;
            }
            // The archive time is inserted after the first underscore of the file name.
            int index = archivedFileName.indexOf("_", archivedFileName.lastIndexOf("/")) + 1;
            archivedFileName = archivedFileName.substring(0, index) + currentTime + "_" + archivedFileName.substring(index);
            File zipFile = new File(archivedFileName);

            try {
                LogFileUtils.compress(file, zipFile, "");
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                file.delete();
            }
        }

        return true;
    }

    /**
     * Archives the current file now; with currentFile cleared, the next writeLog opens a new file
     * with the next index.
     */
    public void rollOver() {
        closeAndArchive();
        currentFile = null;
    }

    /**
     * Returns null if the folder is missing, otherwise each non-empty file whose name contains
     * this tag anywhere: open .txt files and archived or failed zips alike.
     */
    public List<File> listLogFiles() {
        File dir = new File(logDir);

        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        File[] logFiles = dir.listFiles();
        if (logFiles == null) {
            logFiles = new File[0];
        }

        List<File> resultFiles = new ArrayList<File>();

        for (File file: logFiles) {
            if (file.length() <= 0) {
                continue;
            }
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            //筛选日志
            if (!name.contains(logTag)) {
                continue;
            }
            resultFiles.add(file);
        }

        return resultFiles;
    }

    /**
     * Finds zips that markFailed renamed with _upload, i.e. uploads still to retry; empty files
     * are left out.
     */
    public static List<File> listUploadFiles(Context context) {
        if (context == null) {
            return null;
        }
        String path = LogFileUtils.getLogDir(context);
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        File[] logFiles = dir.listFiles();
        if (logFiles == null) {
            logFiles = new File[0];
        }

        List<File> resultFiles = new ArrayList<File>();

        for (File file: logFiles) {
            if (file.length() <= 0) {
                continue;
            }
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            //筛选文件 并且 zip结尾
            if (!name.contains("_upload") || !name.endsWith("zip")) {
                continue;
            }

            resultFiles.add(file);
        }

        return resultFiles;
    }

    /**
     * Returns non-empty files whose name has no main in it and whose creation minute, the part
     * before the first underscore, lies within the inclusive range in epoch milliseconds; archived
     * names keep that minute first.
     */
    public static List<File> listFilesBetween(Context context, long startTimestamp, long endTimestamp) {
        if (context == null) {
            return null;
        }
        String path = LogFileUtils.getLogDir(context);
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        File[] logFiles = dir.listFiles();
        if (logFiles == null) {
            logFiles = new File[0];
        }

        List<File> fileList = new ArrayList<File>();
        // 去掉main日志文件
        for (File file: logFiles) {
            String name = file.getName();
            if (TextUtils.isEmpty(name) || name.contains("main")) {
                continue;
            }

            fileList.add(file);
        }

        List<File> resultFileList = new ArrayList<File>();
        //获取文件的信息
        for (int i = fileList.size() - 1; i >= 0; i--) {
            File file = fileList.get(i);
            if (file.length() <= 0) {
                continue;
            }
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            //筛选文件
            if (!name.contains("_")) {
                continue;
            }
            String timeString = name.substring(0, name.indexOf("_"));

            //判断文件的创建时间 是否在 组时间范围内
            try {
                // Parsed in the default time zone at minute precision, so a file stamped 10:05
                // counts with an end of 10:05:30; names with no stamp are skipped.
                Date date = dateFormat.parse(timeString);
                long t = date.getTime();
                if (t >= startTimestamp && t <= endTimestamp) {
                    resultFileList.add(file);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return resultFileList;
    }

    /**
     * Deletes every file of any kind, empty ones included, whose leading stamp lies before
     * midnight beforeNdays days back; negative counts do nothing.
     */
    public static void deleteOldFiles(Context context, int beforeNdays) {
        if (beforeNdays < 0) {
            return;
        }
        if (context == null) {
            return;
        }
        String path = LogFileUtils.getLogDir(context);
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, so with 2 the cutoff is 00:00:ss two
        // days ago, and 0 means today.
        cal.add(Calendar.DAY_OF_MONTH, 0 - beforeNdays);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        long beforeDayMillis = cal.getTimeInMillis();

        File[] logFiles = dir.listFiles();
        if (logFiles == null) {
            logFiles = new File[0];
        }

        for (File file: logFiles) {
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            //筛选文件
            if (!name.contains("_")) {
                continue;
            }
            String timeString = name.substring(0, name.indexOf("_"));

            //判断文件的创建时间 是否早于截止时间
            try {
                Date date = dateFormat.parse(timeString);
                long t = date.getTime();
                if (t < beforeDayMillis) {
                    file.delete();
                }
            } catch (ParseException pe) {
                //文件名不是数字时间戳的log文件
                pe.printStackTrace();
            }

        }

    }

    /**
     * 将所有未完成的日志文件归档
     *
     */
    public static synchronized void archiveTxtFiles(Context context) {
        // Synchronized on the class, so two calls never run at once; each .txt in the folder is
        // archived with 0 as archive time, whichever writer made it.
        if (context == null) {
            return;
        }
        String path = LogFileUtils.getLogDir(context);
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] logFiles = dir.listFiles();
        if (logFiles == null) {
            logFiles = new File[0];
        }

        for (File file: logFiles) {
            String name = file.getName();
            if (TextUtils.isEmpty(name) || !name.endsWith("txt")) {
                continue;
            }
            archiveFile(file, false);
        }

    }

}
