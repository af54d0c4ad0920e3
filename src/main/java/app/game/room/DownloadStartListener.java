/*
 * WebView download listener whose callback starts no download, so download requests from pages go
 * nowhere.
 */
package app.game.room;

import android.webkit.DownloadListener;

import java.util.LinkedHashSet;

// 下载监听：收到下载请求时不发起任何下载
public final class DownloadStartListener implements DownloadListener {

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // 拦截所有下载
        LinkedHashSet liveViews = TreasureWebView.liveViews;
    }
};
