/*
 * Handles log files as a whole: finds the log directory and zips single files. Archiving, listing
 * and deleting are delegated to LogFileWriter, so all of them act on the same set of files.
 */
package com.syronix.common.logger.util;

import android.content.Context;

import com.syronix.common.logger.file.LogFileWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Where log files live and what is done with them as a whole.
 */
public class LogFileUtils {

    /**
     * The "logs" directory in the app's files, made when missing.
     */
    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        // Every call creates the directory when it is missing, so callers need not create it
        // themselves before writing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Zips source into zipFile as one entry named like source; comment becomes the archive
     * comment when not empty.
     */
    public static void compress(File source, File zipFile, String comment) throws IOException {
        // The nested finally blocks close both the input and the zip stream even when a read or
        // write fails. The IOException still reaches the caller.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            if (comment != null && !comment.isEmpty()) {
                out.setComment(comment);
            }
            // The entry holds only the file name, so unzipping gives a flat file without its
            // original directories.
            out.putNextEntry(new ZipEntry(source.getName()));
            InputStream in = new FileInputStream(source);
            try {
                // Copies in 8 KB chunks, writing only the n bytes that each read returned.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        } finally {
            out.close();
        }
    }

    /**
     * Archives the .txt logs left open by an earlier run, so they can be listed for upload.
     */
    public static void prepareLogFiles(Context context) {
        LogFileWriter.archiveTxtFiles(context);
    }

    public static List<File> listLogFiles(Context context, long startTime, long endTime) {
        return LogFileWriter.listFilesBetween(context, startTime, endTime);
    }

    public static void deleteOldFiles(Context context, int beforeDays) {
        LogFileWriter.deleteOldFiles(context, beforeDays);
    }
}
