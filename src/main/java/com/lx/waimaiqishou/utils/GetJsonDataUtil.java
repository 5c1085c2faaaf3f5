/*
 * Opens the named asset, decodes it as UTF-8 and gathers its lines into one String.
 */
package com.lx.waimaiqishou.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from assets.
 */
public class GetJsonDataUtil {

    /** The asset's content, or "" when it cannot be read. */
    public String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so each line gets '\n' back; "a\r\nb" comes
                // back as "a\nb\n", with a trailing newline.
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // A failure on open leaves the builder empty, but a failure mid-read keeps the lines
            // already gathered.
            e.printStackTrace();
        }
        return text.toString();
    }
}
