/*
 * Decides whether a path holds a video container from its leading bytes. A null path, a missing,
 * unreadable or non-regular file, or a read error each give false.
 */
package com.tormetor.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MediaUtils {

    /**
     * True for a readable file that starts with an mp4/mov/3gp, mkv/webm, avi or flv signature.
     */
    public static boolean isValidVideo(Context context, String path) {
        if (path == null) return false;
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) return false;

        // Twelve bytes cover the furthest check, the AVI tag at offsets 8 to 11.
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(file)) {
            int r;
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) n += r;
        } catch (IOException e) {
            return false;
        }
        // ISO-8859-1 maps each byte to exactly one char, so string offsets equal byte offsets.
        String s = new String(head, 0, n, StandardCharsets.ISO_8859_1);
        return s.startsWith("ftyp", 4)
                || s.startsWith("\u001a\u0045\u00df\u00a3")
                || (s.startsWith("RIFF") && s.startsWith("AVI ", 8))
                || s.startsWith("FLV");
    }
}
