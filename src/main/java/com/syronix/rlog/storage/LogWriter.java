/*
 * Appends each text plus a newline to one file, creating missing parent folders first. write is
 * synchronized, so lines from concurrent callers of the same writer do not interleave. An IO error
 * is printed and dropped, never thrown to the caller.
 */
package com.syronix.rlog.storage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps events that are not uploaded: appends each one as a line to the log file.
 */
public class LogWriter {
    private final File file;

    public LogWriter(File file) {
        this.file = file;
    }

    public synchronized void write(String text) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // The true flag opens the file in append mode, so earlier lines survive; the file is
        // created when absent.
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(text);
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
