package app.background;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download listener that opens the download URL in an external app via a VIEW intent.
 */
public final class ExternalDownloadListener implements DownloadListener {
    public final Activity activity;

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
            final String mimeType, final long contentLength) {
        try {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The value is Intent.FLAG_ACTIVITY_NEW_TASK, which the activity start needs when it
            // does not come from an activity's own task.
            intent.setFlags(268435456);
            this.activity.startActivity(intent);
        } catch (final Throwable t) {
            // ignore failures to open the link
        }
    }

    public ExternalDownloadListener(final Activity activity) {
        this.activity = activity;
    }
}
