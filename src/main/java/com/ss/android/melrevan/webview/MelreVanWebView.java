/*
 * WebView subclass whose loadUrl adds a Kotlin null check on the URL before passing it on to
 * WebView.loadUrl.
 */
package com.ss.android.melrevan.webview;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.webkit.WebView;

public final class MelreVanWebView extends WebView {
    public MelreVanWebView(Context context) {
        super(context);
    }

    @Override
    public final void loadUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        super.loadUrl(url);
    }
}
