package com.veldavan.face.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The switches of the face verification's client config: the extra parameters the server's init
 * answer carries (clientExtParams), kept by key. A missing key reads as neither on nor off.
 */
public final class ClientConfigUtil {
    private static final Map<String, String> params = new ConcurrentHashMap<>();

    private ClientConfigUtil() {
    }

    /** Replaces the kept parameters with [extParams] (null clears them). */
    public static void load(Map<String, ?> extParams) {
        params.clear();
        if (extParams == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : extParams.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /** Whether black bars are cropped from camera frames (CROP_BLACK_BARS on). */
    public static boolean a() {
        return g("CROP_BLACK_BARS");
    }

    /** The raw value of [key], or null. */
    public static String d(String key) {
        return key == null ? null : params.get(key);
    }

    /** Whether [key] is switched off ("false" or "0"). */
    public static boolean f(String key) {
        String value = d(key);
        return "false".equalsIgnoreCase(value) || "0".equals(value);
    }

    /** Whether [key] is switched on ("true" or "1"). */
    public static boolean g(String key) {
        String value = d(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** Whether a video frame that does not fill the encoder's buffer fails the recording (VIDEO_EX_DEGRADE on). */
    public static boolean needVideoExDegrade() {
        return g("VIDEO_EX_DEGRADE");
    }
}
