/*
 * Reads a named asset file through the context's AssetManager and returns its text as one string.
 */
package com.syronix.design.picker.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public String readAsset(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager es = context.getAssets();
            BufferedReader bfReader = new BufferedReader(new InputStreamReader(
                    es.open(str)));
            String line = "";
            while ((line = bfReader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so a file holding "a",
                // a newline and "b" comes back as "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // Errors are printed, not thrown, and the caller gets whatever was read before the
            // failure.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
