/*
 * Groups single calls to platform classes added in Android 12 (API 31) as static methods: render
 * effects, context-bound MediaRecorder, ContentInfo builders and rounded display corners. Each
 * method only forwards its arguments and does no API level check, so callers must run on a device
 * that has these classes.
 */
package app.common;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public abstract class AndroidCompat {
    public static void clearRenderEffect(ImageView imageView) {
        // Passing null removes whatever render effect, such as a blur, the view had.
        imageView.setRenderEffect(null);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    /**
     * A FragmentActivity is a Context, so this builds the same recorder as createMediaRecorder.
     */
    public static MediaRecorder createMediaRecorderFor(FragmentActivity activity) {
        return new MediaRecorder(activity);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // getRoundedCorner returns null when the display has no rounded corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
