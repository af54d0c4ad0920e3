/*
 * Drives one face-verify session from the host activity: it times each liveness action and the
 * whole session, checks retries against the configured limit, runs a countdown on its own
 * HandlerThread, and zooms the camera preview onto the detected face. buildVerifyRequest packs
 * capture results from the FaceVerifier singleton and file names from uploadState into an
 * UploadContext and a VerifyTask, and copies the current preview frame into FaceDataCache. Message
 * boxes pause the countdown through pauseCountdown, which parks the verifier state and restores it
 * on resume. finishWithResult is the exit path: it caches a last frame, releases the frame
 * buffers, sends the result and finishes the activity.
 */
package app.face.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gift.video.GiftVideoController;
import app.face.controller.ToygerHostActivity;
import app.face.sdk.FaceDataCache;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.face.sdk.PreviewFrameProcessor;
import app.report.ClassIdFactory;
import app.util3.CommonUtils;
import app.verify.task.ErrorReporter;
import app.verify.task.VerifyTask;
import app.task.DispatchTask;
import security.device.SecurityDeviceBridge;
import facemodel.CountdownUpdater;
import face.verify.handler.FaceMessageHandler;
import app.face.upload.UploadContext;
import app.face.camera.CameraSurfaceView;
import app.face.config.ContextHolder;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

/**
 * Controller for the face-verify session: builds the verify request, shows status
 * messages and message boxes, runs the countdown timer, scales the preview and
 * checks the retry limit.
 */
public final class FaceVerifyController implements FaceController {

    /**
     * Set to true after the first lookup attempt whether or not it found the classes, so the
     * reflection lookup runs at most once per process.
     */
    public static boolean classesLoaded;
    /**
     * Stays null when the lookup in loadBeautyClasses failed.
     */
    public static Class beautySurfaceViewClass;
    public static Class beautyPreviewHelperClass;
    public ToygerHostActivity activity;
    public IDTFragment fragment;
    /**
     * Resolves uploaded file ids to their stored names and holds the secondary upload list;
     * buildVerifyRequest reads both and stores the built request in its tertiary field.
     */
    public GiftVideoController uploadState;
    public FaceCloseCallBack sceneController;
    public long startTimeMs;

    /**
     * Baseline for the "total" cost in reportTotalCost, so total time counts from controller
     * creation, not from startCountdown.
     */
    public final long createTimeMs;

    public int passCount;
    /** retries so far, compared against the configured retry limit */
    public int retryCount;
    /**
     * Action codes use -1 for "no action"; recordActionEnd uses -1 to tell an idle state from an
     * unknown code.
     */
    public int prevActionCode;
    public int actionCode;
    public int nextActionCode;
    /**
     * When true while actionCode is 0, reportTotalCost leaves out the final actionEnd event for
     * that action.
     */
    public boolean firstActionPending;

    public final HashMap pendingParams;
    /**
     * When true, showMessageBox pauses all audio cues before trying to show the box.
     */
    public boolean debugMode;
    public int currentAction;
    public int lastAction;
    public final SessionTask delayedTask;
    /**
     * Start time of the action now being timed; recordActionEnd measures from here and then resets
     * it to the current time.
     */
    public long actionStartMs;
    /** end time used for the total verify cost; 0 until set */
    public long totalEndMs;
    /**
     * Maps action name to elapsed milliseconds, plus a "total" key once reportTotalCost has run;
     * its monitor guards that method and the presence of "total" makes the report happen only
     * once.
     */
    public final HashMap actionCosts;
    /**
     * Verifier state saved by pauseCountdown(true) and written back by pauseCountdown(false); 0
     * until the first pause.
     */
    public int savedState;
    /** Handler -- uiHandler, used with message.what codes */
    public final Handler uiHandler;
    /** CameraSurfaceView -- the actual camera preview view */
    public CameraSurfaceView previewView;
    public FrameLayout frameContainer;
    /** FrameLayout -- container whose size drives the preview scaling */
    public FrameLayout previewContainer;
    /** ImageView -- shows the last preview frame, optionally blurred */
    public ImageView blurImageView;
    /**
     * When non-null, applyPreviewTransform casts it to View and transforms it instead of
     * previewView; a failed cast is recorded, not thrown.
     */
    public Object scaledTarget;
    /**
     * Face bounds in preview-frame pixels with inclusive right and bottom edges, read together
     * with previewWidth and previewHeight by fitPreviewToFace.
     */
    public Rect faceRect;
    public int previewWidth;
    public int previewHeight;
    public String sessionId;
    /**
     * Created by startCountdown; its handler runs on a dedicated HandlerThread, and pauseCountdown
     * stops and restarts it.
     */
    public CountdownUpdater countdownUpdater;

    public View faceOverlayView;

    public Object cameraView;

    /**
     * Both timestamps are taken at construction. The Handler(Callback) constructor binds uiHandler
     * to the calling thread's Looper, so this must be created on a thread that has one, such as
     * the main thread.
     */
    public FaceVerifyController() {
        this.startTimeMs = System.currentTimeMillis();
        this.createTimeMs = System.currentTimeMillis();
        this.passCount = 0;
        this.retryCount = 0;
        this.prevActionCode = -1;
        this.actionCode = -1;
        this.nextActionCode = -1;
        this.firstActionPending = false;
        this.pendingParams = new HashMap();
        this.debugMode = false;
        this.currentAction = -1;
        this.lastAction = -1;
        this.delayedTask = new SessionTask(this, 4);
        this.actionStartMs = 0L;
        this.totalEndMs = 0L;
        this.actionCosts = new HashMap();
        this.uiHandler = new Handler(new FaceMessageHandler(2, this));
        this.savedState = 0;
    }

    /**
     * Triggers the one-time load on first use; returns null when the helper class could not be
     * found.
     */
    public static Class getBeautyPreviewHelperClass() {
        if (!classesLoaded) {
            loadBeautyClasses();
        }
        return beautyPreviewHelperClass;
    }

    /**
     * Returns whether both classes resolved. After the first call it answers from the cached
     * fields instead of retrying. If the first class resolves but the second does not, the first
     * stays set and later calls still return false.
     */
    public static boolean loadBeautyClasses() {
        if (classesLoaded) {
            return beautySurfaceViewClass != null && beautyPreviewHelperClass != null;
        }
        try {
            beautySurfaceViewClass = Class.forName("com.veldavan.face.camera.render.BeautySurfaceView");
            beautyPreviewHelperClass = Class.forName("com.veldavan.face.camera.render.BeautyPreviewHelper");
            classesLoaded = true;
            return true;
        } catch (ClassNotFoundException e) {
            // Marks the lookup as done even on failure, so later calls return false at once
            // instead of repeating Class.forName.
            classesLoaded = true;
            return false;
        }
    }

    /**
     * Closes the timing of actionCode. A known action gets its elapsed time logged and stored in
     * actionCosts under its name. An unknown code, whose name comes back as "null", is logged as
     * an error unless it is -1 (no action). Example: actionStartMs 1000 and now 3500 store a cost
     * of 2500.
     */
    public final void recordActionEnd(boolean lastActionSuccess) {
        String actionName = faceverify.FaceCaptureHelper.actionName(this.actionCode);
        if ("null".equals(actionName)) {
            if (-1 != this.actionCode) {
                RecordService.getInstance().recordEvent(3, "costActionCodeErr", "currentActionCode", String.valueOf(this.actionCode));
            }
        } else {
            long elapsed = System.currentTimeMillis() - this.actionStartMs;
            RecordService.getInstance().recordEvent(2, "actionEnd", "name", actionName, "cost", String.valueOf(elapsed), "type", lastActionSuccess ? "success" : "fail");
            this.actionCosts.put(actionName, elapsed);
        }
        // Restarts the clock in every case, so the next action's cost is measured from this call.
        this.actionStartMs = System.currentTimeMillis();
    }

    /**
     * Zooms and pans the preview so the face rectangle fills it. Nothing happens until the face
     * rect, the frame size and the container are all available.
     */
    public final void fitPreviewToFace() {
        Rect frame = this.faceRect;
        if (frame == null || this.previewWidth <= 0 || this.previewHeight <= 0 || this.previewContainer == null) {
            return;
        }
        // Right and bottom are inclusive, hence the +1: left 160 and right 479 give a width of
        // 320.
        int fw = frame.right - frame.left + 1;
        int fh = frame.bottom - frame.top + 1;
        if (fw <= 0 || fh <= 0) {
            return;
        }
        // Taking the larger ratio makes the face fill both axes, cropping the other one if needed.
        // Example: a 640x480 frame with a 320x240 face gives max(2, 2) = 2.
        float maxScale = Math.max(((float) this.previewWidth) / fw, ((float) this.previewHeight) / fh);
        // Face center as a fraction of the frame: left 0 and right 319 in a 640-wide frame give
        // (0+319+1)/2/640 = 0.25.
        float absCenterX = ((this.faceRect.left + this.faceRect.right + 1) / 2.0f) / ((float) this.previewWidth);
        float absCenterY = ((this.faceRect.top + this.faceRect.bottom + 1) / 2.0f) / ((float) this.previewHeight);
        int pw = this.previewContainer.getWidth();
        int ph = this.previewContainer.getHeight();
        // Translation needs the container's pixel size; before layout the size is 0, so work is
        // deferred to a task posted on uiHandler instead.
        if (pw > 0 && ph > 0) {
            // Shifts the scaled view by the center's offset from 0.5, times scale and container
            // size. Example: center 0.25, scale 2 and width 1080 give -(0.25-0.5)*2*1080 = 540 px
            // to the right, which moves the face to the middle because View scaling pivots on the
            // view center by default.
            float translateX = (-(absCenterX - 0.5f)) * maxScale * pw;
            float translateY = (-(absCenterY - 0.5f)) * maxScale * ph;
            applyPreviewTransform(maxScale, translateX, translateY);
        } else {
            this.uiHandler.post(new SessionTask(this, 0));
        }
    }

    /**
     * Applies the transform to scaledTarget when set, otherwise to previewView. When both are null
     * nothing is changed.
     */
    public final void applyPreviewTransform(float scale, float translationX, float translationY) {
        if (this.scaledTarget != null) {
            try {
                View view = (View) this.scaledTarget;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
        } else if (this.previewView != null) {
            this.previewView.setScaleX(scale);
            this.previewView.setScaleY(scale);
            this.previewView.setTranslationX(translationX);
            this.previewView.setTranslationY(translationY);
        }
    }

    /**
     * Returns true when another attempt is allowed. Verifier state 6 returns false without a
     * dialog.
     */
    public final boolean checkRetryLimit() {
        FaceVerifier verifier = FaceVerifier.INSTANCE;
        if (6 == verifier.state) {
            return false;
        }

        AndroidClientConfig androidConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        // The default of 4 applies only when no collection config exists. A configured value is
        // used as is, including 0, unlike the timeout in startCountdown, which must be positive.
        int maxRetry = 4;
        if (androidConfig != null && androidConfig.getColl() != null) {
            maxRetry = androidConfig.getColl().retry;
        }

        // Example: with a limit of 4, a retryCount of 4 blocks. The verifier's error listener is
        // notified and the retry dialog is requested; false is returned whether or not the box
        // actually appears.
        if (this.retryCount >= maxRetry) {
            FaceVerifier.notifyTooManyRetries(verifier.errorListener);
            MemoryService.getInstance().trigger("Z1006");

            String dialogTitle = ContextHolder.getString(this.activity, R.string.dtf_message_box_title_retry_face_scan_time_out, "dialogTooManyRetriesTitle");
            String dialogMsg = ContextHolder.getString(this.activity, R.string.dtf_message_box_message_retry_face_scan_time_out, "dialogTooManyRetriesMsg");
            String confirmText = ContextHolder.getString(this.activity, R.string.dtf_message_box_message_btn_retry_ok_time_out, "dialogTooManyRetriesConfirm");
            // TimeOutCallBack handles the dialog's buttons; showMessageBox also pauses the
            // countdown when the box is shown.
            showMessageBox(dialogTitle, dialogMsg, confirmText, null, "Z1006", new TimeOutCallBack(this));
            return false;
        }
        return true;
    }

    /**
     * Writes the session's cost summary at most once. The "total" key check runs under the
     * actionCosts lock, so concurrent callers cannot both report.
     */
    public final void reportTotalCost(boolean allActionsPassed) {
        HashMap extraInfo = new HashMap();

        synchronized (this.actionCosts) {
            if (this.actionCosts.containsKey("total")) {
                return;
            }

            // Keeps an end time that was already set; otherwise the session ends now.
            // startCountdown resets it to 0.
            if (0 == this.totalEndMs) {
                this.totalEndMs = System.currentTimeMillis();
            }

            // Example: createTimeMs 10000 and totalEndMs 25000 give a total of 15000.
            long totalCost = this.totalEndMs - this.createTimeMs;
            this.actionCosts.put("total", totalCost);

            String currentActionName = faceverify.FaceCaptureHelper.actionName(this.actionCode);

            // Report the current action's end, except for action code 0 while firstActionPending is set
            if (!(this.actionCode == 0 && this.firstActionPending)) {
                // The current action gets the session total as its cost only if recordActionEnd
                // has not already stored one. The event below still reports the total.
                if (!this.actionCosts.containsKey(currentActionName)) {
                    this.actionCosts.put(currentActionName, totalCost);
                }
                RecordService.getInstance().recordEvent(2, "actionEnd",
                        "name", currentActionName,
                        "cost", String.valueOf(totalCost),
                        "type", allActionsPassed ? "success" : "fail");
            }

            // Serialize entire action-costs map into single string
            String allCosts = JSON.toJSONString(this.actionCosts);
            extraInfo.put("verifyCost", allCosts);
            RecordService.getInstance().recordEvent(2, "actionCost", "cost", allCosts);
        }

        // Store all extra info into FaceDataCache
        if (FaceDataCache.getInstance().extras == null) {
            FaceDataCache.getInstance().extras = new HashMap();
        }
        FaceDataCache.getInstance().extras.putAll(extraInfo);
    }

    /**
     * Gathers the captured data from the verifier's inputState, the uploaded file names and the
     * manager's config into an UploadContext, refreshes FaceDataCache, and returns a VerifyTask
     * whose preAction carries everything in a params map. The task is built but not run here.
     * skipValidate leaves out the controller-bound ErrorReporter, a non-null bizErrorCode replaces
     * the captured one, and failedOssFiles and ossRetryMode pass through to the params unchanged.
     */
    public final VerifyTask buildVerifyRequest(boolean skipValidate, String bizErrorCode, ArrayList failedOssFiles, boolean ossRetryMode) {
        // 1. Extract inputState data from verifier
        SecurityDeviceBridge.invokeLp(-354339754, null);
        FaceVerifier verifier = FaceVerifier.INSTANCE;
        faceverify.e_2 inputState = verifier.inputState;
        FaceVerifyManager verifyManager = FaceVerifyManager.getInstance();
        String bizId = verifyManager.certifyId;
        TGFaceAttr faceAttr = inputState.e;

        // Log net verify status
        RecordService.getInstance().recordEvent(2, "startNetVerify", "status", "start net verify");

        // 2. Build video request if needed
        String videoFieldValue = "";
        String videoMd5 = "";
        // Video fields are filled only when video is enabled and the manager has already retried;
        // otherwise both stay empty strings.
        if (verifier.videoEnabled && FaceVerifyManager.getInstance().hasRetried) {
            // inputState.i is hashed as a file path. When it is empty, both video fields are reset
            // and a level-4 event records the missing video.
            if (!TextUtils.isEmpty(inputState.i)) {
                videoMd5 = CommonUtils.fileMd5(inputState.i);

                // Find video filename by file id
                videoFieldValue = uploadState.findFileNameById(5);
                RecordService.getInstance().recordEvent(2, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(4, "makeVideo", "status", "false");
                videoFieldValue = "";
                videoMd5 = "";
            }
        }

        OSSConfig ossConfig = FaceVerifyManager.getInstance().getOssConfig();
        // The prefix is "/" with no OSS config, otherwise "/" + bucket + "/": bucket "b" gives
        // "/b/".
        String ossBucketPrefix = "/";
        if (ossConfig != null) {
            ossBucketPrefix = SharedSteps.appendToString(new StringBuilder("/"), ossConfig.BucketName, "/");
        }

        // 3. Upload flow - get OSS file paths
        String field10Value = uploadState.findFileNameById(0);
        String field11Value = null;
        String field12Value = null;
        // The two photinus paths are looked up only when photinus is enabled, and they stay null
        // otherwise. Empty names are kept as returned instead of being prefixed.
        if (verifier.photinusEnabled) {
            field11Value = uploadState.findFileNameById(1);
            if (!ClassIdFactory.isEmpty(field11Value)) {
                field11Value = SharedSteps.concat(ossBucketPrefix, field11Value);
            }
            field12Value = uploadState.findFileNameById(2);
            if (!ClassIdFactory.isEmpty(field12Value)) {
                field12Value = SharedSteps.concat(ossBucketPrefix, field12Value);
            }
        }

        OCRInfo ocrInfo = inputState.o;

        // 4. Referenced images
        ArrayList referencedImages = new ArrayList();
        // The iterator of a CopyOnWriteArrayList walks a snapshot, so uploads added to the list
        // during this loop do not break it.
        CopyOnWriteArrayList secondary = (CopyOnWriteArrayList) uploadState.secondary;
        // Each secondary entry pairs a key with a file id. The id is resolved to its stored name
        // and sent as "/bucket/name". This only happens when an OSS config exists, so with no
        // config the list stays empty.
        if (ossConfig != null && secondary != null && secondary.size() > 0) {
            Iterator iter = secondary.iterator();
            while (iter.hasNext()) {
                Pair entry = (Pair) iter.next();
                Object fileKey = entry.first;
                int fileId = ((Integer) entry.second).intValue();
                String ossFileName = uploadState.findFileNameById(fileId);
                String ossUrl = "/" + ossConfig.BucketName + "/" + ossFileName;
                referencedImages.add(new Pair(fileKey, ossUrl));
            }
        }

        // 5. Prepare UploadContext
        UploadContext validateParams = new UploadContext();
        validateParams.retryCount = 0; // retryCount starts at 0
        validateParams.certifyId = bizId;
        validateParams.context = FaceVerifyManager.getInstance().getContext();

        CommonUtils.prepareContext(FaceVerifyManager.getInstance().getContext());
        // Build verify configuration JSON
        String collectionJson = FaceVerifyManager.getInstance().buildConfigJson();
        validateParams.configJson = collectionJson;

        // The fields below copy inputState as it stands now, so the request reflects the capture
        // at call time.
        validateParams.verifyData = inputState.d;
        validateParams.protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        validateParams.videoFileName = videoFieldValue;
        validateParams.videoMd5 = videoMd5;
        validateParams.faceFileName = field10Value;
        validateParams.firstPhotinusPath = field11Value;
        validateParams.secondPhotinusPath = field12Value;
        validateParams.ocrInfo = ocrInfo;
        validateParams.backImage = inputState.m;
        validateParams.auxData = inputState.j;
        validateParams.auxInfo = inputState.k;
        // This captured code is replaced further down by a non-null bizErrorCode argument.
        validateParams.bizErrorCode = inputState.l;
        // The request carries the controller's current retry count.
        validateParams.retryCount = this.retryCount;
        validateParams.referencedFiles = referencedImages;

        // Extra info
        faceverify.m extraInfo = verifier.extraInfo;
        if (extraInfo != null) {
            validateParams.bizParam = extraInfo.p;
            // Creates an empty JSON object when none exists, so extJson is at least "{}" and the
            // verifier's extraInfo keeps the new object.
            if (extraInfo.r == null) {
                extraInfo.r = new JSONObject();
            }
            String extraJson = extraInfo.r.toJSONString();
            validateParams.extJson = extraJson;
        }

        // Face detection data
        FaceInfo faceInfo = inputState.f;
        if (faceInfo != null && faceInfo.rect != null) {
            validateParams.faceRect = faceInfo.rect;
        }

        if (faceAttr != null) {
            validateParams.confidence = faceAttr.confidence;
            validateParams.quality = faceAttr.quality;
        }

        // 6. Update FaceDataCache
        FaceDataCache.getInstance().sessionToken = inputState.i;
        FaceDataCache.getInstance().frontImage = inputState.c;
        FaceDataCache.getInstance().backImage = inputState.m;
        FaceDataCache.getInstance().faceImage = inputState.n;

        PreviewFrameProcessor frameProcessor = PreviewFrameProcessor.instance;
        Bitmap bitmap = frameProcessor.convertToBitmap(frameProcessor.frameData, frameProcessor.frameWidth,
                frameProcessor.frameHeight, frameProcessor.frameRotation);
        // The current preview frame, encoded as JPEG, fills the cache's audio field, or null if no
        // frame converts. finishWithResult only fills this field when it is still null, so the
        // value set here wins.
        FaceDataCache.getInstance().audio = bitmap != null ? CommonUtils.bitmapToJpegBytes(bitmap) : null;
        FaceDataCache.getInstance().frames = inputState.g;

        Map extraMap = inputState.p;
        // Captured extras are merged into the shared map, overwriting keys of the same name.
        if (extraMap != null) {
            if (FaceDataCache.getInstance().extras == null) {
                FaceDataCache.getInstance().extras = new HashMap();
            }
            FaceDataCache.getInstance().extras.putAll(extraMap);
        }

        if (verifier.photinusEnabled) {
            Context context = FaceVerifyManager.getInstance().getContext();
            if (context != null) {
                // requestId gets the absolute path of the photinus video under the app cache when
                // that file exists, and null otherwise. When the context is null, the previous
                // requestId is left as it was.
                File phantinusDir = new File(context.getCacheDir() + "/Phontinus", "photinusVideoFileId.mp4");
                if (phantinusDir.exists()) {
                    String phantinusPath = phantinusDir.getAbsolutePath();
                    FaceDataCache.getInstance().requestId = phantinusPath;
                } else {
                    FaceDataCache.getInstance().requestId = null;
                }
            }
        } else {
            FaceDataCache.getInstance().requestId = null;
        }

        // Set business error code for net-call
        if (bizErrorCode != null) {
            validateParams.bizErrorCode = bizErrorCode;
        }

        // 7. Create validate callback
        ErrorReporter validateCallback = null;
        // Without skipValidate, an ErrorReporter bound to this controller is queued for the task's
        // listener list.
        if (!skipValidate) {
            validateCallback = new ErrorReporter(1, this);
        }

        // 8. Build DispatchTask parameters
        HashMap preActionParams = new HashMap();
        // A non-empty sgom value is injected into configJson as "zconfigId". If parsing fails,
        // configJson keeps the value built above.
        String sgomInfo = SgomInfoManager.updateSgomInfo(-1910231429, null);
        if (!TextUtils.isEmpty(sgomInfo)) {
            try {
                JSONObject configObj = JSON.parseObject(validateParams.configJson);
                configObj.put("zconfigId", sgomInfo);
                String updatedConfigJson = configObj.toJSONString();
                validateParams.configJson = updatedConfigJson;
            } catch (Exception e) {
                // Ignore JSON parse errors
            }
        }

        preActionParams.put("validateParams", validateParams);
        preActionParams.put("ossErrorRetry", ossRetryMode);
        preActionParams.put("failedFiles", failedOssFiles);
        if (validateCallback != null) {
            preActionParams.put("zimValidateCallback", validateCallback);
        }
        long startTime = System.currentTimeMillis();
        // The network callback gets the request, the build time and the same params map, which
        // then also holds the callback under "callback".
        faceverify.ValidateApiCallback netCallback = new faceverify.ValidateApiCallback(validateParams, startTime, preActionParams);
        preActionParams.put("callback", netCallback);

        // 9. Store validateParams in uploadState.tertiary
        uploadState.tertiary = validateParams;

        // 10. Create VerifyTask
        VerifyTask verifyTask = new VerifyTask();
        verifyTask.listeners = new CopyOnWriteArrayList();
        // The task's own reporter is an ErrorReporter bound to the task itself, with mode 0.
        ErrorReporter taskCallback = new ErrorReporter(0, verifyTask);
        verifyTask.errorReporter = taskCallback;
        verifyTask.config = uploadState;
        verifyTask.params = preActionParams;

        // Extract ZimValidateCallback from params into task callbacks list (if present)
        try {
            // Moves the controller-bound reporter out of the params into the task's listeners. Any
            // exception here is only recorded, so the task is still returned.
            if (preActionParams.containsKey("zimValidateCallback")) {
                ErrorReporter callback = (ErrorReporter) preActionParams.remove("zimValidateCallback");
                verifyTask.listeners.add(callback);
            }
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
        }

        ErrorReporter taskErrorCallback = verifyTask.errorReporter;
        // Reuses the key for the task's own reporter. After this, "zimValidateCallback" in the
        // params always maps to that reporter, and the controller-bound one lives only in
        // listeners.
        preActionParams.put("zimValidateCallback", taskErrorCallback);

        DispatchTask preActionTask = new DispatchTask(25, preActionParams);
        verifyTask.preAction = preActionTask;

        return verifyTask;
    }

    /**
     * Pausing stops the pending countdown messages and parks the verifier in state 3. Resuming
     * restarts the tick and restores the saved state.
     */
    public final void pauseCountdown(boolean pause) {
        // When the verifier is already in state 3, it only stops the ticks. This keeps a second
        // pause from overwriting savedState with 3, which would lose the state to restore.
        if (pause && 3 == FaceVerifier.INSTANCE.state) {
            if (this.countdownUpdater != null) {
                this.countdownUpdater.handler.removeMessages(0);
                this.countdownUpdater.handler.removeCallbacks(null);
            }
            return;
        }

        if (pause) {
            if (this.countdownUpdater != null) {
                this.countdownUpdater.handler.removeMessages(0);
                this.countdownUpdater.handler.removeCallbacks(null);
            }
            FaceVerifier verifier = FaceVerifier.INSTANCE;
            int currentState = verifier.state;
            verifier.state = 3;
            // The state in effect before pausing is saved for the matching resume. A resume
            // without a prior pause restores the initial 0.
            this.savedState = currentState;
        } else {
            if (this.countdownUpdater != null) {
                // The tick chain is restarted by calling handleMessage directly with a fresh
                // message, as startCountdown does for the first tick.
                this.countdownUpdater.handleMessage(this.countdownUpdater.handler.obtainMessage());
            }
            FaceVerifier verifier = FaceVerifier.INSTANCE;
            verifier.state = this.savedState;
        }
    }

    /**
     * Starts a fresh countdown on a new HandlerThread and clears totalEndMs, so the next
     * reportTotalCost measures to the end of this attempt.
     */
    public final void startCountdown() {
        this.totalEndMs = 0;
        AndroidClientConfig androidConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        // The 20-second default holds unless the config gives a positive time: a configured 0
        // still yields 20.
        int timeoutSeconds = 20;
        if (androidConfig != null && androidConfig.getColl() != null) {
            int configTimeout = androidConfig.getColl().time;
            if (configTimeout > 0) {
                timeoutSeconds = configTimeout;
            }
        }
        TimeOutTimer timeoutTimer = new TimeOutTimer(this, timeoutSeconds);
        CountdownUpdater updater = new CountdownUpdater();
        updater.cancelled = false;
        updater.totalSeconds = timeoutSeconds;
        updater.listener = timeoutTimer;
        HandlerThread thread = new HandlerThread("CountdownUpdater");
        updater.thread = thread;
        thread.start();
        // The handler is bound to the new thread's Looper, so later ticks run off the UI thread.
        // The first tick is invoked directly on the calling thread.
        Handler handler = new Handler(thread.getLooper(), updater);
        updater.handler = handler;
        updater.handleMessage(handler.obtainMessage());
        this.countdownUpdater = updater;
    }

    /**
     * Queues a message with what 903 on uiHandler. The payload is statusKey alone, or statusKey,
     * the "~_~" marker and detail passed together to concat3 when detail is non-null.
     */
    public final void sendStatusMessage(String statusKey, String detail) {
        Message msg = Message.obtain();
        msg.what = 903;
        msg.obj = (detail != null) ? app.task.CommonUtils.concat3(statusKey, "~_~", detail) : statusKey;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Exit path for the session. A last frame is cached if none exists, the frame buffers are
     * released, the close is logged, the result is sent and the activity is finished.
     */
    public final void finishWithResult(String result, String message) {
        // The frame must be converted before frameData is cleared below; after that no frame could
        // be cached.
        if (FaceDataCache.getInstance().audio == null) {
            PreviewFrameProcessor frameProcessor = PreviewFrameProcessor.instance;
            Bitmap bitmap = frameProcessor.convertToBitmap(frameProcessor.frameData, frameProcessor.frameWidth,
                    frameProcessor.frameHeight, frameProcessor.frameRotation);
            FaceDataCache.getInstance().audio = bitmap != null ? CommonUtils.bitmapToJpegBytes(bitmap) : null;
        }

        PreviewFrameProcessor processor = PreviewFrameProcessor.instance;
        processor.frameData = null;
        // Errors while recycling are swallowed so cleanup can never keep the result from being
        // sent.
        try {
            Bitmap cached = processor.cachedBitmap;
            if (cached != null && !cached.isRecycled()) {
                processor.cachedBitmap.recycle();
            }
            processor.cachedBitmap = null;
        } catch (Throwable ignored) {
        }

        // Log the close event with the result code
        RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", result);

        // The result is sent before the activity is finished.
        FaceVerifier.sendResult(result, message);

        this.activity.finish();
    }

    /**
     * With show false, the view is hidden. When it is already visible, the call returns early so
     * the image is not rebuilt. The view becomes visible even when no frame converts, in which
     * case it keeps its previous image.
     */
    public final void showBlurredFrame(boolean show, boolean animated) {
        if (this.blurImageView == null) {
            return;
        }
        if (!show) {
            this.blurImageView.setVisibility(View.GONE);
            return;
        }
        if (this.blurImageView.getVisibility() == View.VISIBLE) {
            return;
        }

        ImageView blurView = this.blurImageView;
        blurView.setVisibility(View.VISIBLE);

        PreviewFrameProcessor frameProcessor = PreviewFrameProcessor.instance;
        Bitmap bitmap = frameProcessor.convertToBitmap(frameProcessor.frameData, frameProcessor.frameWidth,
                frameProcessor.frameHeight, frameProcessor.frameRotation);
        if (animated) {
            Bitmap smallBitmap = null;
            if (bitmap != null) {
                try {
                    // The animated path draws a 1/6-size copy and blurs it. Example: a 720x1280
                    // frame gives a 120x213 bitmap, since 1280/6 truncates to 213.
                    int smallWidth = (int) (bitmap.getWidth() / 6.0f);
                    int smallHeight = (int) (bitmap.getHeight() / 6.0f);
                    smallBitmap = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(smallBitmap);
                    float scale = 1.0f / 6.0f;
                    canvas.scale(scale, scale);
                    Paint paint = new Paint();
                    // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the downscale.
                    paint.setFlags(2);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                    smallBitmap = faceverify.FaceCaptureHelper.blurBitmap(smallBitmap, 1, true);
                } catch (OutOfMemoryError e) {
                    // Out of memory: keep whatever bitmap was produced so far
                }
            }
            // After an OutOfMemoryError during blurring, smallBitmap may still hold the unblurred
            // small copy, which is shown as is.
            if (smallBitmap != null) {
                blurView.setImageBitmap(smallBitmap);
            }
        } else {
            // The non-animated path shows the full frame without blur.
            if (bitmap != null) {
                Bitmap copy = Bitmap.createBitmap(bitmap);
                blurView.setImageBitmap(copy);
            }
        }
    }

    /**
     * Shows at most one box at a time. The caller's callback is wrapped in VerifyDialogCallBack,
     * and the countdown is paused only when the fragment reports the box as shown.
     */
    public final boolean showMessageBox(String title, String message, String confirmText, String okIntentDataType,
                                        String errorCode, IDTUICallBack.MessageBoxCallBack callback) {
        if (this.debugMode) {
            // Audio cues are paused even when the box is later refused.
            faceverify.AudioCuePlayer.pauseAll();
        }

        // Returns false while another box is up, so a second error cannot stack a dialog.
        if (this.fragment.hasShowMessageBox()) {
            return false;
        }

        VerifyDialogCallBack dialogCallback = new VerifyDialogCallBack(this, callback);
        boolean shown = this.fragment.onMessageBoxShow(title, message, confirmText, okIntentDataType, errorCode, dialogCallback);

        if (shown) {
            pauseCountdown(true);
            return true;
        } else {
            return false;
        }
    }
}
