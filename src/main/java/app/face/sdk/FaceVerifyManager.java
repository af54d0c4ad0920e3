/*
 * Process-wide state for one face verification: ids, context, the server Protocol and values
 * derived from it, timeouts, result fields and the config JSON sent with requests. Most getters
 * read through protocol, protocolContent and androidClientConfig. They return null, false or a
 * default when any link is missing, so setProtocol must run before they give real answers.
 * buildConfigJson adds the device guard token and camera capability flags to configJson, and
 * sendErrorAndExit reports a final error to facadeCallback on the main thread. Some values are
 * computed once and cached in fields, such as sessionId, livenessMode and the camera support
 * flags.
 */
package app.face.sdk;

import app.face.controller.ActivityStack;
import app.background.BackgroundTask;
import app.resource.ResourceManager;
import app.verify.VerifyManager;
import baseverify.CameraProbe;
import facemodel.FaceModelManager;
import facemodel.SessionIdGenerator;
import identifier.IdentifierClient;
import security.device.SecurityDeviceBridge;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.DTFacade$2;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 人脸验证管理器
 */
public final class  FaceVerifyManager {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    public static FaceVerifyManager instance;

    /**
     * Always an application context once set, filled by setContext or on demand by getContext.
     */
    public Context appContext;
    /**
     * Held weakly, so the context can be collected, after which getReferenceContext returns null.
     */
    public WeakReference contextRef;

    public String certifyId;
    public String sessionId;
    /** The locale the check is configured with (e.g. "en-GB"); null for Simplified Chinese. */
    public String locale;
    public String deviceToken;
    public String certifyType;
    /**
     * Null until buildConfigJson probes the camera. The probe runs again while either of these two
     * fields stays null.
     */
    public String zoomSupport = null;
    public String whiteBalanceSupport = null;

    public final VerifyManager cacheQueue = new VerifyManager(13);

    public IdentifierClient faceRecognizer;
    public int connectTimeout = 20;
    public int readTimeout = 20;
    public boolean initialized;
    public boolean enableUpload = true;
    /**
     * Guards getContext's missing-context error so that it is sent at most once.
     */
    public final AtomicBoolean initLock = new AtomicBoolean(false);
    public Class livenessClass;
    public Class resultClass;
    public Protocol protocol;
    public NetworkEnv networkEnv;
    public JSONObject bizParams;
    public DTFacade$2 facadeCallback;
    public boolean verifyStarted;
    public IDTUIListener listener;
    public ResourceManager resourceManager;
    public String clientVersion;
    public OSSConfig ossConfig;
    public WishConfig wishConfig;
    public boolean debugMode;
    public int cameraId;
    public boolean hasRetried = false;
    public boolean isDegraded = false;
    public final HashMap extraParams = new HashMap<>();
    public boolean reportEnabled = false;
    /**
     * -1 means not yet worked out; isNearFarLiveness caches 0 or 1 here.
     */
    public int livenessMode = -1;
    public String lastResult = "";
    /**
     * Reset to -1 whenever a new protocol is set.
     */
    public long startTime = -1;
    /** The OSS upload's signature expiry in seconds, -1 until worked out (media2.MediaUtils.generatePresignedUrl). */
    public long ossExpireTime = -1;
    // The name and number the rare-character page took; the verify step sends them once and clears them.
    public String certName = "";
    public String certNo = "";
    public Class degradeClass;
    public Class fallbackClass;
    public String ossBucket;
    public String ossPath;
    /**
     * Volatile so readers see the latest JSON; buildConfigJson writes it under synchronized(this).
     */
    public volatile String configJson;
    public boolean isNfc = false;
    public String lastErrorCode = "";
    public String resultMessage = "";
    public String faceScore = "0";
    public String eyeScore = "0";
    public String mouthScore = "0";
    public long elapsedTime = 0;
    public String resultCode = "";
    public String transactionId;
    public boolean isSimpleFlow = false;

    public static FaceVerifyManager getInstance() {
        if (instance == null) {
            synchronized (FaceVerifyManager.class) {
                if (instance == null) {
                    instance = new FaceVerifyManager();
                }
            }
        }
        return instance;
    }

    public final void sendErrorAndExit(String errCode, String errMsg) {
        if ("".equals(errCode)) {
            FaceModelManager.cleanModelType(getInstance().getContext(), "FACE");
        } else if ("".equals(errCode)) {
            FaceModelManager.cleanModelType(getInstance().getContext(), "MOUTH");
        }
        // The error code is logged. When file logging is off, the log buffer is flushed at once so
        // the record is kept before exit.
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errCode);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        // Off the main thread, the report is posted to the main looper as a BackgroundTask. On the
        // main thread, facadeCallback is called directly, and nothing is sent if that callback is
        // null.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, errCode, errMsg, 2));
        } else if (facadeCallback != null) {
            facadeCallback.sendResAndExit(errCode, errMsg);
        }
    }

    public final boolean checkExpired(long duration, String certId, String actionName) {
        boolean expired = false;
        // A null or empty id never counts as expired. Any other id that differs from certifyId,
        // ignoring case, is logged with its action name and duration and returns true.
        if (!TextUtils.isEmpty(certId) && !certId.equalsIgnoreCase(certifyId)) {
            RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", certId, "actionName", actionName, "cost", String.valueOf(duration), "errMsg", TextUtils.isEmpty(null) ? "NULL" : null);
            expired = true;
        }
        return expired;
    }

    /**
     * 获取当前android端配置
     * @return com.veldavan.face.config.AndroidClientConfig
     */
    public final AndroidClientConfig getAndroidClientConfig() {
        // Null when no protocol has been set or the protocol carries no content.
        Protocol protocol = this.protocol;
        if (protocol == null) {
            return null;
        }
        ProtocolContent prc = protocol.protocolContent;
        if (prc == null) {
            return null;
        }
        return prc.androidClientConfig;
    }

    public final ProtocolContent getProtocolContent() {
        Protocol protocol = this.protocol;
        if (protocol == null) {
            return null;
        }
        return protocol.protocolContent;
    }

    public final Context getContext() {
        // With no context set, the top activity's application context is taken. This
        // missing-context case goes to sendErrorAndExit only the first time, because initLock
        // flips once.
        if (appContext == null) {
            setContext(ActivityStack.INSTANCE.topActivity());
            if (!initLock.getAndSet(true)) {
                sendErrorAndExit("", null);
            }
        }
        return appContext;
    }

    /**
     * 获取sessionId
     * @return java.lang.String
     */
    public final String getSessionId() {
        if (sessionId == null) {
            // Generated once and reused, so later calls return the same id.
            sessionId = SessionIdGenerator.generate();
        }
        return sessionId;
    }

    public final String getDeviceToken() {
        String deviceToken = "";
        String certId = certifyId;
        SgomInfoManager.IReport iReport = SgomInfoManager.sReportCrash;
        Class cls = SecurityDeviceBridge.deviceClass;
        Object dev = SecurityDeviceBridge.instance;
        try {
            // The security device is reached by reflection. Its getDeviceToken(String) is called
            // with certifyId, or an empty string in place of null, and the public fields code and
            // token are read from the returned object.
            if (cls != null && dev != null) {
                Method getTokenMethod = cls.getMethod("getDeviceToken", String.class);
                if (certId == null) {
                    certId = "";
                }
                Object result = getTokenMethod.invoke(dev, certId);
                if (result != null) {
                    Class<?> resultClass = result.getClass();
                    int code = (Integer) resultClass.getField("code").get(result);
                    String token = String.valueOf(resultClass.getField("token").get(result));
                    if (10000 != code && token.isEmpty()) {
                        deviceToken = "";
                    } else {
                        deviceToken = token;
                    }
                    // Each outcome is reported through the SgomInfoManager crash reporter when one
                    // is set, including a null result and any thrown error.
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "", null, "code", String.valueOf(code), "deviceToken", token);
                    }
                } else if (iReport != null) {
                    iReport.onReport("securityDevcie", "", null, "getDeviceTokenError", "Security token is null.");
                }
            }
        } catch (Throwable t) {
            if (iReport != null) {
                iReport.onReport("securityDevcie", "getDeviceTokenError", t);
            }
        }
        // An empty token leaves the previously stored deviceToken in place, so a failed lookup
        // returns the last good value.
        if (!deviceToken.isEmpty()) {
            this.deviceToken = deviceToken;
        }
        return this.deviceToken;
    }

    public final String buildConfigJson() {
        // Fetched first so the token is stored on this manager even when configJson is empty and
        // nothing is merged.
        String deviceToken = getDeviceToken();
        String baseInfo = configJson;
        // First pass: merge the guard token into the stored JSON and write it back. A parse
        // failure is logged and the old JSON is kept.
        if (!TextUtils.isEmpty(baseInfo)) {
            try {
                JSONObject config = JSON.parseObject(baseInfo);
                config.put("guardToken", deviceToken);
                baseInfo = config.toJSONString();
                synchronized (this) {
                    configJson = baseInfo;
                }
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
        // Second pass: reparse the updated JSON to add the camera flags.
        String baseInfo2 = configJson;
        if (!TextUtils.isEmpty(baseInfo2)) {
            try {
                JSONObject config2 = JSON.parseObject(baseInfo2);
                if (config2 == null) {
                    return configJson;
                }
                // The camera is opened only while a flag is unknown. recordSupport gets its
                // parameters, and the camera is released whether or not reading them threw.
                if (zoomSupport == null || whiteBalanceSupport == null) {
                    CameraProbe caps = CameraProbe.getInstance();
                    int resolved = CameraProbe.findCameraId(1);
                    // A camera id of -1 from findCameraId is replaced by 1 before opening.
                    if (resolved == -1) {
                        resolved = 1;
                    }
                    if (resolved == -1) {
                        FaceVerifyManager.getInstance().zoomSupport = "";
                        FaceVerifyManager.getInstance().whiteBalanceSupport = "";
                    } else {
                        Camera camera = null;
                        try {
                            camera = Camera.open(resolved);
                            if (camera != null) {
                                caps.recordSupport(camera.getParameters());
                            }
                        } catch (Throwable ignored) {
                            // 相机不可用或读取参数失败时不影响配置生成
                        }
                        if (camera != null) {
                            camera.release();
                        }
                    }
                }
                // Whatever the fields hold after the probe is written, with empty strings in place
                // of null.
                String zoom = zoomSupport;
                if (zoom != null) {
                    config2.put("zoomSupport", zoom);
                } else {
                    config2.put("zoomSupport", "");
                }
                String whiteBalance = whiteBalanceSupport;
                if (whiteBalance != null) {
                    config2.put("whiteBalanceSupport", whiteBalance);
                } else {
                    config2.put("whiteBalanceSupport", "");
                }
                String baseInfo4 = config2.toJSONString();
                if (baseInfo4 != null) {
                    synchronized (this) {
                        configJson = baseInfo4;
                    }
                }
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
        // Returns the latest stored JSON. This is the unchanged input when parsing failed or
        // configJson was empty.
        return configJson;
    }

    public final OSSConfig getOssConfig() {
        // A value already in the field wins. Otherwise the protocol's OSS config is returned
        // without being stored here, though its bucket name is kept in ossBucket.
        if (this.ossConfig != null) {
            return this.ossConfig;
        }
        Protocol protocol2 = this.protocol;
        OSSConfig ossConfig = null;
        if (protocol2 != null) {
            ProtocolContent protocolContent = protocol2.protocolContent;
            if (protocolContent != null) {
                ossConfig = protocolContent.dtOSSConfig;
            }
        }
        OSSConfig result = ossConfig;
        if (result != null) {
            this.ossBucket = result.BucketName;
        }
        return result;
    }

    public final Context getReferenceContext() {
        Reference reference = this.contextRef;
        return reference != null ? (Context) reference.get() : null;
    }

    public final String getSuitableType() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null && config.suitable != null && config.suitable.containsKey("suitableType")) {
            return config.suitable.get("suitableType");
        }
        // "0" is the default when there is no client config or no suitableType entry.
        return "0";
    }

    public final String getCertifyId() {
        return certifyId;
    }

    public final boolean isResultEmpty() {
        return resultCode.equals("");
    }

    public final boolean isSimpleUi() {
        AndroidClientConfig config = getAndroidClientConfig();
        // Simple UI means the client config's ui value is 993.
        if (config == null || config.getUi() != 993) {
            return false;
        }
        return true;
    }

    public final boolean isNfcDocument() {
        Protocol protocol = this.protocol;
        if (protocol == null) {
            return false;
        }
        ProtocolContent protocolContent = protocol.protocolContent;
        if (protocolContent == null) {
            return false;
        }
        AndroidDocConfig docConfig = protocolContent.docConfig;
        // True only when the document collection's opType is exactly "NFC"; any missing link gives
        // false.
        if (docConfig == null || docConfig.getColl() == null || !"NFC".equals(this.protocol.protocolContent.docConfig.getColl().opType)) {
            return false;
        }
        return true;
    }

    public final boolean isNearFarLiveness() {
        int i = livenessMode;
        // When there is no client config or algorithm block, livenessMode stays -1 and the check
        // runs again on the next call. Once it is set to 0 or 1 it is not recomputed, and
        // setProtocol does not reset it.
        if (i == -1) {
            FaceVerifyManager faceVerifyManager = getInstance();
            AndroidClientConfig aPConfig = faceVerifyManager.getAndroidClientConfig();
            if (aPConfig != null) {
                JSONObject algorithm = aPConfig.getAlgorithm();
                if (algorithm != null) {
                    JSONArray livenessCombin = algorithm.getJSONArray("liveness_combination");
                    if (livenessCombin == null || !livenessCombin.contains("NearFarLiveness")) {
                        livenessMode = 0;
                    } else {
                        livenessMode = 1;
                    }
                }
            }
        }
        if (livenessMode == 1) {
            return true;
        }
        return false;
    }

    public final boolean hasSdkAction() {
        AndroidClientConfig aPConfig = getAndroidClientConfig();
        if (aPConfig == null) {
            return false;
        }
        ArrayList mSDKActions = aPConfig.getSdkActionList();
        // Returns true on the first action whose name matches, ignoring case; an empty or missing
        // list gives false.
        if (mSDKActions != null && mSDKActions.size() > 0) {
            Iterator it = mSDKActions.iterator();
            while (it.hasNext()) {
                if ("".equalsIgnoreCase(((SDKAction) it.next()).actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setProtocol(Protocol protocol) {
        startTime = -1;
        this.protocol = protocol;
        if (protocol != null) {
            ProtocolContent protocolContent = protocol.protocolContent;
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                // The client config's token is preferred. When it is absent or empty, the
                // content-level token is copied to FaceDataFrameInfo.info_cache instead.
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
                } else {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
                }
            }
        }
        AndroidClientConfig androidClientConfig2 = getAndroidClientConfig();
        if (androidClientConfig2 == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
            return;
        }
        JSONObject simpleFlags = androidClientConfig2.getSimpleFlags();
        // Simple-flag detection is turned off only when simpleFlags has an "enable" key set to
        // false. No config, no flags or no key all leave it on.
        if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
            SgomInfoManager.setSimpleFlagsDetect(false);
        } else {
            SgomInfoManager.setSimpleFlagsDetect(true);
        }
    }

    public final void setContext(Context context) {
        // Only the first non-null context is kept, stored as its application context, so later
        // calls are ignored.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public final void setSuitableType(String suitableType) {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            // Writes into the current config's suitable map, which is what getSuitableType reads
            // back.
            config.suitable.put("suitableType", suitableType);
        }
    }

    public final void setLivenessClass(Class livenessClass) {
        this.livenessClass = livenessClass;
    }

    public final void setResultClass(Class resultClass) {
        this.resultClass = resultClass;
    }

}
