package app.util3;

import android.util.Base64;

/** Small helpers of the media upload code (media2.MediaUtils). */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static float coerceAtLeast(float value, float minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    /**
     * Appends key as a quoted header parameter value: line breaks and quotes are percent-encoded,
     * as multipart form-data headers need.
     */
    public static StringBuilder appendQuotedString(StringBuilder builder, String key) {
        builder.append('"');
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            if (ch == '\n') {
                builder.append("%0A");
            } else if (ch == '\r') {
                builder.append("%0D");
            } else if (ch == '"') {
                builder.append("%22");
            } else {
                builder.append(ch);
            }
        }
        builder.append('"');
        return builder;
    }

    /** Base64 without line breaks, as the object-storage signature is sent. */
    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
