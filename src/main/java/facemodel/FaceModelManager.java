/*
 * Decides which face models still need fetching and coordinates their downloads. ensureModels
 * checks the face, mouth, quality and config-driven high models in that order, and posts a
 * ModelDownloadTask for the first one that is missing; mouth and quality are checked only when the
 * config enables them or force is set. Callers waiting on one model type share a list in
 * pendingCallbacks, which notifySuccess and notifyError drain when the download ends, and each
 * waiting ModelCheckCallback then continues the check or reports back. The clean methods clear
 * stored URL preferences and delete files in the directory that getModelDir returns.
 */
package facemodel;

import app.ui.dispatch.AppUtils;
import app.util.AnalyticsHolder;
import app.util3.CommonUtils;
import app.face.executor.AppHelper;
import app.face.sdk.FaceVerifyManager;
import collections.HashUtil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 人脸模型管理器，负责模型文件的下载、更新和清理
 */
public abstract class FaceModelManager {

    /**
     * Maps a model type (FACE, MOUTH, QUALITY, RAW) to the CopyOnWriteArrayList of callbacks
     * waiting on that type's download. ModelDownloadTask creates an entry when it starts a
     * download and appends to an existing entry otherwise, and the notify methods remove it. All
     * of these steps hold the FaceModelManager class lock.
     */
    public static final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    /**
     * The list is removed under the lock but called outside it, so a callback that posts a new
     * task for the same type gets a fresh entry instead of joining the drained list. Waiters
     * always get the fixed result SUCCESS, and a type with no list is ignored.
     */
    public static void notifySuccess(String type) {
        List<APICallback> list;
        synchronized (FaceModelManager.class) {
            list = (List) pendingCallbacks.remove(type);
        }
        if (list != null) {
            for (APICallback apiCallback : list) {
                apiCallback.onSuccess("SUCCESS");
            }
        }
    }

    public static void notifyError(String type, String code, String source, String message) {
        List<APICallback> list;
        synchronized (FaceModelManager.class) {
            list = (List) pendingCallbacks.remove(type);
        }
        if (list != null) {
            for (APICallback apiCallback : list) {
                apiCallback.onError(code, source, message);
            }
        }
    }

    /**
     * 按需检查并下载模型
     * 根据配置检查需要的模型类型
     */
    public static void ensureModels(Context context, List faceUrls, List qualityUrls, List mouthUrls, boolean force, APICallback callback) {
        // Shared one-element slot: each branch writes the chosen type into it after the callback
        // exists, and ModelCheckCallback reads it when the download reports back.
        String[] typeHolder = new String[1];
        ModelCheckCallback modelCheckCallback = new ModelCheckCallback(typeHolder, callback, context, faceUrls, qualityUrls, mouthUrls, force);
        // Face step: it is skipped when the model is bundled as an asset or when a file in the
        // model directory has a CommonUtils.fileMd5 equal to the face key, which means hashing
        // each file.
        if (!hasAsset(context, "toyger.face.dat") && findModelFile(context, "fd4ddd72c85fd5fe2913be520df32ed0", false) == null) {
            typeHolder[0] = "FACE";
            HashMap faceParams = new HashMap();
            // Caller URLs are passed only when non-empty, and ModelDownloadTask puts them ahead of
            // its built-in addresses.
            if (faceUrls != null && faceUrls.size() > 0) {
                faceParams.put("fd4ddd72c85fd5fe2913be520df32ed0", faceUrls);
            }
            AppHelper.postToMain(new ModelDownloadTask(context, "FACE", force, faceParams, modelCheckCallback));
        } else {
            AndroidClientConfig androidClientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            // With a null config, mouth (and quality below) are checked only when force is true.
            if (((androidClientConfig != null && androidClientConfig.enableMouthLiveness()) || force)
                    && !hasAsset(context, "toyger.mouth.dat")
                    && findModelFile(context, "7285eadd525a120c8b462f859ab3d6c2", false) == null) {
                typeHolder[0] = "MOUTH";
                HashMap mouthParams = new HashMap();
                if (mouthUrls != null && mouthUrls.size() > 0) {
                    mouthParams.put("7285eadd525a120c8b462f859ab3d6c2", mouthUrls);
                }
                AppHelper.postToMain(new ModelDownloadTask(context, "MOUTH", force, mouthParams, modelCheckCallback));
            } else if (((androidClientConfig != null && androidClientConfig.enableQualityConfig()) || force)
                    && !hasAsset(context, "toyger.quality.dat")
                    && findModelFile(context, "e047462a83518c799c4082850d19c250", false) == null) {
                // typeHolder gets the quality key here, not a type name. ModelCheckCallback
                // compares only against RAW, so a success still re-runs ensureModels.
                typeHolder[0] = "e047462a83518c799c4082850d19c250";
                HashMap qualityParams = new HashMap();
                if (qualityUrls != null && qualityUrls.size() > 0) {
                    qualityParams.put("e047462a83518c799c4082850d19c250", qualityUrls);
                }
                AppHelper.postToMain(new ModelDownloadTask(context, "QUALITY", force, qualityParams, modelCheckCallback));
            } else {
                // Last step, the high model described by the LV_FACE_MODEL entry of
                // clientExtParams. Every path here ends in success, either directly or after a
                // download whose RAW error ModelCheckCallback also turns into success.
                if (androidClientConfig != null) {
                    JSONObject clientExtParams = androidClientConfig.clientExtParams;
                    if (clientExtParams != null && clientExtParams.containsKey("LV_FACE_MODEL")) {
                        try {
                            // This must be set before any onSuccess below, because any other value
                            // would make ModelCheckCallback re-run ensureModels and arrive here
                            // again rather than finish.
                            typeHolder[0] = "RAW";
                            Object modelValue = androidClientConfig.clientExtParams.get("LV_FACE_MODEL");
                            if (modelValue == null) {
                                modelCheckCallback.onSuccess("SUCCESS");
                                return;
                            }
                            // Calling toString and then parsing accepts the value whether it is
                            // stored as a JSON object or as JSON text; a result that is not an
                            // object throws and is caught below.
                            JSONObject modelConfig = (JSONObject) JSON.parse(modelValue.toString());
                            if (modelConfig.getBooleanValue("disable")) {
                                String modelDir = getModelDir(context);
                                if (!TextUtils.isEmpty(modelDir)) {
                                    AnalyticsHolder.deleteFiles(new File(modelDir), null, "_high");
                                }
                                modelCheckCallback.onSuccess("SUCCESS");
                                return;
                            }
                            // Example: urls [u1, null] with md5 m gives urls [u1] and a download
                            // saved as m_high. If every entry is null the list ends up empty, and
                            // the step finishes without downloading.
                            JSONArray urlArray = modelConfig.getJSONArray("urls");
                            if (urlArray != null && !urlArray.isEmpty()) {
                                ArrayList urls = new ArrayList();
                                for (Object item : urlArray) {
                                    if (item != null) {
                                        urls.add(item.toString());
                                    }
                                }
                                if (urls.isEmpty()) {
                                    modelCheckCallback.onSuccess("SUCCESS");
                                    return;
                                }
                                String md5 = modelConfig.getString("md5");
                                if (md5 != null && !md5.trim().isEmpty()) {
                                    HashMap rawParams = new HashMap();
                                    rawParams.put("urls", urls);
                                    rawParams.put("md5", md5);
                                    rawParams.put("fileName", md5 + "_high");
                                    // The existing file is matched by name only. A _high file
                                    // whose fileMd5 equals md5 is current and nothing is fetched;
                                    // otherwise the _high files are deleted first. With no _high
                                    // file present, the download starts directly.
                                    File highModelFile = findModelFile(context, null, true);
                                    if (highModelFile != null) {
                                        if (md5.equals(CommonUtils.fileMd5(highModelFile.getAbsolutePath()))) {
                                            modelCheckCallback.onSuccess("SUCCESS");
                                            return;
                                        }
                                        String modelDir = getModelDir(context);
                                        if (!TextUtils.isEmpty(modelDir)) {
                                            AnalyticsHolder.deleteFiles(new File(modelDir), null, "_high");
                                        }
                                    }
                                    AppHelper.postToMain(new ModelDownloadTask(context, "RAW", force, rawParams, modelCheckCallback));
                                    return;
                                }
                                modelCheckCallback.onSuccess("SUCCESS");
                                return;
                            }
                            modelCheckCallback.onSuccess("SUCCESS");
                            return;
                        } catch (Throwable error) {
                            RecordService.getInstance().recordException(error);
                            modelCheckCallback.onSuccess("SUCCESS");
                            return;
                        }
                    }
                }
                // No config or no LV_FACE_MODEL entry means there is nothing more to fetch, so the
                // caller gets success.
                typeHolder[0] = "RAW";
                modelCheckCallback.onSuccess("SUCCESS");
            }
        }
    }

    /**
     * Returns a file from the model directory, or null. highOnly limits the search to names ending
     * in _high. A null or empty md5 returns the first such file without hashing; otherwise it
     * returns the first file whose fileMd5 equals md5. A null md5 without highOnly returns null at
     * once. Files are checked in File.listFiles order, which is unspecified.
     */
    public static File findModelFile(Context context, String md5, boolean highOnly) {
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir) && (md5 != null || highOnly)) {
            File[] listFiles = new File(modelDir).listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    if (!highOnly || file.getName().endsWith("_high")) {
                        if (TextUtils.isEmpty(md5)) {
                            return file;
                        }
                        if (md5.equals(CommonUtils.fileMd5(file.getAbsolutePath()))) {
                            return file;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 清除所有模型文件
     * 包括人脸、嘴型、质量等所有模型
     */
    public static void cleanAllModels(Context context) {
        RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean");
        AppUtils.putStringPref("faceModelURL", null);
        AppUtils.putStringPref("mouthModelURL", null);
        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            // The names of files that could not be removed are logged as one event, and the call
            // does not fail.
            ArrayList failedList = AnalyticsHolder.deleteAllFiles(modelDir);
            if (failedList.size() > 0) {
                RecordService.getInstance().recordEvent(2, "modelDownload", "deleteFailList", Arrays.toString(failedList.toArray()));
            }
        }
    }

    /**
     * FACE and MOUTH also clear their URL preference, while QUALITY only deletes files. An empty
     * type and any other value, RAW included, clean everything.
     */
    public static void cleanModelType(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            cleanAllModels(context);
            return;
        }
        RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean", "type", type);
        switch (type) {
            case "FACE":
                AppUtils.putStringPref("faceModelURL", null);
                deleteModelFiles(context, "fd4ddd72c85fd5fe2913be520df32ed0");
                return;
            case "MOUTH":
                AppUtils.putStringPref("mouthModelURL", null);
                deleteModelFiles(context, "7285eadd525a120c8b462f859ab3d6c2");
                return;
            case "QUALITY":
                deleteModelFiles(context, "e047462a83518c799c4082850d19c250");
                return;
            default:
                cleanAllModels(context);
                return;
        }
    }

    public static void deleteModelFiles(Context context, String md5) {
        String modelDir = getModelDir(context);
        if (TextUtils.isEmpty(modelDir)) {
            return;
        }
        AnalyticsHolder.deleteFiles(new File(modelDir), md5, null);
    }

    /**
     * Builds the directory from the app files directory plus the segments dtf and model, and
     * creates it when absent. Returns null when the context or its files directory is null, which
     * the methods here check with TextUtils.isEmpty.
     */
    public static String getModelDir(Context context) {
        if (context == null) {
            return null;
        }
        File filesDir = context.getFilesDir();
        String absolutePath = filesDir != null ? filesDir.getAbsolutePath() : null;
        if (absolutePath != null) {
            String modelDir = HashUtil.appendAll(app.task.CommonUtils.newBuilderWith(absolutePath), File.separator, "dtf", File.separator, "model");
            File file = new File(modelDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return modelDir;
        }
        return null;
    }

    /**
     * True only if the asset opens as a file descriptor, which is closed at once. Any exception, a
     * null context included, gives false.
     */
    public static boolean hasAsset(Context context, String assetName) {
        boolean hasAsset = false;
        try {
            AssetFileDescriptor openFd = context.getAssets().openFd(assetName);
            if (openFd != null) {
                hasAsset = true;
                openFd.close();
            }
        } catch (Throwable ignored) {
            // ignore
        }
        return hasAsset;
    }
}
