/*
 * File and stream helpers built on java.io: storage state checks, stream, file and raw-resource
 * copies, whole-file reads and writes, recursive deletion, content hashing and zip extraction. The
 * copy and write helpers create a missing parent folder first. Methods that return boolean catch
 * and print failures, while copyStream, copyFile and readBytes throw IOException to the caller.
 * Streams are closed in finally blocks, through StreamUtils.closeQuietly wherever a close error
 * must not hide the result.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Environment;

import com.dradenor.adid.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static boolean isSdcardMounted() {
        // A read-only card counts as mounted here but not as writable in isSdcardWritable.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isSdcardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Usable bytes on the file system that holds dir.
     */
    public static long getAvailableSpace(File dir) {
        // A null dir gives 0, and so does a path that does not exist, because getUsableSpace
        // reports 0 for it.
        return dir == null ? 0 : dir.getUsableSpace();
    }

    /**
     * Neither stream is closed, so the caller owns both; data moves in 8 KB chunks until read
     * returns -1.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Copies source over target, making target's directory when needed.
     */
    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(source);
        try {
            // out is opened inside the outer try, so in is still closed when the target cannot be
            // opened; out closes before in.
            OutputStream out = new FileOutputStream(target);
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies a raw resource into file; false on any failure.
     */
    public static boolean copyRawToFile(Context context, int rawRes, File file) {
        InputStream in = null;
        OutputStream out = null;
        // Catching Exception also covers a missing resource id, which openRawResource reports as a
        // runtime exception.
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = context.getResources().openRawResource(rawRes);
            out = new FileOutputStream(file);
            copyStream(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Sized from the file's length at open time; the loop repeats because read may return
            // fewer bytes, and if the file ends early the remaining bytes stay zero.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    /**
     * Writes data to path, replacing the file; false on any failure.
     */
    public static boolean writeBytes(String path, byte[] data) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // FileOutputStream truncates an existing file, so the old content is gone before any
            // byte is written.
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, or when the system refuses the delete.
        return file != null && file.exists() && file.delete();
    }

    /**
     * Deletes dir and everything under it.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Children go first because delete fails on a non-empty folder; listFiles is null for a
        // plain file, which then falls through to dir.delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * The lower-case hex MD5 of the file's content, or "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        try {
            // readBytes loads the whole file into memory before it is hashed.
            return Md5Util.md5(readBytes(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFileHash(File file) {
        return getFileMd5(file);
    }

    /**
     * Extracts zipPath into dirPath; existing files are kept unless overwrite.
     */
    public static boolean unzip(String zipPath, String dirPath, boolean overwrite, int bufferSize) {
        File dir = new File(dirPath);
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[bufferSize];
            // Canonical paths resolve "..", so an entry ../a.txt under /data/out becomes
            // /data/a.txt, fails the check and ends the extraction with false; the separator
            // suffix keeps /data/outside/a from passing as a child of /data/out.
            String dirCanonical = dir.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                String targetCanonical = target.getCanonicalPath();
                if (!targetCanonical.equals(dirCanonical)
                        && !targetCanonical.startsWith(dirCanonical + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A kept file is not read, and the next getNextEntry skips that entry's unread
                // data.
                if (target.exists() && !overwrite) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            // Entries written before the failure stay on disk.
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(zip);
        }
    }
}
