/*
 * Background thread that runs logcat with timestamps and forwards each non-empty output line to
 * the LogcatWriter in CONSOLE mode. cancel() is checked before each read, so a blocked readLine
 * delays the stop. The loop also ends after more than 100 empty reads in a row or on an exception,
 * and the reader and process are always closed.
 */
package com.syronix.common.logger.logcat;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatReader extends Thread {

    private String command = "logcat -v time";
    private BufferedReader reader;
    private boolean stopped = false;
    private int emptyLineCount = 0;

    public LogcatReader() {

    }

    @Override
    public void run() {
        super.run();
        Process logcatProcess = null;
        try {
            logcatProcess = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 5 * 1024);
            while (!stopped) {
                String line = reader.readLine();
                // readLine returns null at end of stream, which counts as empty, so a finished
                // process ends the loop after 101 reads.
                if (TextUtils.isEmpty(line)) {
                    emptyLineCount++;
                    if (emptyLineCount > 100) {
                        break;
                    }
                } else {
                    emptyLineCount = 0;
                    // Switching the shared mode to CONSOLE makes LogcatPrinter stop mirroring
                    // lines, since that needs PRINTER.
                    LogcatWriter.writeType = LogcatWriter.WriteType.CONSOLE;
                    LogcatWriter writer = LogcatWriter.getInstance(LogcatWriter.WriteType.CONSOLE);
                    if (writer != null && writer.isReady()) {
                        writer.write(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (logcatProcess != null) {
                logcatProcess.destroy();
            }
        }
    }

    public void cancel() {
        this.stopped = true;
    }

}
