package app.media;

import Aa.H_2;
import kotlin.text.StringsKt;

public final class OssUrlUtils {
    public static final dc.f_2 HTTP_PATTERN;
    public static final dc.f_2 OSS_PATH_PATTERN;
    public static final dc.f_2 OSS_ROOT_PATTERN;

    static {
        dc.g[] regexOptions = dc.g.$VALUES;
        HTTP_PATTERN = new dc.f_2("^https?://", 0);
        OSS_PATH_PATTERN = new dc.f_2("^(https?)://(oss-[a-z0-9-]+\\.aliyuncs\\.com)/([^/]+)/(.+)$", 0);
        OSS_ROOT_PATTERN = new dc.f_2("^(https?)://(oss-[a-z0-9-]+\\.aliyuncs\\.com)/([^/]+)$", 0);
    }

    /**
     * Adds the OSS video snapshot query unless x-oss-process is already present. A null normalized
     * URL gives null.
     */
    public static String withSnapshotParams(String url) {
        String processed;
        String normalized = normalizeUrl(url);
        if (normalized == null) {
            processed = null;
        } else if (StringsKt.contains(normalized, "x-oss-process", false)) {
            processed = normalized;
        } else {
            processed = normalized + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_480,m_fast";
        }
        return processed;
    }

    /**
     * A null or empty URL gives null. Absolute http(s) URLs are returned as they are, except
     * path-style OSS ones.
     */
    public static String normalizeUrl(String url) {
        String raw = url;
        if (raw == null || (raw = StringsKt.trim(raw).toString()) == null) {
            raw = "";
        }
        if (((CharSequence) raw).length() == 0) {
            return null;
        }
        if (HTTP_PATTERN.a.matcher(raw).find()) {
            // path-style OSS addresses are rewritten to the bucket's own host
            dc.d_2 match = OSS_PATH_PATTERN.b(StringsKt.trim(raw).toString());
            if (match != null) {
                raw = ((H_2) match.a()).get(1) + "://" + ((H_2) match.a()).get(3) + "." + ((H_2) match.a()).get(2) + "/" + ((H_2) match.a()).get(4);
            }
            return raw;
        }
        String trimmed = StringsKt.trimEnd(StringsKt.trim("https://oss.example").toString(), '/');
        // A relative path is joined to the endpoint after a slash. A root-form OSS endpoint is
        // first turned into bucket-host form.
        dc.d_2 root = OSS_ROOT_PATTERN.b(trimmed);
        String endpoint = root != null ? ((H_2) root.a()).get(1) + "://" + ((H_2) root.a()).get(3) + "." + ((H_2) root.a()).get(2) : trimmed;
        // An empty endpoint, or one containing invalid.local, gives null.
        if (((CharSequence) endpoint).length() == 0 || StringsKt.contains(endpoint, "invalid.local", false)) {
            return null;
        }
        return endpoint + "/" + StringsKt.trimStart(raw, '/');
    }
}
