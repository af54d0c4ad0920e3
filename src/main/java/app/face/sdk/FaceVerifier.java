package app.face.sdk;

import app.face.camera.FaceCameraCallback;
import app.face.camera.CameraController;
import app.face.camera.CameraSurfaceView;
import app.face.photinus.SessionHolder;
import app.face.verify.FrameRecorder;
import app.util3.CommonUtils;
import faceverify.VerifyChannel;
import faceverify.VerifyExtraInfo;
import faceverify.VerifyInputState;
import faceverify.h_2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The face capture's verifier, one for the process: it holds the capture's state (the face
 * service, the camera view and its work handler, the timers, the capture result, the extra info
 * and the result channel) while ToygerHostActivity runs, gets the camera's frames as its
 * FaceCameraCallback, and reports the capture's end through FaceVerifyManager.
 */
public final class FaceVerifier implements FaceCameraCallback {
    public static final FaceVerifier INSTANCE = new FaceVerifier();
    /** The same verifier, under the name some callers read. */
    public static final FaceVerifier instance = INSTANCE;

    /** Switches the capture reads (the verify video's upload). */
    public static final Settings settings = new Settings();

    public ToygerFaceService toygerFaceService;
    /** The capture's state; 3 is paused, 6 ends without retry. */
    public int state;
    public int resultCode;
    public int retryTimes;
    public ErrorListener errorListener;
    public Object listener;
    public final HashMap<String, Object> toygerConfig = new HashMap<>();
    /** False once toygerConfig changed and is not yet handed to the face service. */
    public boolean configSynced;

    public boolean videoEnabled;
    public boolean photinusEnabled;
    public boolean photinusFinished;
    public SessionHolder photinusSession = SessionHolder.instance;

    public CameraController cameraInterface;
    public CameraSurfaceView cameraView;
    public Handler workHandler;
    public Timer detectTimer;
    public Timer timeoutTimer;
    public AtomicBoolean stopFlag = new AtomicBoolean(false);
    public boolean running;
    public boolean released;
    public boolean finishing;
    public boolean finished;
    public boolean frameReceived;
    public boolean firstFrame = true;
    public boolean previewStarted;
    public int frameCount;
    /** The last preview frame kept for the face service, released before a retry. */
    public Bitmap captureBuffer;

    public VerifyInputState inputState;
    public VerifyExtraInfo extraInfo = new VerifyExtraInfo();
    public VerifyChannel verifyChannel;
    public Object lastResult;

    /** The verify video's recorder, its file and the upload running for it. */
    public FrameRecorder frameRecorder;
    public String videoPath;
    public Object uploadTask;

    /** Hears that the capture ran out of retries. */
    public interface ErrorListener {
        void onTooManyRetries();
    }

    public static final class Settings {
        public boolean videoUploadEnabled;
    }

    /** Ends the check with the code and message (to the host through FaceVerifyManager). */
    public static void reportError(String code, String message) {
        FaceVerifyManager.getInstance().sendErrorAndExit(code, message);
    }

    public static void reportCode(String code, String message) {
        reportError(code, message);
    }

    /** Hands the capture's result to the host: the code and its message. */
    public static void sendResult(String result, String message) {
        reportError(result, message);
    }

    /** Hands a state code (such as 902, the video upload failed) to the face service. */
    public final void reportError(int code) {
        RecordService.getInstance().recordEvent(4, "faceVerifyError", "code", String.valueOf(code));
        ToygerFaceService service = this.toygerFaceService;
        if (service != null) {
            try {
                service.updateNativeState(code, "");
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
        }
    }

    public static void notifyTooManyRetries(ErrorListener listener) {
        if (listener != null) {
            listener.onTooManyRetries();
        }
    }

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static void release(Bitmap buffer) {
        if (buffer != null && !buffer.isRecycled()) {
            buffer.recycle();
        }
    }

    /**
     * The MD5 of each file the channel holds, by file name, as JSON; the files named in
     * excludeFiles (by name or file id) are left out. Null when there is no channel.
     */
    public final String getCaptureCollectInfo(ArrayList<String> excludeFiles) {
        VerifyChannel channel = this.verifyChannel;
        if (channel == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        List<h_2> files = new ArrayList<>(channel.b());
        files.addAll(channel.h);
        files.addAll(channel.d());
        for (h_2 file : files) {
            if (file == null || TextUtils.isEmpty(file.c) || TextUtils.isEmpty(file.e)) {
                continue;
            }
            if (excludeFiles != null && (excludeFiles.contains(file.c) || excludeFiles.contains(file.d))) {
                continue;
            }
            json.put(file.c, CommonUtils.fileMd5(file.e));
        }
        return json.toJSONString();
    }
}
