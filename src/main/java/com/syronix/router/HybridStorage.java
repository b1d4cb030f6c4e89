/*
 * Persists the route table as the raw JSON text in the app's files folder and parses it back
 * through RouteJSONHelper.convert, so what is stored is exactly what the server sent. Both methods
 * are synchronized on the class, so a load never sees a half-written save. A read error is logged
 * and returns null; a write error is logged and dropped.
 */
package com.syronix.router;

import com.syronix.export.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The route table in effect, kept as the server's answer in the file {@value Constants#FILE_NAME}.
 */
public class HybridStorage {

    /**
     * The stored table, or null when none was stored or it does not parse.
     */
    public static synchronized RouteModel load() {
        File file = getFile();
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop reads until the buffer is full or
            // the stream ends, and only the bytes actually read are decoded, so a file that shrank
            // is not padded with zeros.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return RouteJSONHelper.convert(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            HybridLogcat.e(e, "read %s failed", Constants.FILE_NAME);
            return null;
        }
    }

    public static synchronized void save(String json) {
        // FileOutputStream truncates the file, so each save replaces the previous table whole.
        try (OutputStream out = new FileOutputStream(getFile())) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            HybridLogcat.e(e, "write %s failed", Constants.FILE_NAME);
        }
    }

    private static File getFile() {
        return new File(AppContextHolder.getContext().getFilesDir(), Constants.FILE_NAME);
    }
}
