/*
 * Small file helpers: whole-file read and write with failure reported as null or false, an
 * existence check relative to external storage, and extension parsing.
 */
package com.welvevio.kqzc.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path, String charset) {
        try {
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it also yields null.
            return new String(Files.readAllBytes(new File(path).toPath()), charset);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        // Creates any missing parent folders first; its result is ignored, so a folder that can't
        // be made shows up as the IOException below and a false result.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** path is under the external storage directory. */
    public static boolean isFileExist(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }

    /** The text after the last '.', e.g. "jpg"; empty when there is none. */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last '/' belongs to a folder name. So "a.b/c" gives "", "x.tar.gz"
        // gives "gz", and "name." gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
