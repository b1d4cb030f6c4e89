/*
 * Resolves one process-wide storage root and hands out named subfolders beneath it. The root is
 * chosen once, by init, by prepare or by the first getDirectory call, and never changes after
 * that. Dir lists every folder, while DirType and DirectoryType are narrower sets that each point
 * at a Dir.
 */
package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.AppFlags;

import java.io.File;

/**
 * The app's working directories, under the app's external files directory when the card is
 * writable, else under its internal files directory. Each directory is made when first asked for.
 */
public class DirectoryManager {

    public enum Dir {
        AUDIO("audio"), TEMP("temp"), CACHE("cache"), IMAGE("image"), COMMON("common"), DOC("doc");

        final String dirName;

        Dir(String dirName) {
            this.dirName = dirName;
        }
    }

    public enum DirType {
        CACHE(Dir.CACHE), IMAGE(Dir.IMAGE);

        final Dir dir;

        DirType(Dir dir) {
            this.dir = dir;
        }
    }

    public enum DirectoryType {
        CACHE(Dir.CACHE), COMMON(Dir.COMMON), DOC(Dir.DOC);

        final Dir dir;

        DirectoryType(Dir dir) {
            this.dir = dir;
        }
    }

    /**
     * Volatile, so a root set under the lock in resolveRoot is seen by the unlocked null check in
     * getDirectory on other threads.
     */
    private static volatile File root;

    /**
     * Chooses the root from the app context, so getDirectory works at once.
     */
    public static void prepare() {
        resolveRoot(AppFlags.getContext());
    }

    /**
     * Makes every directory; done off the main thread at start.
     */
    public static void init(Context context) {
        resolveRoot(context);
        // Asking for every Dir creates the whole folder tree now, so later lookups find the
        // folders already in place.
        for (Dir dir : Dir.values()) {
            getDirectory(dir);
        }
    }

    /**
     * Deletes what the session left in the temp directory.
     */
    public static void cleanUp() {
        // Only the folder's contents go; TEMP itself stays, and a file that cannot be deleted is
        // left without any error.
        File temp = getDirectory(Dir.TEMP);
        File[] files = temp.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    FileUtils.deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    public static File getDirectory(Dir dir) {
        if (root == null) {
            prepare();
        }
        // With an external root, AUDIO resolves to the external files dir plus /audio; otherwise
        // the same name sits under the internal files dir.
        File file = new File(root, dir.dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDirectory(DirType type) {
        return getDirectory(type.dir);
    }

    public static File getDirectory(DirectoryType type) {
        return getDirectory(type.dir);
    }

    private static synchronized void resolveRoot(Context context) {
        // The second null check under the lock stops two racing callers from both choosing; once a
        // root exists, later contexts are ignored.
        if (root != null) {
            return;
        }
        // getExternalFilesDir can return null even when storage reports mounted, and that also
        // falls back to getFilesDir.
        File external = FileUtils.isSdcardWritable() ? context.getExternalFilesDir(null) : null;
        root = external != null ? external : context.getFilesDir();
    }
}
