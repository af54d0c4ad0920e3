// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). NetworkEnv: the verification service's address and keys. A URL marked invalid is
// skipped for the backup one until resetInvalidUrls.
package com.veldavan.face.network.model;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkEnv {
    private static final Set<String> INVALID_URLS = new CopyOnWriteArraySet<>();

    public String safUrl;
    public String safHost;
    public String backupUrl;
    public String appKey;
    public String appSecret;

    /**
     * Returns url, or the backup URL when url was marked invalid and a backup may be used; with
     * markInvalid set, url is marked invalid first.
     */
    public String getValidUrl(String url, boolean allowBackup, boolean markInvalid) {
        if (markInvalid && url != null) {
            INVALID_URLS.add(url);
        }
        if (allowBackup && url != null && INVALID_URLS.contains(url) && backupUrl != null && !backupUrl.isEmpty()) {
            return backupUrl;
        }
        return url;
    }

    public static void resetInvalidUrls() {
        INVALID_URLS.clear();
    }
}
