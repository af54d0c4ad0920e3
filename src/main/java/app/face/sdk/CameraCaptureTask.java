/*
 * Runnable that either re-dispatches itself or runs the picture step for a FaceVerifier. Mode 0
 * wraps the task in a DispatchTask and hands it to AppHelper's executor. Other modes read the
 * owner's Photinus session and camera and install a mode-0 AuthDegradeCallback as the session's
 * callback. They then either report device info at once or schedule a capture, and the result
 * comes back through that callback into the owner's ToygerFaceService.
 */
package app.face.sdk;

import app.face.executor.AppHelper;
import app.face.photinus.PhotinusPictureCallback;
import app.face.photinus.SessionHolder;
import app.face.task.DispatchRunnable;
import app.task.DispatchTask;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

public final class CameraCaptureTask implements Runnable {
    public final int mode;
    public final FaceVerifier owner;

    public CameraCaptureTask(FaceVerifier faceVerify, int mode) {
        this.mode = mode;
        this.owner = faceVerify;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppHelper.executeTask(new DispatchTask(18, this));
                return;
            default:
                // The session and camera are read before the try, so a null session or camera
                // interface throws out of run instead of reaching the callback.
                SessionHolder session = this.owner.photinusSession;
                Camera mCamera = this.owner.cameraInterface.getCamera();
                AuthDegradeCallback listener = new AuthDegradeCallback(0, this);
                Handler handler = session.handler;
                try {
                    // The listener is installed first inside the try so that both the
                    // immediate-report path and the catch block can reach it.
                    session.callback = listener;
                    AndroidClientConfig aPConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
                    Upload upload = null;
                    if (aPConfig != null) {
                        upload = aPConfig.getUpload();
                    }
                    // Capture is skipped only when an upload config exists and turns
                    // photinusPicture off. A missing client config or upload section falls through
                    // to taking a picture.
                    if (upload != null && !upload.photinusPicture) {
                        if (session.callback != null) {
                            JSONObject json = new JSONObject();
                            json.put("sdkVersion", "2.3.52");
                            json.put("device-name", Build.MODEL);
                            json.put("data-source", "antfincloud-production-android-2");
                            String jsonString = json.toJSONString();
                            // The JSON is stored on the session as well as sent, so later readers
                            // of resultJson see the same device report.
                            session.resultJson = jsonString;
                            session.callback.onSuccess(jsonString);
                        }
                    } else {
                        boolean nativePhotinus = ClientConfigUtil.f("CLIENT_NATIVE_PHOTINUS");
                        // With the native flag on, the runnable is posted with no delay and no
                        // Java-side picture is taken. Otherwise the camera shoots now and the
                        // runnable follows 800 ms later.
                        handler.postDelayed(new DispatchRunnable(20, session, mCamera, false), nativePhotinus ? 0L : 800L);
                        if (!nativePhotinus) {
                            mCamera.takePicture(null, null, new PhotinusPictureCallback(session));
                        }
                    }
                    return;
                } catch (Throwable th) {
                    handler.removeCallbacks(null);
                    AuthDegradeCallback myListener = session.callback;
                    if (myListener != null) {
                        // Failures are reported with a null errType, so AuthDegradeCallback treats
                        // them as an ordinary error and sets native state 111 with empty text.
                        myListener.onError(null, RecordService.getStackTraceString(th), null);
                        return;
                    }
                    return;
                }
        }
    }
}
