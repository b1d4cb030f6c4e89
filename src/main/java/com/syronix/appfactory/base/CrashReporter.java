package com.syronix.appfactory.base;

import android.content.Context;
import android.os.Environment;

import com.baidu.homework.common.utils.ProcessUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * crash处理，QA版本下写入外部存储日志；
 */
public class CrashReporter {

    static void installCrashHandler(final Context context) {
        if ( BaseApplication.isQaMode() ) {
            final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            String processName = ProcessUtils.getProcessName(context);
            final boolean isMainProcess = context.getPackageName().equals(processName);
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    throwable.printStackTrace();
                    FileOutputStream fos = null;
                    try {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.CHINA);
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "homework_app_factory_crash_" + (isMainProcess ? "main" : android.os.Process.myPid()) + ".log");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file, true);
                        PrintWriter writer = new PrintWriter(fos);
                        writer.println("\n============================================================\n");
                        writer.println(df.format(new Date()));
                        throwable.printStackTrace(writer);
                        writer.flush();
                    } catch (Exception e) {
                        // ignored
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e2) {
                                // ignored
                            }
                        }
                    }
                    if (handler != null) {
                        handler.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }
}
