package app.background;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The activity that shows a pay web window ([hostView]) and what its title bar does: back goes
 * back in the page history, and leaves the activity when there is none. The window's page ends
 * the activity when it reports a result (MelreVanChromeClient mode 0, DispatchTask kind 3).
 */
public final class ActivityHolder implements DefaultCallbacks {
    public final Activity activity;
    public final DateFormHost hostView;

    public ActivityHolder(Activity activity, DateFormHost hostView) {
        this.activity = activity;
        this.hostView = hostView;
    }

    @Override
    public void handleBack() {
        WebView webView = hostView.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
