/*
 * Links one ensureModels pass to the next. When an awaited download ends, it reads the shared type
 * slot and either re-runs ensureModels with the same arguments or, for RAW, reports to the
 * caller's callback.
 */
package facemodel;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.List;

/**
 * 模型检查回调
 */
public final class ModelCheckCallback implements APICallback {

    public final String[] typeHolder;
    public final APICallback callback;
    public final Context context;
    public final List faceUrls;
    public final List qualityUrls;
    public final List mouthUrls;
    public final boolean forceUpdate;

    public ModelCheckCallback(String[] typeHolder, APICallback callback, Context context, List faceUrls, List qualityUrls, List mouthUrls, boolean forceUpdate) {
        this.typeHolder = typeHolder;
        this.callback = callback;
        this.context = context;
        this.faceUrls = faceUrls;
        this.qualityUrls = qualityUrls;
        this.mouthUrls = mouthUrls;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onError(String code, String source, String message) {
        APICallback callback = this.callback;
        if (callback != null) {
            // A failed RAW download still completes the check with success. Other failures reach
            // the caller with the type slot as the source, in place of the downloader's source.
            if ("RAW".equals(this.typeHolder[0])) {
                callback.onSuccess("SUCCESS");
            } else {
                callback.onError(code, this.typeHolder[0], message);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        String result = (String) obj;
        if ("RAW".equals(this.typeHolder[0])) {
            APICallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            // Re-running starts again from the face check; models already present are skipped, so
            // the next missing one is fetched.
            FaceModelManager.ensureModels(this.context, this.faceUrls, this.qualityUrls, this.mouthUrls, this.forceUpdate, this.callback);
        }
    }
}
