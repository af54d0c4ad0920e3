/*
 * Runs one of several jobs against a FaceVerifyController, chosen by the taskId given at
 * construction, so steps can be posted as plain Runnables. Job 2 gathers captured images, videos,
 * metadata and debug files into session.uploadState, then builds a VerifyTask and either queues it
 * for a following protocol or starts it. In the first case it posts a new SessionTask with id 3 to
 * session.uiHandler, which ends the verify UI, moves to the next flow and finishes the activity.
 * Other ids fit or remove the preview views, load or play an audio cue, or clear a view background
 * by reflection.
 */
package app.face.callback;

import app.dispatch.ItemComparator;
import app.face.controller.ToygerHostActivity;
import app.face.executor.AppHelper;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.face.task.DispatchRunnable;
import app.face.verify.FaceUploadManager;
import app.face.verify.MultiCallback;
import com.veldavan.face.verify.IFlowCheck;
import app.gift.video.GiftVideoController;
import app.util3.CommonUtils;
import app.verify.task.VerifyTask;
import security.device.SecurityDeviceBridge;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.DTFaceFacade;
import com.veldavan.toyger.base.ToygerBiometricInfo;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class SessionTask implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 4 pick a named case, and any other value falls
     * through to the default background-color branch.
     */
    public final int taskId;
    public final FaceVerifyController session;

    public SessionTask(FaceVerifyController owner, int code) {
        this.taskId = code;
        this.session = owner;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                session.fitPreviewToFace();
                return;

            case 1:
                // Case 1: Cleanup
                try {
                    // The preview view is removed before scaledTarget. Any failure, including the
                    // cast of scaledTarget to View, is recorded and swallowed so the task does not
                    // throw.
                    session.previewContainer.removeView(session.previewView);
                    if (session.scaledTarget != null) {
                        session.previewContainer.removeView((View) session.scaledTarget);
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordException(e);
                }

                return;

            case 2: {
                // Case 2: Upload the captured files, then start the verify request
                OSSConfig ossConfig = FaceVerifyManager.getInstance().getOssConfig();

                FaceVerifier faceVerifier = FaceVerifier.INSTANCE;
                faceverify.e_2 inputState = faceVerifier.inputState;

                // When enableUpload is set the image comes from inputState.h, otherwise from
                // inputState.c. With no image the task reports Z6004 and stops before any upload
                // item or verify request is made.
                byte[] imageBytes = FaceVerifyManager.getInstance().enableUpload
                        ? inputState.h
                        : inputState.c;

                if (imageBytes == null) {
                    session.sendStatusMessage("Z6004", null);
                    return;
                } else if (ossConfig == null) {
                    // The image is checked first, so a missing image reports Z6004 even when the
                    // OSS config is also missing. Only a present image with no config reports
                    // Z1025.
                    RecordService.getInstance().recordEvent(4, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
                    session.sendStatusMessage("Z1025", null);
                    return;
                } else {
                    SecurityDeviceBridge.invokeLp(-291334075, null);

                    faceverify.e_2 faceInputState = faceVerifier.inputState;

                    // The main image is queued under the fixed id 0 only when the ossConfig field
                    // is set and allows OSS, yet its bucket and prefix come from the
                    // getOssConfig() result checked above. Its label is built from FileNamePrefix
                    // and "_0", and its file name from that label and ".jpeg".
                    OSSConfig finalConfig = FaceVerifyManager.getInstance().ossConfig;

                    if (finalConfig != null && finalConfig.useOSSAsPossible) {
                        String prefix = SharedSteps.appendToString(new StringBuilder(), ossConfig.FileNamePrefix, "_0");
                        String fileName = SharedSteps.concat(prefix, ".jpeg");

                        session.uploadState.addConfigItem(
                                0,
                                ossConfig.BucketName,
                                fileName,
                                imageBytes,
                                ossConfig,
                                false,
                                prefix
                        );
                    }

                    faceverify.i channel = faceVerifier.verifyChannel;

                    List<faceverify.h_2> blinkList = channel != null ? channel.b() : null;

                    faceverify.i verifyChannel = faceVerifier.verifyChannel;
                    // verifyMetaInfo takes the "verifyMetaInfo" extra when the channel, its a
                    // value and the extras map are all present and the key exists; in every other
                    // case it is set to an empty string.
                    ToygerBiometricInfo verifyInfo = verifyChannel != null ? verifyChannel.a : null;
                    String verifyMetaInfo = null;
                    if (verifyInfo != null) {
                        Map<String, String> extras = verifyInfo.extras;
                        String defaultValue = "";

                        if (extras != null && extras.containsKey("verifyMetaInfo")) {
                            verifyMetaInfo = verifyChannel.a.extras.get("verifyMetaInfo");
                        } else {
                            verifyMetaInfo = defaultValue;
                        }
                    } else {
                        verifyMetaInfo = "";
                    }

                    if (blinkList != null) {
                        if (blinkList.size() > 0) {
                            // Each entry gets a fresh id from the shared uploadCounter, and that
                            // id is used for both the config item and the id-to-name pair. The
                            // base name drops "multipic_" from c and gains "evidence_" when i is
                            // true. For example, c "multipic_3" with i true becomes "evidence_3"
                            // before buildUniqueFileName adds the prefix and the jpeg extension.
                            for (faceverify.h_2 tempInfo : blinkList) {
                                int fileId = FaceUploadManager.INSTANCE.uploadCounter.incrementAndGet();

                                String baseName = (tempInfo.i ? "evidence_" : "") +
                                        tempInfo.c.replace("multipic_", "");

                                String uploadName = CommonUtils.buildUniqueFileName(ossConfig.FileNamePrefix, baseName, "jpeg");

                                session.uploadState.addConfigItem(fileId, ossConfig.BucketName, uploadName,
                                        tempInfo.g, ossConfig, false, tempInfo.c);

                                session.uploadState.addPair(fileId, tempInfo.c);

                                // Point the meta info at the uploaded file instead of the local uuid
                                if (!TextUtils.isEmpty(verifyMetaInfo)) {
                                    boolean hasUuid = tempInfo.j != null && tempInfo.j.get("uuid") != null;
                                    if (hasUuid) {
                                        // replaceAll reads the uuid as a regular expression and
                                        // the looked-up file name as a replacement string. The
                                        // substitution runs once per entry, so after the loop
                                        // every matching uuid in the text has been replaced by its
                                        // uploaded name.
                                        verifyMetaInfo = verifyMetaInfo.replaceAll(tempInfo.j.get("uuid"),
                                                session.uploadState.findFileNameById(fileId));
                                    }
                                }
                            }
                        }
                    }

                    // The meta info is queued only after the loop, so the uploaded JSON carries
                    // the rewritten file names. It takes its own counter id and the fixed name
                    // "verifyMetaInfo".
                    if (!TextUtils.isEmpty(verifyMetaInfo)) {
                        int fileId = FaceUploadManager.INSTANCE.uploadCounter.incrementAndGet();

                        session.uploadState.addConfigItem(fileId, ossConfig.BucketName, CommonUtils.buildUniqueFileName(ossConfig.FileNamePrefix,
                                        "verifyMetaInfo", "json"), verifyMetaInfo.getBytes(), ossConfig, false,
                                "verifyMetaInfo");
                        session.uploadState.addPair(fileId, "verifyMetaInfo");
                    }

                    // faceInputState.i is read as a file path. An empty path skips this step,
                    // while a file that cannot be read or has two bytes or fewer is only logged
                    // and not queued.
                    String evidence = faceInputState.i;

                    if (!TextUtils.isEmpty(evidence)) {
                        byte[] videoData = CommonUtils.readFileBytes(evidence);

                        if (videoData == null || videoData.length <= 2) {
                            RecordService.getInstance().recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg", "evidence is invalid");
                        } else {
                            // The extension comes from the first two bytes: 80 followed by 75
                            // gives "zip", and anything else gives "mp4". This item uses the fixed
                            // id 5 and is the only item queued here with true as the sixth
                            // argument.
                            String ext = videoData[0] == 80 && videoData[1] == 75 ? "zip" : "mp4";
                            String uploadName = CommonUtils.buildUniqueFileName(ossConfig.FileNamePrefix, "verifyvideo", ext);
                            session.uploadState.addConfigItem(5, ossConfig.BucketName,
                                    uploadName, videoData, ossConfig, true, "verifyvideo");
                        }
                    }

                    // Process the video list
                    faceverify.i blinkChannel = FaceVerifier.INSTANCE.verifyChannel;
                    // The video list is read again from FaceVerifier.INSTANCE; a missing channel
                    // or list skips the loop.
                    List<faceverify.h_2> videos = blinkChannel != null ? blinkChannel.h : null;

                    if (videos != null) {
                        // A video whose path e equals the evidence path is not read again. It only
                        // adds a pair for id 5, named by d when d is set and by c otherwise, and
                        // the loop moves on.
                        for (faceverify.h_2 tempInfo : videos) {
                            if (TextUtils.equals(evidence, tempInfo.e)) {
                                if (!TextUtils.isEmpty(tempInfo.d)) {
                                    session.uploadState.addPair(5, tempInfo.d);
                                } else {
                                    session.uploadState.addPair(5, tempInfo.c);
                                }
                                continue;
                            }

                            // Entries with f false are logged as invalid, while readable files of
                            // two bytes or fewer are skipped without a log.
                            if (!tempInfo.f) {
                                RecordService.getInstance().recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg",
                                        SharedSteps.appendToString(new StringBuilder(), tempInfo.c, " is invalid"));
                            } else {
                                byte[] vidBytes = CommonUtils.readFileBytes(tempInfo.e);

                                if (vidBytes != null && vidBytes.length > 2) {
                                    String ext = vidBytes[0] == 80 && vidBytes[1] == 75 ? "zip" : "mp4";

                                    // The counter is incremented even for "photinusVideoFileId",
                                    // which then takes the fixed id 2, so that counter value is
                                    // skipped. The uploaded name loses "multipic_" and turns
                                    // "photinusVideoFileId" into "colorvideo", while the pair
                                    // keeps the original c.
                                    int rpcCode = FaceUploadManager.INSTANCE.uploadCounter.incrementAndGet();
                                    if ("photinusVideoFileId".equals(tempInfo.c)) {
                                        rpcCode = 2;
                                    }

                                    String name = tempInfo.c.replace("multipic_", "")
                                            .replace("photinusVideoFileId", "colorvideo");

                                    String uploadName = CommonUtils.buildUniqueFileName(
                                            ossConfig.FileNamePrefix,
                                            name,
                                            ext
                                    );

                                    session.uploadState.addConfigItem(rpcCode, ossConfig.BucketName, uploadName, vidBytes,
                                            ossConfig, false, name);

                                    session.uploadState.addPair(rpcCode, tempInfo.c);
                                }
                            }
                        }
                    }

                    faceverify.i photinusChannel = FaceVerifier.INSTANCE.verifyChannel;
                    List<faceverify.h_2> photinusDataList = photinusChannel != null ? photinusChannel.d() : null;

                    // Files from d() are uploaded as JSON only when they are longer than two
                    // bytes. "photinusMetadataFileId" takes the fixed id 1 after a counter
                    // increment and is renamed "colorinfo"; other names are kept.
                    if (photinusDataList != null) {
                        for (faceverify.h_2 photinusInfo : photinusDataList) {
                            byte[] jsonBytes = CommonUtils.readFileBytes(photinusInfo.e);

                            if (jsonBytes != null && jsonBytes.length > 2) {
                                int rpcCode = FaceUploadManager.INSTANCE.uploadCounter.incrementAndGet();

                                if ("photinusMetadataFileId".equals(photinusInfo.c)) {
                                    rpcCode = 1;
                                }

                                String name = photinusInfo.c.replace("photinusMetadataFileId", "colorinfo");
                                String uploadName = CommonUtils.buildUniqueFileName(ossConfig.FileNamePrefix, name, "json");

                                session.uploadState.addConfigItem(
                                        rpcCode,
                                        ossConfig.BucketName,
                                        uploadName,
                                        jsonBytes,
                                        ossConfig,
                                        false,
                                        name
                                );

                                session.uploadState.addPair(rpcCode, photinusInfo.c);
                            }
                        }
                    }

                    // Only when FaceVerifyManager's debugMode is set are these extra files
                    // uploaded, and they go to the dtOSSConfig from the protocol content rather
                    // than to ossConfig. If that config is missing at any level, a Chameleon error
                    // is logged and nothing is queued.
                    if (FaceVerifyManager.getInstance().debugMode) {
                        // Accessing nested protocol content
                        Protocol protocol = FaceVerifyManager.getInstance().protocol;

                        OSSConfig dtOssConfig = null;

                        if (protocol != null) {
                            ProtocolContent protoCnt = protocol.protocolContent;
                            if (protoCnt != null) {
                                dtOssConfig = protoCnt.dtOSSConfig;
                            }
                        }

                        if (dtOssConfig == null) {
                            RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
                        } else {
                            faceverify.m chameleonInfo = FaceVerifier.INSTANCE.extraInfo;
                            List<byte[]> chameleonFiles = null;
                            List<String> fileNames = null;

                            if (chameleonInfo != null) {
                                chameleonFiles = chameleonInfo.o;
                                fileNames = chameleonInfo.q;
                            }

                            if (chameleonFiles != null && fileNames != null) {
                                // Files and names are paired by index up to the shorter list, so 3
                                // files with 2 names give 2 items. Null entries are skipped
                                // without using a counter id, names are used as given without
                                // buildUniqueFileName, and no pair is added.
                                for (int i = 0; i < chameleonFiles.size() && i < fileNames.size(); i++) {
                                    byte[] data = chameleonFiles.get(i);
                                    String fileName = fileNames.get(i);

                                    String chameleonTag = SharedSteps.appendToString(new StringBuilder(), dtOssConfig.chameleonFileNamePrefix, "chameleon");

                                    if (data != null && fileName != null) {

                                        // Increment and assign a unique upload counter ID
                                        int counterId = FaceUploadManager.INSTANCE.uploadCounter.incrementAndGet();

                                        session.uploadState.addConfigItem(
                                                counterId,
                                                dtOssConfig.BucketName,
                                                fileName,
                                                data,
                                                dtOssConfig,
                                                false,
                                                chameleonTag
                                        );
                                    }
                                }
                            }
                        }
                    }
                }

                boolean hasNextProtocol;
                // The task is held in a one-element array so a holder can carry it and a later
                // callback can replace it; SignatureCallBack reads and overwrites index 0 of such
                // an array.
                VerifyTask[] taskBox = new VerifyTask[1];

                // 1. Check if the next protocol exists
                hasNextProtocol = FaceVerifyManager.getInstance().getProtocolContent() != null
                        && FaceVerifyManager.getInstance().getProtocolContent().hasNextProtocol();

                // 2. Build the verification request
                taskBox[0] = session.buildVerifyRequest(hasNextProtocol, null, null, false);

                // With a following protocol the request is not executed here. It joins the static
                // pendingTasks list, which is re-sorted with ItemComparator(13) once it holds two
                // or more entries, and case 3 is posted to close this page.
                if (hasNextProtocol) {
                    VerifyTask nextTask = taskBox[0];

                    if (nextTask != null) {
                        VerifyTask.pendingTasks.add(nextTask);

                        if (VerifyTask.pendingTasks.size() > 1) {
                            Collections.sort(VerifyTask.pendingTasks, new ItemComparator(13));
                        }
                    }

                    session.uiHandler.post(new SessionTask(session, 3));
                } else {
                    MemoryService.getInstance().trigger("faceVerify");

                    // Without a following protocol the task runs directly, unless its config holds
                    // a non-empty primary list. In that case a DispatchRunnable carrying the task
                    // and the callback is posted to the main thread, and this method returns
                    // without calling execute().
                    VerifyTask finalTask = taskBox[0];

                    MultiCallback verifyCallback = new MultiCallback(2, session, taskBox);

                    GiftVideoController configManager = finalTask.config;

                    if (configManager != null) {
                        // The cast requires primary to be a CopyOnWriteArrayList; any other type
                        // throws ClassCastException here.
                        CopyOnWriteArrayList giftList = (CopyOnWriteArrayList) configManager.primary;

                        if (giftList != null && giftList.size() > 0) {
                            AppHelper.postToMain(new DispatchRunnable(21, finalTask, verifyCallback, false));
                            return;
                        }
                    }

                    // Nothing to process first, execute immediately
                    finalTask.execute();
                }
                return;
            }

            // onVerifyEnd runs first. gotoNextFlow, with "PENDING" for both status arguments, is
            // called only when faceRecognizer is set, but the activity is finished in either case.
            case 3: {
                // Case 3: Hand over to the next flow and close the page
                session.fragment.onVerifyEnd();
                FaceVerifyManager verifyManager = FaceVerifyManager.getInstance();
                ToygerHostActivity activity = session.activity;
                Map<String, Object> extras = DTFaceFacade.S_EXTRAS;
                IFlowCheck flowNavigator = verifyManager.faceRecognizer;
                if (flowNavigator != null) {
                    flowNavigator.gotoNextFlow(activity, "PENDING", "PENDING", extras);
                }
                session.activity.finish();
                return;
            }

            // currentCue is set to sessionId before any loading, and the sound pool is created on
            // first use.
            case 4:
                // Case 4: Audio Cue
                faceverify.AudioCuePlayer.currentCue = session.sessionId;

                if (faceverify.AudioCuePlayer.soundPool == null) {
                    faceverify.AudioCuePlayer.createPool();
                }

                // A sessionId with no sound id yet is loaded here, not played. The source is, in
                // order: bundled assets under "dtf/audio/" when that folder lists any file; a
                // cached mp3 in the cache directory; or an x_2 task built from sessionId and the
                // prompt text and handed to AppHelper.executeTask.
                if (!faceverify.AudioCuePlayer.soundIds.containsKey(session.sessionId)) {
                    try {
                        Context context = FaceVerifyManager.getInstance().getContext();

                        String[] assetList = context.getAssets().list("dtf/audio/");
                        boolean hasAssetFiles = assetList != null && assetList.length > 0;

                        if (hasAssetFiles) {
                            faceverify.AudioCuePlayer.load("dtf/audio/", session.sessionId, false);
                        } else {
                            File filesDir = context.getCacheDir();
                            File audioCacheDir = new File(filesDir, "dtf/face-audio/");

                            // For sessionId "s1" the path is <cacheDir>/dtf/face-audio/s1.mp3. The
                            // file must exist and isCached must return true before it is loaded
                            // from the cache folder.
                            String indexPath = new StringBuilder()
                                    .append(audioCacheDir.getAbsolutePath())
                                    .append(File.separator)
                                    .append(session.sessionId)
                                    .append(".mp3")
                                    .toString();
                            File audioFile = new File(indexPath);

                            // Use the cached audio file if it exists and is valid
                            if (audioFile.exists() && faceverify.AudioCuePlayer.isCached(session.sessionId)) {
                                faceverify.AudioCuePlayer.load(audioCacheDir.getAbsolutePath(), session.sessionId, true);
                            }
                            // Otherwise fetch it using the configured entry
                            else {
                                HashMap<String, String> actionPromptMap = new HashMap<>();
                                AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();

                                if (config != null && config.suitable != null) {
                                    actionPromptMap = config.suitable;
                                }

                                String promptText = actionPromptMap.get(session.sessionId);

                                // The lookup map stays empty when there is no client config or no
                                // suitable map, so nothing is started. An empty prompt text also
                                // starts nothing.
                                if (actionPromptMap.size() > 0 && !TextUtils.isEmpty(promptText)) {
                                    AppHelper.executeTask(new faceverify.x_2(session.sessionId, promptText));
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any failure in this branch, including listing the assets, is recorded
                        // and swallowed.
                        RecordService.getInstance().recordException(throwable);
                    }
                } else {
                    // Audio already loaded, play it if available
                    if (faceverify.AudioCuePlayer.loadedSounds.contains(faceverify.AudioCuePlayer.soundIds.get(session.sessionId))) {
                        // A registered sound plays only when loadedSounds contains its id;
                        // otherwise it is skipped without a retry or a log.
                        faceverify.AudioCuePlayer.play(faceverify.AudioCuePlayer.soundIds.get(session.sessionId).intValue());
                    }
                }

                return;

            default:
                // Any taskId other than 0 to 4 lands here. The beauty classes are loaded once,
                // guarded by classesLoaded, and setBackgroundColor(0) is called by reflection on
                // scaledTarget. A missing class or method, or a failed call, is ignored and leaves
                // the view unchanged.
                if (session.scaledTarget != null) {
                    try {
                        // Load reflection classes if not loaded
                        if (!FaceVerifyController.classesLoaded) {
                            FaceVerifyController.loadBeautyClasses();
                        }

                        if (FaceVerifyController.beautySurfaceViewClass != null) {
                            // setBackgroundColor(0)
                            Method setBackgroundColor =
                                    FaceVerifyController.beautySurfaceViewClass.getMethod(
                                            "setBackgroundColor", Integer.TYPE);

                            setBackgroundColor.invoke(session.scaledTarget, Integer.valueOf(0));
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }
}
