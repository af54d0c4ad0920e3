/*
 * Turns a stored object key or URL into a loadable http(s) address and can append a video-snapshot
 * query to it. normalizeUrl does all the resolving; ensureHttpUrl, toFullUrl and resolve return
 * its result unchanged, and withSnapshotParams builds on it.
 */
package app.media;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class OssUrlUtils {
    public static final Regex HTTP_PATTERN;
    public static final Regex OSS_PATH_PATTERN;
    public static final Regex OSS_ROOT_PATTERN;

    static {
        RegexOption[] regexOptions = RegexOption.values();
        HTTP_PATTERN = new Regex("^https?://");
        OSS_PATH_PATTERN = new Regex("^(https?)://(oss-[a-z0-9-]+\\.aliyuncs\\.com)/([^/]+)/(.+)$");
        // Like the path pattern, but matches an endpoint followed only by a bucket, with no object
        // path.
        OSS_ROOT_PATTERN = new Regex("^(https?)://(oss-[a-z0-9-]+\\.aliyuncs\\.com)/([^/]+)$");
    }

    public static String withSnapshotParams(String url) {
        String processed;
        String normalized = normalizeUrl(url);
        if (normalized == null) {
            processed = null;
        } else if (StringsKt.contains(normalized, "x-oss-process", false)) {
            processed = normalized;
        } else {
            // The separator is & when a query already exists and ? otherwise: .../v.mp4 becomes
            // .../v.mp4?x-oss-process=..., while .../v.mp4?a=1 becomes
            // .../v.mp4?a=1&x-oss-process=....
            processed = normalized + (StringsKt.contains(normalized, "?", false) ? "&" : "?") + "x-oss-process=video/snapshot,t_1000,f_jpg,w_480,m_fast";
        }
        return processed;
    }

    /** An http(s) address for a stored key or URL, as normalizeUrl gives it. */
    public static String ensureHttpUrl(String url) {
        return normalizeUrl(url);
    }

    /** The full address of a stored key or URL, as normalizeUrl gives it. */
    public static String toFullUrl(String url) {
        return normalizeUrl(url);
    }

    /** The address to load for a stored key or URL, as normalizeUrl gives it (null for none). */
    public static String resolve(String url) {
        return normalizeUrl(url);
    }

    public static String normalizeUrl(String url) {
        String raw = url;
        // Null input and whitespace-only input both become empty here and then yield null.
        if (raw == null || (raw = StringsKt.trim(raw).toString()) == null) {
            raw = "";
        }
        if (((CharSequence) raw).length() == 0) {
            return null;
        }
        if (HTTP_PATTERN.containsMatchIn(raw)) {
            // path-style OSS addresses are rewritten to the bucket's own host
            MatchResult match = OSS_PATH_PATTERN.matchEntire(StringsKt.trim(raw).toString());
            if (match != null) {
                raw = match.getGroupValues().get(1) + "://" + match.getGroupValues().get(3) + "." + match.getGroupValues().get(2) + "/" + match.getGroupValues().get(4);
            }
            return raw;
        }
        // Input without a scheme is treated as a key under a fixed base; trailing slashes are cut
        // from that base.
        String trimmed = StringsKt.trimEnd(StringsKt.trim("https://oss.example").toString(), '/');
        MatchResult root = OSS_ROOT_PATTERN.matchEntire(trimmed);
        // A base that matches the root pattern is rewritten to bucket-host form; any other base is
        // used as trimmed.
        String endpoint = root != null ? root.getGroupValues().get(1) + "://" + root.getGroupValues().get(3) + "." + root.getGroupValues().get(2) : trimmed;
        // An empty base, or one that contains invalid.local, yields null instead of a partial
        // address.
        if (((CharSequence) endpoint).length() == 0 || StringsKt.contains(endpoint, "invalid.local", false)) {
            return null;
        }
        // Leading slashes on the key are dropped, so one slash joins base and key: "/img/a.png"
        // becomes base + "/img/a.png".
        return endpoint + "/" + StringsKt.trimStart(raw, '/');
    }
}
