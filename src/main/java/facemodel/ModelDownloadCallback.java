/*
 * Routes a ModelDownloader outcome to the waiting callbacks of one model type through
 * FaceModelManager.notifySuccess or notifyError.
 */
package facemodel;

import com.veldavan.face.network.APICallback;

/**
 * 模型下载回调
 */
public final class ModelDownloadCallback implements APICallback {

    /**
     * 0 is FACE, 1 is MOUTH, 2 is RAW, and any other value is QUALITY. This differs from the
     * modelIndex numbering in ModelDownloadTask, where RAW is 0 and FACE is 1.
     */
    public final int type;

    public ModelDownloadCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onError(String code, String source, String message) {
        switch (this.type) {
            case 0:
                FaceModelManager.notifyError("FACE", code, source, message);
                return;
            case 1:
                FaceModelManager.notifyError("MOUTH", code, source, message);
                return;
            case 2:
                FaceModelManager.notifyError("RAW", code, source, message);
                return;
            default:
                FaceModelManager.notifyError("QUALITY", code, source, message);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Waiters always receive the fixed SUCCESS from notifySuccess, not the downloader's
        // result.
        switch (this.type) {
            case 0: {
                String result = (String) obj;
                FaceModelManager.notifySuccess("FACE");
                return;
            }
            case 1: {
                String result = (String) obj;
                FaceModelManager.notifySuccess("MOUTH");
                return;
            }
            case 2: {
                String result = (String) obj;
                FaceModelManager.notifySuccess("RAW");
                return;
            }
            default: {
                String result = (String) obj;
                FaceModelManager.notifySuccess("QUALITY");
                return;
            }
        }
    }
}
