/*
 * Decides whether a URL string may load by comparing its parsed parts against one trusted base
 * URL.
 */
package app.game.room;

import app.media2.MediaUtils;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

// ---------------- 白名单工具 ----------------

public final class UrlWhitelistChecker {
    public final String allowedHost;

    public UrlWhitelistChecker(String trustedBaseUrl) {
        this.allowedHost = trustedBaseUrl;
    }

    // 仅允许 https、不带用户信息且基准地址与受信地址一致的 URL；解析失败视为不允许
    public final boolean isAllowedUrl(String url) {
        try {
            URI u = new URI(url);
            // The scheme must be exactly https, as equals is case-sensitive, and allowedHost must
            // equal what MediaUtils.buildBaseUrl returns; a null url throws in new URI and so
            // gives false.
            return Intrinsics.areEqual(u.getScheme(), "https")
                    && u.getRawUserInfo() == null
                    && Intrinsics.areEqual(MediaUtils.buildBaseUrl(u), this.allowedHost);
        } catch (Throwable e) {
            return false;
        }
    }
};
