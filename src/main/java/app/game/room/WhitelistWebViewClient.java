/*
 * WebView client that lets pages and their requests load only when the UrlWhitelistChecker allows
 * the URL, and keeps the shared TreasureWebView state and a status TextView in step with each
 * load. pageReady turns true only at the start or commit of an allowed page, and is cleared by
 * main-frame load errors, main-frame HTTP errors, SSL errors and renderer loss. generation is
 * bumped and pendingMessages cleared on each page start and on renderer loss.
 */
package app.game.room;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

// 只允许白名单地址的 WebViewClient
public final class WhitelistWebViewClient extends WebViewClient {
    public final TreasureWebView state;
    public final UrlWhitelistChecker checker;
    public final TextView statusText;
    // Set by a main-frame HTTP error, until that page commits.
    public boolean httpFailed;

    public WhitelistWebViewClient(UrlWhitelistChecker whitelist, TreasureWebView state, TextView statusText) {
        this.checker = whitelist;
        this.state = state;
        this.statusText = statusText;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String safeUrl = url != null ? url : "";
        state.pageReady = checker.isAllowedUrl(safeUrl);
        // Done on every start, allowed or not, so anything queued before this start is dropped.
        state.generation++;
        state.pendingMessages.clear();
        // An allowed start does not hide an old notice; that happens at commit.
        if (!checker.isAllowedUrl(url != null ? url : "")) {
            // 加载中发现非白名单地址：停止加载并提示
            view.stopLoading();
            statusText.setText("页面来源不受信任");
            statusText.setVisibility(View.VISIBLE);
        }
    }

    // Commit 阶段同样更新状态与提示
    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        // A page whose main frame answered an HTTP error stays not ready, with its notice shown.
        state.pageReady = !httpFailed && checker.isAllowedUrl(url != null ? url : "");
        // The flag is consumed here, so the HTTP error notice lasts for this page only; an allowed
        // page whose main frame returns 404 commits with pageReady false and its notice kept, and
        // the next clean commit hides it.
        if (httpFailed) { httpFailed = false; return; }
        statusText.setText(state.pageReady ? "" : "页面来源不受信任");
        statusText.setVisibility(state.pageReady ? View.GONE : View.VISIBLE);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Blocked URLs get an empty text/plain body instead of a network fetch; null lets the
        // WebView load the request normally.
        return checker.isAllowedUrl(request.getUrl().toString()) ? null : new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 仅放行白名单内的主框架导航
        if (request.isForMainFrame()) {
            String url = request.getUrl().toString();
            if (checker.isAllowedUrl(url)) {
                return false;
            }
        }
        // Returning true cancels the navigation, so every subframe navigation and any main-frame
        // navigation that is not allowed is blocked.
        return true;
    }

    // SSL 错误直接取消
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The connection never continues past a certificate error.
        handler.cancel();
        state.pageReady = false;
        statusText.setText("安全连接失败");
        statusText.setVisibility(View.VISIBLE);
    }

    // 仅主框架错误触发可见提示
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            state.pageReady = false;
            statusText.setText("加载失败，请返回后重试");
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // 主框架 HTTP 错误显示不可用提示
        if (request.isForMainFrame()) {
            httpFailed = true;
            state.pageReady = false;
            statusText.setText("游戏暂不可用，请返回后重试");
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // 渲染进程结束：移除并销毁 WebView，提示用户返回重试
        state.pageReady = false;
        state.generation++;
        state.pendingMessages.clear();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        view.destroy();
        state.webView = null;
        statusText.setText("游戏已中断，请返回后重试");
        statusText.setVisibility(View.VISIBLE);
        // True tells the system the crash was handled, so the app process is not ended; the
        // destroyed WebView must not be used again, hence webView is set to null.
        return true;
    }
};
