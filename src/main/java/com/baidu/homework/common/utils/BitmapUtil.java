/*
 * Compresses a bitmap to JPEG straight into a file, turning null input and I/O errors into a false
 * result instead of an exception.
 */
package com.baidu.homework.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Writes the bitmap as a JPEG of the given quality (0-100); false on any failure.
     */
    public static boolean writeToFile(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        // Declared outside the try so the finally block can close it; it stays null when the file
        // cannot be opened, and closeQuietly skips a null.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A path that cannot be opened raises FileNotFoundException, an IOException, and
            // returns false; compress reports its own failure as false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }
}
