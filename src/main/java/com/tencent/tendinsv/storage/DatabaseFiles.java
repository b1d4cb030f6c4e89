/*
 * Finds or creates the folder and files that back the SDK's on-disk databases under the app's
 * private files directory. The database folder path is resolved on the first call and cached in a
 * static field.
 */
package com.tencent.tendinsv.storage;

import android.content.Context;

import java.io.File;

class DatabaseFiles {
    private static final String separator = File.separator;
    private static Context appContext;
    private static File databaseDir = null;

    public static File getDatabaseDir() {
        return getDatabaseDir(appContext);
    }

    public static File getDatabaseDir(Context context) {
        // The directory is resolved once; later calls return the cached File even if they pass a
        // different context.
        if (databaseDir == null) {
            String dirName = getFolderName() + separator + "database";
            databaseDir = getOrCreateDir(appContext != null ? appContext : context, dirName);
        }

        return databaseDir;
    }

    private static File getOrCreateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getOrCreateFile(File dir, String pathName) {
        File file = new File(dir, pathName);

        try {
            // Creation failures are only printed, so callers still get a File that may not exist
            // on disk.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    private static String getFolderName() {
        return appContext != null ? "acme_sdk" : "example_client";
    }
}
