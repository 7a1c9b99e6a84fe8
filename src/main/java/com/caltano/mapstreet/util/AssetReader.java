/*
 * Reads a whole asset from the app's AssetManager into a UTF-8 string, returning null if opening
 * or reading fails.
 */
package com.caltano.mapstreet.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetReader {

    /** The asset's text in UTF-8, or null when it can't be read. */
    public static String readAsset(Context context, String name) {
        // try-with-resources closes the stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding after all bytes are collected keeps multibyte UTF-8 characters whole when
            // they straddle 4096-byte chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
