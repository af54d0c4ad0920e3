/*
 * Runs one of many unrelated small jobs, picked by the integer kind and applied to payload, which
 * each case casts to the type it needs. Several jobs schedule more work. Kind 0 queues a kind 1
 * task to delete a directory, kind 6 reposts a new task on the watcher's handler until it has a
 * result, and kinds 16, 17 and 21 repost this same instance for the next frame or second. Kind 25
 * calls buildVerifyContent, which turns an UploadContext and a failed-file list, both held in a
 * HashMap payload, into validation JSON and stores it in the context's resultData. Both fields are
 * fixed at construction, so a reposted instance repeats the same job on the same object.
 */
package app.task;

import aiagent.AiAgentImpl;

import app.asr.AsrConfig;
import app.asr.AsrSession;

import app.audio.AudioHandler;

import app.background.ActivityHolder;

import kotlin.jvm.functions.Function1;

import app.callbacks.DynamicHolder;

import app.face.camera.CameraSurfaceView;

import app.config.GameConfig;

import app.core.DelegateHolder;

import app.dispatch2.CallbackDispatcher;

import app.face.callback.TimeOutTimer;

import android.widget.ListView;

import app.face.sdk.CameraCaptureTask;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;

import app.face.task.DispatchRunnable;

import app.file.FileHelper;

import app.flags.AppFlags;

import app.game.GameRuntime;
import app.game.LocalizedText;

import app.gift.video.SessionSlot;

import app.guide.GuideOverlay;

import app.image.ImageRequest;

import app.load.GameLoadProxy;

import app.loading.LoadingView;

import app.monitor.TopActivityResult;
import app.guide.TopActivityWatcher;

import prefs.PrefStore;

import app.scroll.ScrollableView;

import app.service.LoadTimer;

import app.stats.StatsReporter;
import app.stats.model.RequestParams;

import app.text.LoadingTexts;

import gamecore.GameCoreExecutors;

import app.ui.common.PayFlowController;

import app.ui.dispatch.DispatchLambda;

import app.face.upload.UploadContext;

import app.util3.CommonUtils;

import facemodel.AudioIconLoader;

import image.loader.BackgroundTask;
import image.loader.ImageLoaderHub;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.toyger.base.HandlerThreadPool;
import com.google.android.material.textfield.TextInputLayout;
import com.google.androidgamesdk.ChoreographerCallback;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.callanex.uikit.livekit.component.networkInfo.NetworkInfoView;
import com.brinobex.voice.ui.common.HeatFlameView;
import com.brinobex.voice.ui.common.LiveWaveView;

import faceverify.VideoUploadListener;
import faceverify.ParsedValidateContent;
import faceverify.FaceCaptureHelper;
import faceverify.VideoUpload;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import tech.sud.gip.R;
import tech.sud.gip.asr.base.utils.ByteArrayBlockingQueue;
import tech.sud.gip.core.model.VolcCfg;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}, on {@code payload}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch run() takes. Values 0 through 27 have their own cases, and every other
     * value, negative ones included, falls to the default, which casts payload to a Toolbar.
     */
    public final int kind;
    /**
     * Argument for the chosen branch. Its runtime type must match the cast in that case, or run()
     * throws ClassCastException. Kind 25 expects a HashMap whose validateParams entry is an
     * UploadContext and whose failedFiles entry is a List.
     */
    public final Object payload;

    /**
     * Both fields are final, so cases that post this instance again act on the same kind and
     * payload each time.
     */
    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Builds the validation payload in one of two ways, chosen by the OSS config flag. The first
     * builds the content JSON from the face fields of the UploadContext. The second parses the
     * context's existing contentBytes and adds collected data to it. Both set resultData on the
     * context, and only the second also writes the result under "data" in the payload map. In
     * both, a token from androidClientConfig is used when it is non-empty, and
     * protocolContent.token otherwise.
     */
    private final void buildVerifyContent() {
        OSSConfig ossConfig2 = FaceVerifyManager.getInstance().ossConfig;
        // True only when an OSS config exists and its useOSSAsPossible flag is set. A null config
        // sends control to the second branch, and the trailing comparison with false leaves the
        // value unchanged.
        boolean useOssAsPossible = (ossConfig2 != null && ossConfig2.useOSSAsPossible) != false;
        if (useOssAsPossible) {
            UploadContext uploadContext = (UploadContext) ((HashMap)payload).get("validateParams");
            List list = (List)((HashMap)payload).get("failedFiles");
            String faceContent = ((UploadContext)uploadContext).faceContent;
            FaceInfo faceInfo = new FaceInfo();

            // The rectangle is copied only when the context has one, otherwise FaceInfo keeps its
            // default rect.
            faceInfo.confidence = ((UploadContext)uploadContext).confidence;
            if (((UploadContext)uploadContext).faceRect != null) faceInfo.rect = ((UploadContext)uploadContext).faceRect;
            faceInfo.feaVersion = "1.0";
            // The blob holds exactly one element, at index 0, of type face, carrying faceContent
            // and a list with the single FaceInfo.
            BlobElem blobElem = new BlobElem();
            blobElem.subType = "Pano";
            blobElem.idx = 0;
            blobElem.version = "1.0";
            blobElem.type = "face";
            ArrayList<FaceInfo> faceInfos = new ArrayList<>();
            blobElem.faceInfos = faceInfos;
            faceInfos.add(faceInfo);
            blobElem.content = faceContent;

            Blob blob = new Blob();
            blob.blobVersion = "";
            blob.blobElem = new BlobElem[1];
            blob.blobElem[0] = blobElem;
            Meta meta2 = new Meta();
            meta2.serialize = 1;
            meta2.type = "zface";

            // The score map carries just the quality value. collectInfo starts empty and is filled
            // by the helper calls and the runtimeInfo entry below.
            HashMap<String, Object> score = new HashMap<>();
            meta2.score = score;
            score.put("quality", ((UploadContext)uploadContext).quality);

            HashMap meta2CollectInfo = new HashMap();
            meta2.collectInfo = meta2CollectInfo;

            // The order here is meta (addUploadedFileNames), then collectInfo in debug mode only, then
            // meta (addFailedFiles). The other branch calls them as collectInfo, addFailedFiles,
            // addUploadedFileNames, so keep the two orders apart when editing.
            FaceCaptureHelper.addUploadedFileNames(meta2, (UploadContext)uploadContext, list);

            // Collected data is merged here only in debug mode. Outside debug mode this branch
            // sends collectInfo without it.
            if (FaceVerifyManager.getInstance().debugMode) {
                FaceCaptureHelper.addCollectedData(meta2.collectInfo, (UploadContext)uploadContext, list);
            }

            FaceCaptureHelper.addFailedFiles(meta2, (UploadContext)uploadContext, list);

            // Any exception while adding runtimeInfo is swallowed, so a failure leaves collectInfo
            // without that key and the build carries on.
            try {
                String runtimeHash = ((UploadContext)uploadContext).runtimeHash;
                RuntimeInfo runtimeInfo = new RuntimeInfo();
                runtimeInfo.hash = runtimeHash;
                runtimeInfo.algVerison = "";
                meta2.collectInfo.put("runtimeInfo", runtimeInfo);

            } catch (Exception e) {
            }

            // ValidateData wraps the blob and meta, and its JSON text becomes the content string
            // of ValidateContent.
            ValidateData validateData = new ValidateData();
            validateData.blob = blob;
            validateData.meta = meta2;
            ValidateContent validateContent = new ValidateContent();
            String contentJson = JSON.toJSONString(validateData);
            validateContent.content = contentJson;
            BisBehavLog behavLog = new BisBehavLog();
            BisClientInfo clientInfo = new BisClientInfo();

            // The client version is a fixed string, while model and OS release come from
            // android.os.Build on the running device.
            clientInfo.setClientVer("2.3.52");
            clientInfo.setModel(Build.MODEL);
            clientInfo.setOs("android");
            clientInfo.setOsVer(Build.VERSION.RELEASE);

            ProtocolContent protocolContent = (ProtocolContent)((UploadContext)uploadContext).protocolContent;

            // Token rule: the androidClientConfig token wins when non-empty, otherwise the
            // protocol token is used. Example: an androidClientConfig token of "" and a
            // protocolContent.token of "t1" give "t1". With no protocolContent the token, sample
            // mode and type stay unset.
            BisBehavToken behavToken = new BisBehavToken();
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    behavToken.setToken(protocolContent.androidClientConfig.token);
                } else {
                    behavToken.setToken(protocolContent.token);
                }
                behavToken.setSampleMode(protocolContent.sampleMode);
                behavToken.setType(protocolContent.type);
            }

            // The retry count is sent as text, so 2 becomes "2". The tm field is an empty string.
            BisBehavCommon behavCommon = new BisBehavCommon();
            behavCommon.setInvtp("normal");
            behavCommon.setTm("");
            behavCommon.setRetry(String.valueOf(((UploadContext)uploadContext).retryCount));

            ArrayList<BisBehavTask> behavTask = new ArrayList<>();
            behavLog.setBehavCommon(behavCommon);
            behavLog.setBehavTask(behavTask);
            behavLog.setBehavToken(behavToken);
            behavLog.setClientInfo(clientInfo);

            // This branch base64-encodes the behavLog JSON as a string through base64Encode, while
            // the second branch encodes its bytes through base64EncodeBytes.
            validateContent.behavLog = CommonUtils.base64Encode(JSON.toJSONString(behavLog));

            // The content signature is encoded only when uploads are enabled, otherwise contentSig
            // is empty. behavLogSig is always empty in this branch.
            String base64EncodeBytes = FaceVerifyManager.getInstance().enableUpload ? CommonUtils.base64EncodeBytes(((UploadContext)uploadContext).signatureBytes) : "";
            validateContent.contentSig = base64EncodeBytes;
            validateContent.behavLogSig = "";
            validateContent.bisToken = "";
            // bisToken follows the same token rule as the behav token, and stays "" when there is
            // no protocolContent.
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    validateContent.bisToken = protocolContent.androidClientConfig.token;
                } else {
                    validateContent.bisToken = protocolContent.token;
                }
            }

            String json = JSON.toJSONString(validateContent);
            // When both bucket names are non-null and differ, every occurrence of the ossBucket
            // text in the serialized JSON becomes lastResult. Example: with "b1" and "b2", each
            // "b1" substring is rewritten, including any inside unrelated values.
            String oldBucket = FaceVerifyManager.getInstance().ossBucket;
            String newBucket = FaceVerifyManager.getInstance().lastResult;
            if (oldBucket != null && newBucket != null && !TextUtils.equals(oldBucket, newBucket)) {
                json = json.replace(oldBucket, newBucket);
            }
            ((UploadContext)uploadContext).resultData = json;

        } else {

            // Second branch: the content comes from bytes the context already holds instead of
            // being built from face fields.
            UploadContext uploadContext = (UploadContext) ((HashMap) payload).get("validateParams");
            List list = (List) ((HashMap) payload).get("failedFiles");
            ValidateContent validateContent = new ValidateContent();
            // Null content bytes leave an empty content and record an event with code 4 and an
            // error message, and the build continues with the empty content.
            if (((UploadContext)uploadContext).contentBytes != null) {
                validateContent.content = new String(((UploadContext)uploadContext).contentBytes);

            } else {

                validateContent.content = "";
                RecordService.getInstance().recordEvent(4, "verifyParamsErr", "errMsg", "content is null");
            }

            // The parsed content is changed and re-serialized only when it has a meta with a
            // non-null collectInfo. Otherwise validateContent.content stays the original text, and
            // the bucket substitution below is skipped.
            ParsedValidateContent verifyResult = (ParsedValidateContent)JSON.parseObject(validateContent.content, ParsedValidateContent.class);
            if (verifyResult != null) {
                Meta meta = verifyResult.meta;
                if (meta != null) {
                    if (meta.collectInfo != null) {
                        // Outside debug mode the helpers run only when collectedData holds at
                        // least one entry. In debug mode they always run. Both use the order
                        // collected data, failed files, uploaded names.
                        if (!FaceVerifyManager.getInstance().debugMode) {
                            if (((UploadContext)uploadContext).collectedData != null && ((UploadContext)uploadContext).collectedData.size() > 0) {
                                FaceCaptureHelper.addCollectedData(verifyResult.meta.collectInfo, uploadContext, list);
                                FaceCaptureHelper.addFailedFiles(verifyResult.meta, uploadContext, list);
                                FaceCaptureHelper.addUploadedFileNames(verifyResult.meta, uploadContext, list);
                            }
                        } else {

                            FaceCaptureHelper.addCollectedData(verifyResult.meta.collectInfo, uploadContext, list);
                            FaceCaptureHelper.addFailedFiles(verifyResult.meta, uploadContext, list);
                            FaceCaptureHelper.addUploadedFileNames(verifyResult.meta, uploadContext, list);
                        }


                        // The augmented object is serialized again and gets the same bucket-name
                        // substitution as the first branch before it replaces the content.
                        String newData = JSON.toJSONString(verifyResult);
                        String oldBucket = FaceVerifyManager.getInstance().ossBucket;
                        String newBucket = FaceVerifyManager.getInstance().lastResult;
                        if (oldBucket != null && newBucket != null && !TextUtils.equals(oldBucket, newBucket)) {
                            newData = newData.replace(oldBucket, newBucket);

                        }
                        validateContent.content = newData;
                    }
                }
            }
            // Here the signature is encoded without the enableUpload check that the first branch
            // applies.
            String sig = CommonUtils.base64EncodeBytes(((UploadContext)uploadContext).signatureBytes);
            validateContent.contentSig = sig;


            BisBehavLog behavLog = new BisBehavLog();
            BisClientInfo clientInfo = new BisClientInfo();

            clientInfo.setClientVer("2.3.52");
            clientInfo.setModel(Build.MODEL);
            clientInfo.setOs("android");
            clientInfo.setOsVer(Build.VERSION.RELEASE);

            ProtocolContent protocolContent = ((UploadContext)uploadContext).protocolContent;

            BisBehavToken behavToken = new BisBehavToken();
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    behavToken.setToken(protocolContent.androidClientConfig.token);

                } else {
                    behavToken.setToken(protocolContent.token);
                }
                behavToken.setSampleMode(protocolContent.sampleMode);
                behavToken.setType(protocolContent.type);
                // A token is looked up by the context's tokenKey, and null or empty results are
                // stored as "", so apdidToken is never null once protocolContent exists.
                String apdidToken = SgomInfoManager.getTokenResult(((UploadContext)uploadContext).tokenKey);
                if (TextUtils.isEmpty(apdidToken)) {

                    apdidToken = "";
                }
                behavToken.setApdidToken(apdidToken);
            }
            BisBehavCommon behavCommon = new BisBehavCommon();
            behavCommon.setInvtp("normal");
            behavCommon.setTm("");
            behavCommon.setRetry(String.valueOf(((UploadContext)uploadContext).retryCount));

            ArrayList<BisBehavTask> behavTask = new ArrayList<>();
            behavLog.setBehavCommon(behavCommon);
            behavLog.setBehavTask(behavTask);
            behavLog.setBehavToken(behavToken);
            behavLog.setClientInfo(clientInfo);

            // Hashes the behavLog JSON with MD5 and adds the hex text to
            // HandlerThreadPool.result_image_frame_hash. Each byte is formatted as two uppercase
            // hex digits and then lowercased, so 16 digest bytes give 32 characters. If MD5 is
            // unavailable the digest stays null and an empty string is added. Any other exception
            // is recorded and leaves behavLog and behavLogSig unset.
            try {
                StringBuilder sb = new StringBuilder();
                MessageDigest digest = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    digest.update(JSON.toJSONString(behavLog).getBytes());

                } catch (NoSuchAlgorithmException e) {
                }

                if (digest != null) {
                    for (byte b : digest.digest()) {
                        {
                            sb.append(String.format("%02X", Byte.valueOf(b)));
                        }
                    }
                }
                String digestHex = sb.toString().toLowerCase();
                HandlerThreadPool.result_image_frame_hash.add(digestHex);
                // The encoded log is the same JSON that was hashed, encoded from its bytes in the
                // platform default charset.
                validateContent.behavLog = CommonUtils.base64EncodeBytes(JSON.toJSONString(behavLog).getBytes());
                validateContent.behavLogSig = "";
            } catch (Exception e) {

                RecordService.getInstance().recordException(e);
            }
            // bisToken is reset to "" and then follows the same token rule as the behav token.
            validateContent.bisToken = "";

            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    validateContent.bisToken = protocolContent.androidClientConfig.token;

                } else {

                    validateContent.bisToken = protocolContent.token;
                }
            }

            // The serialized ValidateContent becomes zimData next to zimId. externParam always
            // carries meta_info and gains video and certificate fields only when their inputs
            // exist.
            String content = JSON.toJSONString(validateContent);
            JSONObject zimObject = new JSONObject();
            zimObject.put("zimId", ((UploadContext) uploadContext).zimId);
            zimObject.put("zimData", content);
            JSONObject externParam = new JSONObject();
            externParam.put("meta_info", ((UploadContext)uploadContext).metaInfo);

            String videoPath = ((UploadContext)uploadContext).videoPath;
            // The video reference is "/" + bucket + "/" + videoPath. For example, bucket "bk" and
            // path "v/a.mp4" give "/bk/v/a.mp4". This needs getOssConfig() to be non-null whenever
            // videoPath is set.
            if (!TextUtils.isEmpty(videoPath)) {

                externParam.put("verifyVideo",
                        SharedSteps.appendToString(new StringBuilder("/"), FaceVerifyManager.getInstance().getOssConfig().BucketName, "/", videoPath));

                externParam.put("verifyVideoMd5", ((UploadContext)uploadContext).videoMd5);
            }

            byte[] certImage = ((UploadContext)uploadContext).certImage;

            OCRInfo ocrInfo = ((UploadContext)uploadContext).ocrInfo;
            // Certificate fields are added only when both the OCR info and the image bytes are
            // present. The image is sent as base64 text.
            if (ocrInfo != null && certImage != null) {

                externParam.put("cert_name", ocrInfo.name);
                externParam.put("cert_no", ((UploadContext)uploadContext).ocrInfo.num);

                externParam.put("cert_type", "IDCARD");
                externParam.put("identity_type", "CERT");

                externParam.put("custom_data_type", "BASE64_JPG");

                externParam.put("custom_data", CommonUtils.base64EncodeBytes(certImage));

            }

            // When the navi config asks for the rare-character UI, cert_name and cert_no are
            // overwritten with the manager's values, and each is then cleared to "". A later call
            // therefore sends empty strings unless the values are set again. Each put must come
            // before its clear.
            AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {

                externParam.put("cert_name", FaceVerifyManager.getInstance().certName);
                FaceVerifyManager.getInstance().certName = "";

                externParam.put("cert_no", FaceVerifyManager.getInstance().certNo);
                FaceVerifyManager.getInstance().certNo = "";
            }
            zimObject.put("externParam", externParam);


            // The final wrapper JSON is stored both in the context's resultData and in the payload
            // map under "data".
            content = zimObject.toJSONString();
            ((UploadContext) uploadContext).resultData = content;
            ((HashMap) payload).put("data", content);
        }
    }

    /**
     * Dispatches on kind. Each case returns right after its work, except kind 4, which throws. The
     * work runs on whatever thread calls run(), and only the posting cases move follow-up work to
     * another handler or executor.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Moves the user's tmp folder, whose path ends in "/<gameId>/tmp", under
            // data_clean_tmp/<current millis>, then deletes the whole data_clean_tmp directory in
            // the background. That deletion also removes folders left there by earlier runs.
            case 0:
                {
                    Locale locale = Locale.US;
                    UserDataStore store = (UserDataStore) payload;
                    String userId = store.userId;
                    StringBuilder builder = SharedSteps.builderOf("sud/mgp/user/", userId, "/");
                    long gameId = store.gameId;
                    StringBuilderUtils.appendNumberAndTexts(builder, gameId, "/data/", userId);
                    String tmpPath = builder.append("/").append(gameId).append("/tmp").toString();
                    StringBuilder cleanBuilder = new StringBuilder("sud/mgp/user/");
                    StringBuilderUtils.appendTextsAndNumber(cleanBuilder, store.userId, "/", gameId);
                    String cleanDir = cleanBuilder.append("/data_clean_tmp").toString();
                    // The millisecond suffix gives each moved folder its own name, so a later run
                    // does not rename onto an existing entry unless both fall in the same
                    // millisecond.
                    String cleanTarget = cleanDir + "/" + System.currentTimeMillis();
                    Context context = store.context;
                    String absolutePath = new File(context.getFilesDir(), cleanDir).getAbsolutePath();
                    // The clean directory is created first so the rename target's parent exists.
                    FileHelper.createDirs(absolutePath);
                    // move the old tmp folder aside, then delete the clean folder in the background
                    if (!new File(context.getFilesDir(), tmpPath).renameTo(new File(context.getFilesDir(), cleanTarget))) {
                        // A failed rename, for example when no tmp folder exists, is only logged,
                        // and the delete task is still queued.
                        SudLogger.e(UserDataStore.TAG, "renameTo tmp failed");
                    }
                    // Deletion runs as a kind 1 task on UserDataStore.executor with the absolute
                    // path, so this case returns without waiting for it.
                    UserDataStore.executor.execute(new DispatchTask(1, absolutePath));
                    return;
                }
            case 1:
                // Payload is the absolute directory path produced by kind 0.
                FileHelper.deleteDir((String) payload);
                return;
            case 2:
                {
                    // Starts speech recognition for the agent's language. The check and set of
                    // running happen under the agent's lock, so two concurrent runs cannot both
                    // pass the check. pendingTask is cleared after the lock is released, on every
                    // path that reaches the end of this case.
                    AiAgentImpl agent = (AiAgentImpl) payload;
                    String language = agent.language;
                    synchronized (agent) {
                        String message = "startASR:" + language + " currentIsRunning:" + agent.running;
                        LogUtils.file("AiAgentImpl", message);
                        SudLogger.d(agent.tag, message);
                        if (!agent.running) {
                            agent.running = true;
                            SessionSlot session = GameRuntime.session;
                            VolcCfg volcCfg;
                            GameConfig gameConfig;
                            DelegateHolder holder;
                            // The recognition config is read through session, then config, then
                            // volcHolder, then target. Any null link gives a null config.
                            if (session != null && (gameConfig = (GameConfig) session.config) != null
                                    && (holder = gameConfig.volcHolder) != null) {
                                volcCfg = (VolcCfg) holder.target;
                            } else {
                                volcCfg = null;
                            }
                            // A missing config, or a language the config does not list, logs a
                            // fixed message, and no recognizer is created.
                            if (volcCfg == null) {
                                LogUtils.file("AiAgentImpl",
                                        "\u65e0\u6cd5\u5f00\u542fasr\u8bc6\u522b\uff0c\u56e0\u4e3a\u540e\u53f0\u6ca1\u6709\u7ed9volcCfg\u914d\u7f6e");
                            } else if (!volcCfg.canRecognitionLanguage(language)) {
                                LogUtils.file("AiAgentImpl",
                                        "\u65e0\u6cd5\u5f00\u542fasr\u8bc6\u522b\uff0c\u56e0\u4e3a\u5f53\u524d\u8bed\u8a00\u4e0d\u5728\u4e8e\u540e\u53f0\u7ed9\u7684\u8bed\u8a00\u914d\u7f6e\u5217\u8868\u5f53\u4e2d");
                            } else {
                                // The previous recognizer is stopped before the field is replaced,
                                // so two sessions never stay attached to the agent.
                                AsrSession recognizer = agent.recognizer;
                                if (recognizer != null) {
                                    recognizer.stop();
                                }
                                tech.sud.gip.asr.base.AsrEngine engine = new tech.sud.gip.asr.base.AsrEngine(GameRuntime.appContext);
                                agent.recognizer = new AsrSession(engine);
                                AsrConfig asrConfig = new AsrConfig();
                                asrConfig.asyncUrl = volcCfg.async_url;
                                asrConfig.appKey = volcCfg.app_key;
                                asrConfig.accessKey = volcCfg.access_key;
                                asrConfig.resourceId = volcCfg.resource_id;
                                asrConfig.modelName = volcCfg.model_name;
                                asrConfig.requestConfig = volcCfg.request_config;
                                asrConfig.userId = agent.userId;
                                AudioHandler audioHandler = agent.audioHandler;
                                if (audioHandler != null) {
                                    // release the previous audio queue before replacing its handler
                                    ByteArrayBlockingQueue queue = (ByteArrayBlockingQueue) audioHandler.queue;
                                    if (queue != null) {
                                        queue.offer((byte) 0);
                                        audioHandler.queue = null;
                                    }
                                    agent.audioHandler = null;
                                }
                                // The new AudioHandler becomes both the agent's handler and the
                                // config's audio source. A second handler built with the agent is
                                // passed to start, together with a copy of the config.
                                asrConfig.audioSource = agent.audioHandler = new AudioHandler(28);
                                asrConfig.language = language;
                                asrConfig.roomId = agent.roomId;
                                asrConfig.extra = agent.extra;
                                agent.recognizer.start(new AsrConfig(asrConfig), new AudioHandler(1, agent));
                                LogUtils.file("AiAgentImpl", "startAudioRecognize success ");
                                SudLogger.d(agent.tag, "startAudioRecognize success ");
                            }
                        }
                    }
                    ((AiAgentImpl) payload).pendingTask = null;
                    return;
                }
            // Finishes the activity held by the payload.
            case 3:
                ((ActivityHolder) payload).activity.finish();
                return;
            case 4:
                // Payload must be an Exception. It is wrapped and thrown on the thread running
                // this task.
                throw new RuntimeException((Exception) payload);
            case 5:
                {
                    // dismissEntrance is called only when the controller has a session state.
                    DynamicHolder holder = ((PayFlowController) payload).sessionState;
                    if (holder != null) {
                        holder.dismissEntrance();
                    }
                    return;
                }
            case 6:
                {
                    // Polls the current top activity once and either reports a result or reposts
                    // itself. A package in the watcher's package set gives a result flagged false.
                    // Another app's non-empty package gives one flagged true. A null, empty or own
                    // package retries until the attempts reach maxAttempts. Example: with
                    // maxAttempts 3, the first two runs repost after intervalMillis, and the third
                    // reports false. A finished watcher stops all of this.
                    TopActivityWatcher watcher = (TopActivityWatcher) payload;
                    if (!watcher.finished) {
                        Context context = watcher.context;
                        ComponentName topActivity;
                        try {
                            // "activity" is the activity service name. The instanceof check turns
                            // an unexpected service object into null instead of a cast error, and
                            // any exception in the lookup also yields null.
                            Object systemService = context.getSystemService("activity");
                            ActivityManager manager = (ActivityManager) (!(systemService instanceof ActivityManager) ? null
                                    : systemService);
                            if (manager != null) {
                                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                                if (appTasks != null) {
                                    // first task that has a top activity
                                    ActivityManager.AppTask found = null;
                                    // The first app task whose info has a top activity is used,
                                    // and later tasks are ignored.
                                    for (ActivityManager.AppTask task : appTasks) {
                                        if (task.getTaskInfo().topActivity != null) {
                                            found = task;
                                            break;
                                        }
                                    }
                                    ActivityManager.RecentTaskInfo taskInfo;
                                    if (found != null && (taskInfo = found.getTaskInfo()) != null) {
                                        topActivity = taskInfo.topActivity;
                                    } else {
                                        topActivity = null;
                                    }
                                } else {
                                    topActivity = null;
                                }
                            } else {
                                topActivity = null;
                            }
                        } catch (Exception e) {
                            topActivity = null;
                        }
                        String packageName;
                        if (topActivity != null) {
                            packageName = topActivity.getPackageName();
                        } else {
                            packageName = null;
                        }
                        boolean trusted = packageName != null && packageName.length() != 0
                                && watcher.trustedPackages.contains(packageName);
                        boolean otherApp = packageName != null && packageName.length() != 0
                                && !packageName.equals(watcher.context.getPackageName()) && !trusted;
                        TopActivityResult result = null;
                        if (trusted) {
                            result = TopActivityWatcher.buildResult(watcher, false, topActivity);
                        } else if (otherApp) {
                            result = TopActivityWatcher.buildResult(watcher, true, topActivity);
                        } else if (!watcher.finished) {
                            // attempts is incremented before the comparison, so maxAttempts counts
                            // every run, including the one that gives up.
                            if (++watcher.attempts < watcher.maxAttempts) {
                                if (!watcher.finished) {
                                    watcher.handler.postDelayed(new DispatchTask(6, watcher), watcher.intervalMillis);
                                }
                            } else {
                                result = TopActivityWatcher.buildResult(watcher, false, topActivity);
                            }
                        }
                        // The listener is invoked at most once per run, and never on a run that
                        // reposts.
                        if (result != null) {
                            watcher.listener.invoke(result);
                        }
                    }
                    return;
                }
            case 7:
                ((GuideOverlay) payload).dismiss("timeout");
                return;
            case 8:
                {
                    ScrollableView view = (ScrollableView) payload;
                    // The scroll state is reset to 0 before onScrollIdle runs, so the callback
                    // sees the idle state.
                    view.setScrollState(0);
                    view.onScrollIdle();
                    return;
                }
            case 9:
                {
                    // Clicks the end icon found by its Material id, then jumps its drawables to
                    // the new state so no transition animates. The layout must contain that icon,
                    // or findViewById returns null and the call fails.
                    View iconView = ((TextInputLayout) payload).findViewById(com.google.android.material.R.id.text_input_end_icon);
                    iconView.performClick();
                    iconView.jumpDrawablesToCurrentState();
                    return;
                }
            case 10:
                {
                    // One tick of the load timer, under the timer's lock. While running, each tick
                    // subtracts intervalMillis from remainingMillis and schedules the next tick
                    // while time is left. Example: 3000 ms remaining and a 1000 ms interval
                    // reschedule at 2000 and 1000, and the third tick reaches 0 and handles the
                    // timeout. No tick is scheduled after a timeout.
                    LoadTimer timer = (LoadTimer) payload;
                    synchronized (timer) {
                        check: {
                            if (timer.running) {
                                if ((timer.remainingMillis -= timer.intervalMillis) <= 0L) {
                                    GameLoadProxy proxy = timer.callback;
                                    if (proxy != null) {
                                        LogUtils.file("ProxySudFSTAPPImpl", "onLoadGameTimeout:");
                                        LoadingView loadingView = proxy.loadingView;
                                        if (loadingView != null) {
                                            int progress = loadingView.progress;
                                            // The current progress is reported at most once, since
                                            // reportPending is cleared before the call.
                                            if (proxy.reportPending) {
                                                proxy.reportPending = false;
                                                proxy.reporter.reportProgress(progress);
                                            }
                                            // far enough along: offer to keep waiting instead of failing
                                            if (progress >= 80) {
                                                LoadingView view = proxy.loadingView;
                                                if (view.timeoutShown) {
                                                    // If the wait panel is already shown, leaving the
                                                    // labeled block skips the stop, the failure notice
                                                    // and any rescheduling.
                                                    break check;
                                                }
                                                // Each of the three texts uses the LocalizedText for
                                                // GameRuntime.language when LoadingTexts and that
                                                // entry exist and give a non-empty string. Otherwise
                                                // it falls back to the bundled string resource.
                                                view.progressText.setText("");
                                                view.timeoutPanel.setVisibility(View.VISIBLE);
                                                TextView tipView = view.tipView;
                                                LoadingTexts texts = GameRuntime.getLoadingTexts();
                                                String tip;
                                                LocalizedText waitTip;
                                                if (texts != null && (waitTip = (LocalizedText) texts.waitTip) != null) {
                                                    tip = waitTip.get(GameRuntime.language);
                                                    if (TextUtils.isEmpty(tip)) {
                                                        tip = view.context.getText(R.string.fsm_mgp_continue_wait_tip).toString();
                                                    }
                                                } else {
                                                    tip = view.context.getText(R.string.fsm_mgp_continue_wait_tip).toString();
                                                }
                                                tipView.setText(tip);
                                                TextView waitButton = view.waitButton;
                                                LoadingTexts texts1 = GameRuntime.getLoadingTexts();
                                                String waitText;
                                                LocalizedText waitLabel;
                                                if (texts1 != null && (waitLabel = (LocalizedText) texts1.waitLabel) != null) {
                                                    waitText = waitLabel.get(GameRuntime.language);
                                                    if (TextUtils.isEmpty(waitText)) {
                                                        waitText = view.context.getText(R.string.fsm_mgp_continue_wait).toString();
                                                    }
                                                } else {
                                                    waitText = view.context.getText(R.string.fsm_mgp_continue_wait).toString();
                                                }
                                                waitButton.setText(waitText);
                                                TextView reloadButton = view.reloadButton;
                                                LoadingTexts texts2 = GameRuntime.getLoadingTexts();
                                                String reloadText;
                                                LocalizedText reloadLabel;
                                                if (texts2 != null && (reloadLabel = (LocalizedText) texts2.reloadLabel) != null) {
                                                    reloadText = reloadLabel.get(GameRuntime.language);
                                                    if (TextUtils.isEmpty(reloadText)) {
                                                        reloadText = view.context.getText(R.string.fsm_mgp_loading_reload_game)
                                                                .toString();
                                                    }
                                                } else {
                                                    reloadText = view.context.getText(R.string.fsm_mgp_loading_reload_game).toString();
                                                }
                                                reloadButton.setText(reloadText);
                                                return;
                                            }
                                        }
                                        // Reached when progress is below 80 or there is no loading
                                        // view. Loading stops, and the failure state is sent once,
                                        // guarded by failureReported.
                                        proxy.stopLoading();
                                        if (!proxy.failureReported) {
                                            proxy.failureReported = true;
                                            proxy.notifyLoadState(3, 0, 100, true);
                                        }
                                    }
                                } else {
                                    timer.scheduleNext();
                                }
                            }
                        }
                    }
                    return;
                }
            case 11:
                // Choreographer.getInstance() belongs to the calling thread, so this must run on a
                // thread with a Looper. The payload is then called back on that thread's next
                // frame.
                Choreographer.getInstance().postFrameCallback((ChoreographerCallback) payload);
                return;
            case 12:
                try {
                    // Any exception from the upload is logged instead of being thrown to the
                    // caller.
                    CallbackDispatcher.uploadLatestLog((CallbackDispatcher) payload);
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
                return;
            case 13:
                {
                    // The drawable is loaded on the thread running this task, using the key from
                    // the payload's receiver. Only the delivery is posted to mainHandler, inside a
                    // kind 6 DispatchRunnable that carries this task and the drawable.
                    Drawable drawable = ImageLoaderHub.diskCache.loadDrawable((String) ((DispatchRunnable) ((DispatchLambda) payload).receiver).target);
                    ImageLoaderHub.mainHandler.post(new DispatchRunnable(6, this, drawable));
                    return;
                }
            case 14:
                {
                    // The callback is reached through runnable.target, an ImageRequest, then its
                    // task, a DispatchRunnable whose value is a Function1. It receives
                    // runnable.value as a Bitmap.
                    DispatchRunnable runnable = (DispatchRunnable) payload;
                    ((Function1) ((DispatchRunnable) ((ImageRequest) runnable.target).task).value).invoke((Bitmap) runnable.value);
                    return;
                }
            case 15:
                {
                    ((Function1) ((DispatchRunnable) ((ImageRequest) payload).task).value).invoke(null);
                    return;
                }
            case 16:
                {
                    // Frame loop: while frameScheduled is true, each frame invalidates the view
                    // and posts this instance for the next animation frame. Clearing the flag ends
                    // the loop at the next run.
                    HeatFlameView view = (HeatFlameView) payload;
                    if (view.frameScheduled) {
                        view.invalidate();
                        view.postOnAnimation(this);
                    }
                    return;
                }
            case 17:
                {
                    // Same frame loop as kind 16, for this view type.
                    LiveWaveView view = (LiveWaveView) payload;
                    if (view.frameScheduled) {
                        view.invalidate();
                        view.postOnAnimation(this);
                    }
                    return;
                }
            case 18:
                {
                    // Runs only when the verifier has a frame recorder. It starts a video upload
                    // when uploads are enabled and no upload task exists. Otherwise, or if
                    // starting throws anything, it reports error 902.
                    FaceVerifier verifier = ((CameraCaptureTask) payload).owner;
                    if (verifier.frameRecorder != null) {
                        if (FaceVerifier.settings.videoUploadEnabled && verifier.uploadTask == null) {
                            try {
                                new VideoUpload(verifier.videoPath, "toyger_verify_video", new VideoUploadListener(verifier)).start();
                            } catch (Throwable e) {
                                verifier.reportError(902);
                            }
                        } else {
                            verifier.reportError(902);
                        }
                    }
                    return;
                }
            case 19:
                // Hands the parameters to the static camera controller. Payload must be
                // Camera.Parameters.
                CameraSurfaceView.cameraController.setCamParams((Camera.Parameters) payload);
                return;
            case 20:
                {
                    // Resends every event stored in the reportEvent.sp preferences. Empty values
                    // are removed without sending. A reply with a non-zero ret_code is only
                    // logged, and the event is still removed. Any exception, such as text that is
                    // not JSON, a missing request_id or a failed request, skips removal, so the
                    // event is retried on a later run.
                    StatsReporter reporter = (StatsReporter) payload;
                    PrefStore store = PrefStore.get("reportEvent.sp");
                    SharedPreferences prefs = store.prefs;
                    Map all = prefs.getAll();
                    if (all != null && all.size() != 0) {
                        // resend every stored event; drop it once the server has answered
                        for (String key : (Set<String>) all.keySet()) {
                            String event = prefs.getString(key, "");
                            if (TextUtils.isEmpty(event)) {
                                store.remove(key);
                                continue;
                            }
                            try {
                                RequestParams params = new RequestParams();
                                String response = StatsReporter.sendRequest(reporter.endpoint, event,
                                        new org.json.JSONObject(event).getString("request_id"), params, null, null);
                                int retCode = new org.json.JSONObject(response).getInt("ret_code");
                                if (retCode != 0) {
                                    SudLogger.e(StatsReporter.TAG, "reportStats server errcode=" + retCode);
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            store.remove(key);
                            // When AppFlags.enabled is set, each removed event queues one
                            // BackgroundTask(4) on the request executor.
                            if (AppFlags.enabled) {
                                GameCoreExecutors.requestExecutor.execute(new BackgroundTask(4));
                                continue;
                            }
                            ExecutorService executor = GameCoreExecutors.requestExecutor;
                        }
                    }
                    return;
                }
            case 21:
                {
                    // Shows the elapsed time as HH:MM:SS, where elapsed is the current time minus
                    // view.i. Example: 3,725,000 ms gives 3725 s, then 1 hour, 125 s into the
                    // hour, 2 minutes and 5 seconds, shown as "01:02:05". Hours above 99 print
                    // with more digits. The same instance is posted again on view.l after 1000 ms.
                    long currentTimeMillis = System.currentTimeMillis();
                    NetworkInfoView view = (NetworkInfoView) payload;
                    long elapsed = currentTimeMillis - view.i;
                    TextView textCreateTime = view.textCreateTime;
                    Object[] args = new Object[3];
                    long seconds = elapsed / 1000;
                    long secondsPerHour = 3600;
                    long hours = seconds / secondsPerHour;
                    long secondsInHour = seconds % secondsPerHour;
                    long secondsPerMinute = 60;
                    long minutes = secondsInHour / secondsPerMinute;
                    long secondsInMinute = seconds % secondsPerMinute;
                    args[0] = hours;
                    args[1] = minutes;
                    args[2] = secondsInMinute;
                    textCreateTime.setText(String.format("%02d:%02d:%02d", Arrays.copyOf(args, 3)));
                    view.l.postDelayed(this, 1000L);
                    return;
                }
            case 22:
                ((View) payload).setVisibility(View.GONE);
                return;
            case 23:
                {
                    // The audio-on icon is decoded on the running thread from the configured
                    // base64 text and path. The bitmap is then posted to the main looper inside a
                    // kind 23 DispatchRunnable.
                    Bitmap bitmap = AudioIconLoader.decode(AudioIconLoader.config.getAudioOnIconBase64(), AudioIconLoader.config.getAudioOnIconPath());
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(23, this, bitmap, false));
                    return;
                }
            case 24:
                ((TimeOutTimer) payload).onTimeOut();
                return;
            case 25:
                // The JSON is built on the running thread, so callers that need it off the main
                // thread must post this task elsewhere.
                buildVerifyContent();
                return;
            case 26:
                {
                    // appcompat's DropDownListView hover-resolve step; its pending-runnable field
                    // and drawableStateChanged are package-private, so the public refresh runs it.
                    ((ListView) payload).refreshDrawableState();
                    return;
                }
            case 27:
                {
                    SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) payload;
                    if (autoComplete.isFocused()) {
                        ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                        // The pending-request flag is the library's own (private); focus stands in for it.
                    }
                    return;
                }
            default:
                {
                    ((Toolbar) payload).showOverflowMenu();
                    return;
                }
        }
    }
}
