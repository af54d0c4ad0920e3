/*
 * Hosts the loading screen of a face verification flow: it picks a loading theme, mounts a loading
 * fragment, checks the device once, and then sends the initialization request. onCreate builds a
 * FrameLayout root and attaches or creates the IDTLoadingFragment that every dialog and view
 * switch below goes through. onResume runs the environment check only once. On success, it calls
 * initDevice with an ApplyEntryJob callback. initToygerUi either loads a guide page into a
 * ToygerWebView or goes straight to the permission check, whose outcome reaches the shared handler
 * as message 909. Errors travel as message 903, and the static helpers take the activity as an
 * argument to prepare models, set up logging or check that required classes exist.
 */
package app.face.controller;

import app.ui.dispatch.AppUtils;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.widget.ToygerWebView;

import app.face.sdk.FaceVerifyManager;
import app.face.verify.MultiCallback;
import app.moment.comment.MomentUtils;
import app.ui.util.ViewUtils;
import ixnoza.ui.IxnoZaView;
import facemodel.FaceModelManager;
import facemodel.LaunchInfo;
import facemodel.StageRecorder;
import facemodel.ArtCanvas;
import app.face.config.ContextHolder;
import baseverify.DeviceChecker;
import baseverify.RequestParams;
import classcheck.ClassChecker;
import jsonutil.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every override in this class is final, so subclasses cannot change the lifecycle, back-press,
 * permission or wish/OCR answers defined here.
 */
public abstract class FaceLoadingActivity extends BaseActivity {
    /**
     * Every message this class sends is handled by the LoginStep callback bound to this activity:
     * 903 from sendErrorMessage, 909 once permissions are settled, and 916 from prepareModels. The
     * handler uses the looper of the thread that constructs the activity, and initToygerUi relies
     * on that to post itself back to the main thread.
     */
    public final Handler handler = new Handler(new LoginStep(this));
    /**
     * Set on the first onResume so the environment check and the initialization request run once
     * per activity instance, not on every resume.
     */
    public boolean envChecked = false;
    /**
     * Created only by initToygerUi when a guide URL is configured. When it is null, back press
     * goes straight to the exit dialog, onAuthClick has nothing to hide and onDestroy has nothing
     * to destroy.
     */
    public ToygerWebView webView;
    /**
     * Root view of the activity, given android.R.id.primary in onCreate; the fragment tag is built
     * from that id.
     */
    public FrameLayout container;
    /** The loading page's look, from ArtCanvas.config: a colour of its own, shown transparent,
     * a light status bar. */
    public boolean hasLoadingPageColor;
    public boolean transparentLoading;
    public boolean lightStatusBar;
    /**
     * Null when the fragment class does not implement IDTLoadingFragment or cannot be created;
     * onCreate then exits with Z7001, and most methods below check for null before use.
     */
    public IDTLoadingFragment loadingFragment;
    /**
     * When true, the next gain of window focus posts LoadingAction with 0 once and clears the
     * flag.
     */
    public boolean focusRetryPending = false;

    /**
     * The 916 message carries arg1 = 0. NFC document flows send it at once without touching
     * models. Other flows pass it along with three optional model lists to ensureModels.
     */
    public static void prepareModels(FaceLoadingActivity activity) {
        Message message = Message.obtain();
        message.arg1 = 0;
        message.what = 916;
        if (FaceVerifyManager.getInstance().isNfcDocument()) {
            activity.handler.sendMessage(message);
        } else {
            AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
            String forceDownload = null;
            // Models are wiped only when FORCE_MODEL_DOWNLOAD is present and differs from the
            // stored preference, and the new value is stored first. For example, with "a" stored
            // and "b" configured, "b" is saved and all models are cleaned; on the next run "b"
            // matches, so nothing is cleaned. The value is assigned inside the condition itself.
            if (!(config == null || config.clientExtParams == null || (forceDownload = config.clientExtParams.getString("FORCE_MODEL_DOWNLOAD")) == null || forceDownload.equals(AppUtils.getStringPref("FORCE_MODEL_DOWNLOAD", null)))) {
                AppUtils.putStringPref("FORCE_MODEL_DOWNLOAD", forceDownload);
                FaceModelManager.cleanAllModels(activity);
            }
            // Each list stays null when its key is missing or empty or its JSON fails to parse, so
            // ensureModels may receive null for any of the three. The client config is fetched
            // again for each key.
            List<String> faceModels = null;
            AndroidClientConfig config2 = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (!(config2 == null || config2.clientExtParams == null)) {
                String modelFiles = config2.clientExtParams.getString("MODEL_FILES");
                if (!TextUtils.isEmpty(modelFiles)) {
                    try {
                        // The key must hold a JSON array of strings; fastjson parses it into a raw
                        // ArrayList and does not check the element types.
                        faceModels = JSON.parseObject(modelFiles, ArrayList.class);
                    } catch (Throwable e) {
                        faceModels = null;
                    }
                }
            }
            List<String> qualityModels = null;
            AndroidClientConfig config3 = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (!(config3 == null || config3.clientExtParams == null)) {
                String qualityModelStr = config3.clientExtParams.getString("QUALITY_MODEL_FILES");
                if (!TextUtils.isEmpty(qualityModelStr)) {
                    try {
                        qualityModels = JSON.parseObject(qualityModelStr, ArrayList.class);
                    } catch (Throwable e) {
                        qualityModels = null;
                    }
                }
            }
            List<String> mouthModels = null;
            AndroidClientConfig config4 = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (!(config4 == null || config4.clientExtParams == null)) {
                String mouthModelStr = config4.clientExtParams.getString("MOUTH_MODEL_FILES");
                if (!TextUtils.isEmpty(mouthModelStr)) {
                    try {
                        mouthModels = JSON.parseObject(mouthModelStr, ArrayList.class);
                    } catch (Throwable e) {
                        mouthModels = null;
                    }
                }
            }
            // Here the 916 message is not sent directly; it is wrapped in MultiCallback together
            // with the activity and handed to ensureModels.
            FaceModelManager.ensureModels(activity, faceModels, qualityModels, mouthModels, false, new MultiCallback(1, activity, message));
        }
    }

    /**
     * A LOG_UPLOAD key in clientExtParams takes precedence, and coll.logUpload is used only when
     * that key is absent; only the value 1 turns on file logging. For example, a missing key with
     * coll.logUpload = 1 gives true, while LOG_UPLOAD = 0 gives false even if coll says 1.
     */
    public static void initLogEnv(FaceLoadingActivity activity) {
        try {
            AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
            boolean needFileLog = false;
            if (config != null && config.clientExtParams != null) {
                Integer logUpload = config.clientExtParams.getInteger("LOG_UPLOAD");
                Coll coll = config.getColl();
                if (logUpload == null && coll != null) {
                    logUpload = coll.logUpload;
                }
                if (logUpload != null && logUpload.intValue() == 1) {
                    needFileLog = true;
                }
            }
            // The static flag must be set before initLogEnv so that initialization sees the chosen
            // mode. Any failure here is recorded, not rethrown.
            RecordService.NEED_FILE_LOG = needFileLog;
            RecordService.getInstance().initLogEnv();
            String version = JsonUtils.fastjsonVersion();
            RecordService.getInstance().recordEvent(2, "fastjsonVersion", "version", version);
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
    }

    /**
     * Reaches BaseActivity's permission check through the private bridge, which skips the final
     * override below, so this path never calls onPermissionsGranted or sends 909 by itself.
     */
    public static boolean callBaseCheckPermissions(FaceLoadingActivity activity) {
        return activity.superCheckPermissionsAndStart();
    }

    /**
     * Verifies that the classes needed by the enabled features survived obfuscation; exits with an error code if not.
     */
    public static boolean checkProguard(FaceLoadingActivity activity) {
        boolean isSdkAction = FaceVerifyManager.getInstance().hasSdkAction();
        String toygerError = "";
        String errMsg;
        String code;
        // The missing-class list counts only when an SDK action exists. Otherwise the code
        // defaults to Z1056 with an empty message, and that alone never causes an exit, because
        // the exit requires a non-empty errMsg.
        if (isSdkAction && !TextUtils.isEmpty(ClassChecker.getMissingClasses())) {
            errMsg = "" + ClassChecker.getMissingClasses();
            code = "A4003";
        } else {
            code = "Z1056";
            errMsg = "";
        }
        boolean failed = false;
        // The wish classes are checked only when nothing has failed yet and a wish config is set.
        // The first class that fails to load stops the sequence, and its message becomes
        // wishError.
        if (TextUtils.isEmpty(errMsg) && FaceVerifyManager.getInstance().wishConfig != null) {
            String wishError;
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("com.veldavan");
                builder.append(".wish");
                builder.append(".api");
                builder.append(".WishResponse");
                Class.forName(builder.toString());
                builder.setLength(0);
                builder.append("com.veldavan");
                builder.append(".wish");
                builder.append(".ui");
                builder.append(".WishFragment");
                Class.forName(builder.toString());
                builder.setLength(0);
                Class.forName(builder.append("com.veldavan").append(".voice").append(".api").append(".IVoiceCallBack")
                        .toString());
                wishError = "";
            } catch (Throwable t) {
                wishError = t.getMessage();
            }
            if (!TextUtils.isEmpty(wishError)) {
                errMsg = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(errMsg, wishError);
                code = "A4005";
            }
        }
        // Each check group that fails appends its message and overwrites the code, so the final
        // code belongs to the last failing group. For example, if SDK classes are missing (A4003),
        // the wish check is skipped; if the algorithm classes are then also missing, the code
        // becomes A4001 and errMsg holds both messages.
        if (FaceVerifyManager.getInstance().isNfcDocument()) {
            StringBuilder builder = new StringBuilder();
            try {
                Class.forName("com.eidlink.idocr.sdk.EidLinkSE");
            } catch (ClassNotFoundException e) {
                builder.append(e.getMessage());
            }
            String nfcError = builder.toString();
            if (!TextUtils.isEmpty(nfcError)) {
                errMsg = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(errMsg, nfcError);
                code = "A4004";
            }
        } else {
            StringBuilder builder = new StringBuilder();
            try {
                builder.append("com.veldavan.toyger.");
                builder.append("base.");
                builder.append("algorithm.");
                builder.append("IToygerDelegate");
                Class.forName(builder.toString());
                builder.setLength(0);
                builder.append("com.veldavan.toyger.");
                builder.append("base.");
                builder.append("doc.");
                builder.append("ToygerDocAlgorithmConfig");
                Class.forName(builder.toString());
                builder.setLength(0);
                builder.append("com.veldavan.toyger.");
                builder.append("base.");
                builder.append("ToygerLogger");
                Class.forName(builder.toString());
                builder.setLength(0);
                builder.append("com.veldavan.toyger.");
                builder.append("base.");
                builder.append("ToygerLog");
                Class.forName(builder.toString());
                builder.setLength(0);
                Class.forName(builder.append("com.veldavan.toyger.").append("base.").append("face.")
                        .append("FaceBlobManager").toString());
            } catch (ClassNotFoundException e) {
                toygerError = e.getMessage();
            }
            if (!TextUtils.isEmpty(toygerError)) {
                errMsg = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(errMsg, toygerError);
                code = "A4001";
            }
        }
        // On failure, the event is recorded and exitWithCode finishes the activity and reports the
        // code. The method returns true, meaning the check failed.
        if (!TextUtils.isEmpty(errMsg)) {
            RecordService.getInstance().recordEvent(2, "proguardCheck", "classNotFoundException", errMsg);
            activity.exitWithCode(code);
            failed = true;
        }
        return failed;
    }

    @Override
    public final boolean checkPermissionsAndStart() {
        // onPermissionsGranted, and with it message 909, is triggered only when the base check
        // returns true; the base result is returned unchanged.
        boolean flag = super.checkPermissionsAndStart();
        if (flag) {
            onPermissionsGranted();
        }
        return flag;
    }

    @Override
    public final boolean isWishEnabled() {
        return FaceVerifyManager.getInstance().wishConfig != null;
    }

    @Override
    public final boolean isOcrUnavailable() {
        // NFC document flows never report OCR as unavailable. Otherwise OCR counts as available
        // only when an SDK action exists and the OCR facade class loads, so a flow without an SDK
        // action always returns true.
        boolean isNfc = FaceVerifyManager.getInstance().isNfcDocument();
        if (isNfc) {
            return false;
        }
        boolean available = false;
        if (FaceVerifyManager.getInstance().hasSdkAction()) {
            try {
                Class.forName("com.veldavan.face.ocr.verify.DTFOcrFacade");
                available = true;
            } catch (Throwable t) {
            }
        }
        return !available;
    }

    @Override
    public final void onPermissionsDenied(ArrayList<String> denied) {
        // The first denied permission picks the code: RECORD_AUDIO gives Z1030, anything else
        // gives Z1019, and showErrorDialog has a permission dialog for both. An empty list is
        // treated like a grant and sends 909.
        if (denied.size() > 0) {
            String code;
            if (Manifest.permission.RECORD_AUDIO.equals(denied.get(0))) {
                code = "Z1030";
            } else {
                code = "Z1019";
            }
            showErrorDialog(code, new PermissionDialogCallback(this, code));
        } else {
            handler.sendEmptyMessage(909);
        }
    }

    public final void onPermissionsGranted() {
        // Logs the platform SDK level together with the grant, then hands control to the handler
        // with 909.
        RecordService.getInstance().recordEvent(2, "androidPermssion", "status", "permissions already granted, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        handler.sendEmptyMessage(909);
    }

    /**
     * Must run on the main thread: from any other thread, it reposts itself as LoadingAction with
     * 1 and returns. toygerUIInited becomes true only when a guide URL is actually loaded;
     * otherwise the method falls through to the permission check at the end.
     */
    public final void initToygerUi() {
        boolean toygerUIInited = false;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new LoadingAction(this, 1));
            return;
        }
        String suitableType = "0";
        AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (config != null) {
            if (config.suitable != null) {
                if (config.suitable.containsKey("suitableType")) {
                    // A running screen reader forces the default suitable type
                    TextUtils.SimpleStringSplitter sp = new TextUtils.SimpleStringSplitter(':');
                    String value = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                    if (value != null) {
                        sp.setString(value);
                        while (true) {
                            if (sp.hasNext()) {
                                String s = sp.next();
                                if (s.contains("TalkBackService")) {
                                    suitableType = "0";
                                    break;
                                } else if (s.contains("ScreenReaderService")) {
                                    suitableType = "0";
                                    break;
                                }
                            } else {
                                suitableType = config.suitable.get("suitableType");
                                break;
                            }
                        }
                    } else {
                        suitableType = config.suitable.get("suitableType");
                    }
                } else {
                    suitableType = "0";
                }
                // The chosen type is stored before any guide-page work, and the fallback at the
                // end may later reset it.
                FaceVerifyManager.getInstance().setSuitableType(suitableType);
                if (!TextUtils.equals(suitableType, "0")) {
                    // For any type other than "0", the map is rewritten through its JSON text with
                    // plain substring replacement, so "voiceUrl" becomes "dtf" and "voiceSig"
                    // becomes "sigdtf" wherever they appear, in values as well as keys.
                    config.suitable = JSON.parseObject(JSON.toJSON(config.suitable).toString().replace("voiceUrl", "dtf").replace("voiceSig", "sigdtf"), HashMap.class);
                }
            }
            // The navigation page from solutionConfig wins, and androidClientConfig's page is used
            // only when that one is missing; onBackPressed repeats the same lookup.
            NavigatePage navi = null;
            Protocol protocol = FaceVerifyManager.getInstance().protocol;
            if (protocol != null) {
                ProtocolContent protocolContent = protocol.protocolContent;
                if (protocolContent != null) {
                    SolutionConfig solutionConfig = protocolContent.solutionConfig;
                    if (solutionConfig != null) {
                        navi = solutionConfig.navi;
                    }
                    if (navi == null) {
                        AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                        if (androidClientConfig != null) {
                            navi = androidClientConfig.getNavi();
                        }
                    }
                }
            }
            // The guide page is shown when navigation is enabled or rare-character UI is needed,
            // and only when its URL is non-empty.
            if (navi != null && (navi.isEnable() || navi.isNeedRareCharUi())) {
                String url = navi.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The web view is built only once. If construction throws, ENABLE_ENV_PRIORITY
                    // decides what happens next: "0" exits with Z1039, while any other value, or a
                    // missing key, behaves as if the user had tapped auth and proceeds to the
                    // permission check without a guide page.
                    if (this.loadingFragment != null && this.webView == null) {
                        ViewGroup container2 = this.loadingFragment.getAuthorizationViewContainer();
                        try {
                            this.webView = new ToygerWebView(this, null);
                            if (container2 != null) {
                                container2.addView(this.webView);
                                if (MomentUtils.commentEnabled && this.webView != null) {
                                    this.webView.resumeTimers();
                                }
                            }
                        } catch (Exception e) {
                            boolean priorityFlag = true;
                            AndroidClientConfig config2 = FaceVerifyManager.getInstance().getAndroidClientConfig();
                            if (config2 != null && config2.clientExtParams != null) {
                                String str = config2.clientExtParams.getString("ENABLE_ENV_PRIORITY");
                                if (!TextUtils.isEmpty(str)) {
                                    priorityFlag = !"0".equals(str);
                                }
                            }
                            RecordService instance = RecordService.getInstance();
                            String[] strArr = new String[4];
                            strArr[0] = "errMsg";
                            strArr[1] = RecordService.getStackTraceString(e);
                            strArr[2] = "ENABLE_ENV_PRIORITY";
                            // The event carries the full clientExtParams string, or an empty
                            // string when there is none.
                            strArr[3] = (config2 == null || config2.clientExtParamStr == null) ? "" : config2.clientExtParamStr;
                            instance.recordEvent(4, "initAuthWebviewError", strArr);
                            if (!priorityFlag) {
                                exitWithCode("Z1039");
                                return;
                            }
                            onAuthClick();
                            if (this.loadingFragment != null) {
                                this.loadingFragment.hideLoadingView();
                            }
                            checkPermissionsAndStart();
                            return;
                        }
                    }
                    this.loadingFragment.showAuthorizationView();
                    this.loadingFragment.hideLoadingView();
                    if (this.loadingFragment != null) {
                        ViewGroup container3 = this.loadingFragment.getAuthorizationViewContainer();
                        // Without a container or a web view, the method falls back to the loading
                        // view. Otherwise removeAllViews detaches the web view added above before
                        // re-adding it, because addView throws if the child still has a parent.
                        if (container3 == null || this.webView == null) {
                            this.loadingFragment.hideAuthorizationView();
                            this.loadingFragment.showLoadingView();
                        } else {
                            container3.removeAllViews();
                            container3.addView(this.webView);
                            // When the loading page had its own colour, the system bars are
                            // switched once: transparency follows reportEnabled, the status bar
                            // turns light, and clearing hasLoadingPageColor stops a repeat.
                            if (hasLoadingPageColor) {
                                transparentLoading = FaceVerifyManager.getInstance().reportEnabled;
                                lightStatusBar = true;
                                hasLoadingPageColor = false;
                                ViewUtils.setSystemBars(getWindow(), transparentLoading, lightStatusBar, hasLoadingPageColor);
                            }
                            this.loadingFragment.showAuthorizationView();
                            this.loadingFragment.hideLoadingView();
                        }
                    }
                    if (this.webView != null) {
                        if (navi.isNeedRareCharUi()) {
                            // This static flag also makes onResume resume web view timers.
                            MomentUtils.commentEnabled = true;
                        }
                        this.webView.setHandler(handler);
                        Uri.Builder ub = Uri.parse(url).buildUpon();
                        ub.appendQueryParameter("deviceType", "android").appendQueryParameter("suitableType", suitableType);
                        // Map the configured locale to the language code the guide page expects
                        String lan = FaceVerifyManager.getInstance().locale;
                        // Locale mapping, checked in order: null or "zh-hans" becomes "zh-CN",
                        // "en-US" becomes "en", "zh-TW" becomes "zh-Hant", "in" or "id-ID" becomes
                        // "id", and ja- and ko- locales become "ja" and "ko"; anything else, such
                        // as "fr-FR", passes through unchanged.
                        if (lan == null || "zh-hans".equalsIgnoreCase(lan)) {
                            lan = "zh-CN";
                        } else if (lan.startsWith("en-")) {
                            lan = "en";
                        } else if ("zh-HK".equals(lan) || "zh-TW".equals(lan) || "zh-hant".equals(lan)) {
                            lan = "zh-Hant";
                        } else if ("in".equals(lan) || lan.startsWith("id-")) {
                            lan = "id";
                        } else if (lan.startsWith("ja-")) {
                            lan = "ja";
                        } else if (lan.startsWith("ko-")) {
                            lan = "ko";
                        }
                        ub.appendQueryParameter("lan", lan);
                        // hideAgreement is YES when navigation is disabled, which means the page
                        // was opened only for rare-character UI. showSteps is added only when
                        // MomentUtils.permissionGranted is set.
                        ub.appendQueryParameter("version", "2.3.52")
                                .appendQueryParameter("rareCharacter", navi.isNeedRareCharUi() ? "YES" : "NO")
                                .appendQueryParameter("hideAgreement", !navi.isEnable() ? "YES" : "NO");
                        if (MomentUtils.permissionGranted) {
                            ub.appendQueryParameter("showSteps", "YES");
                        }
                        String startGuidUrl = ub.toString();
                        this.webView.loadUrl(startGuidUrl);
                        this.webView.setVisibility(View.VISIBLE);
                        toygerUIInited = true;
                        RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(navi.isEnable()), "url", startGuidUrl);
                    }
                }
            }
        }
        // With no guide page loaded, the permission check starts at once, and a stored suitable
        // type of "2" is reset to "0".
        if (!toygerUIInited) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", "false");
            checkPermissionsAndStart();
            if (TextUtils.equals("2", suitableType)) {
                FaceVerifyManager.getInstance().setSuitableType("0");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Inside the guide page, back press walks the web history until the current URL starts
        // with the navigation URL. At that point, or when the URL or the navigation page is
        // unknown, or when there is no web view, exit dialog type 2 is shown instead.
        if (this.webView != null) {
            String url = this.webView.getUrl();
            Protocol protocol = FaceVerifyManager.getInstance().protocol;
            NavigatePage navi = null;
            if (protocol != null) {
                ProtocolContent protocolContent = protocol.protocolContent;
                if (protocolContent != null) {
                    SolutionConfig solutionConfig = protocolContent.solutionConfig;
                    if (solutionConfig != null) {
                        navi = solutionConfig.navi;
                    }
                    if (navi == null) {
                        AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                        if (androidClientConfig != null) {
                            navi = androidClientConfig.getNavi();
                        }
                    }
                }
            }
            if (url == null || navi == null || url.startsWith(navi.getUrl())) {
                showExitDialog(2);
            } else {
                this.webView.goBack();
            }
        } else {
            showExitDialog(2);
        }
    }

    /**
     * type 0 gives pageId guidPageClose with code Z1009, type 2 gives homeBack with Z1008, and any
     * other value gives uiBack with Z1008. Without a fragment, no dialog is shown and Z1008 is
     * sent straight to the handler. Texts come from the wish resources when wishConfig is set, and
     * from custom keys otherwise.
     */
    public final void showExitDialog(int type) {
        String title2;
        String message2;
        String ok2;
        String cancel2;
        boolean isWish = FaceVerifyManager.getInstance().wishConfig != null;
        String pageId = "homeBack";
        String code = "Z1008";
        if (this.loadingFragment == null) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", "homeBack", "msg", "mLoadingFragment is null");
            sendErrorMessage("Z1008");
            return;
        }
        String titleName = "dialogExitTitle";
        int title3 = R.string.dtf_message_box_title_exit_tip;
        if (isWish) {
            title2 = ContextHolder.getLocalizedText(this, R.string.dtf_wish_dlg_exit_title, "wishExitAsk");
        } else {
            title2 = ContextHolder.getCustomText(title3, this, titleName);
        }
        String messageName = isWish ? "wishExitMsgAsk" : "dialogExitMsg";
        int message3 = R.string.dtf_message_box_message_exit_tip;
        if (isWish) {
            message2 = ContextHolder.getLocalizedText(this, R.string.dtf_wish_dlg_exit_msg, messageName);
        } else {
            message2 = ContextHolder.getCustomText(message3, this, messageName);
        }
        String okName = isWish ? "msgBoxExit" : "dialogExitConfirm";
        int ok3 = R.string.dtf_message_box_btn_ok_tip;
        if (isWish) {
            ok2 = ContextHolder.getLocalizedText(this, R.string.dtf_wish_dlg_exit, okName);
        } else {
            ok2 = ContextHolder.getCustomText(ok3, this, okName);
        }
        String cancelName = isWish ? "wishExitAsk" : "dialogExitCancel";
        int cancel3 = R.string.dtf_message_box_btn_cancel_tip;
        if (isWish) {
            cancel2 = ContextHolder.getLocalizedText(this, R.string.dtf_wish_dlg_exit_cancel, cancelName);
        } else {
            cancel2 = ContextHolder.getCustomText(cancel3, this, cancelName);
        }
        if (type != 0) {
            if (type != 2) {
                pageId = "uiBack";
            }
        } else {
            pageId = "guidPageClose";
            code = "Z1009";
        }
        // MemoryService is triggered with the computed code before the box appears. The box itself
        // always receives "Z1008", while ExitDialogCallback carries the page id and the computed
        // code.
        MemoryService.getInstance().trigger(code);
        this.loadingFragment.showMessageBox(title2, message2, ok2, cancel2, "Z1008", new ExitDialogCallback(this, pageId, code));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect. The transparent theme is
        // skipped on SDK 26 even when enabled, so transparentLoading stays false there, while the
        // fade transition below still follows enable alone.
        boolean enable = ArtCanvas.config.needTransparentLoading(this);
        hasLoadingPageColor = ArtCanvas.config.hasLoadingPageColor();
        lightStatusBar = ArtCanvas.config.isLightStatusBar();
        if (enable && Build.VERSION.SDK_INT != 26) {
            transparentLoading = true;
            setTheme(R.style.DtfToygerTransLoadingAppTheme);
            RecordService.getInstance().recordEvent(2, "loadingTheme", "isTransparent", String.valueOf(true));
        } else {
            setTheme(R.style.DtfToygerLoadingAppTheme);
            RecordService.getInstance().recordEvent(2, "loadingTheme", "isTransparent", String.valueOf(false));
        }
        super.onCreate(savedInstanceState);
        if (enable) {
            try {
                overridePendingTransition(R.anim.dtf_fade_in, R.anim.dtf_fade_out);
            } catch (Throwable t) {
                RecordService.getInstance().recordException(t);
            }
        }
        BaseActivity.launchInfo = LaunchInfo.get();
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onCreate");
        IDTLoadingFragment fragment = null;
        SgomInfoManager.updateSgomInfo(-940345500, null);
        this.container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(params);
        View v = this.container;
        // A fixed id gives a stable fragment tag of the form "ClassName:id", so after recreation
        // findFragmentByTag finds the existing fragment instead of adding a second one.
        v.setId(android.R.id.primary);
        this.container.setBackgroundColor(ArtCanvas.config.getLoadingPageColor(this, R.color.dtf_guide_loading_page_default));
        setContentView(this.container);
        setContentView(this.container);
        Fragment fra2 = null;
        if (this.container != null) {
            // fallbackClass, when set, replaces the default fragment class; newInstance needs a
            // public no-argument constructor and a Fragment subtype, and any failure is only
            // recorded.
            Class<?> loadingClass = FaceVerifyManager.getInstance().fallbackClass;
            int id = this.container.getId();
            if (loadingClass == null) {
                loadingClass = FaceLoadingFragment.class;
            }
            try {
                String tag = getClass().getSimpleName() + ":" + id;
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment2 = fragmentManager.findFragmentByTag(tag);
                fra2 = fragment2;
                if (fragment2 != null) {
                    // A reused fragment gets fresh intent arguments: they are merged into its
                    // bundle, or set as a new bundle when it has none. It is then re-attached
                    // instead of replaced.
                    if (fragment2.getArguments() == null) {
                        try {
                            fragment2.setArguments(buildFragmentArgs(getIntent()));
                        } catch (Exception e2) {
                            RecordService.getInstance().recordException(e2);
                        }
                    } else {
                        fragment2.getArguments().putAll(buildFragmentArgs(getIntent()));
                    }
                    transaction.attach(fragment2);
                } else {
                    Fragment frag = (Fragment) loadingClass.newInstance();
                    fra2 = frag;
                    frag.setArguments(buildFragmentArgs(getIntent()));
                    transaction.replace(id, frag, tag);
                }
                // commitAllowingStateLoss does not throw when the activity state has already been
                // saved.
                transaction.commitAllowingStateLoss();
            } catch (Exception e3) {
                RecordService.getInstance().recordException(e3);
            }
            // fra2 holds whichever fragment was found or created, even if a later step threw, and
            // it is used only if it implements IDTLoadingFragment.
            if (fra2 instanceof IDTLoadingFragment) {
                fragment = (IDTLoadingFragment) fra2;
            } else {
                RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Container Null");
        }
        this.loadingFragment = fragment;
        if (this.loadingFragment != null) {
            this.loadingFragment.onUILoadSuccess();
        } else {
            exitWithCode("Z7001");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(2, "lifeCircle", "FaceLoadingActivity", "onStart");
    }

    /**
     * Returns true once a dialog for a known code group is shown. It returns false, showing
     * nothing, when there is no fragment or the code is unknown, so the caller must handle that
     * case. Only the permission dialogs pass a cancel label, and a wish config switches Z1004,
     * Z1019 and Z1030 to wish texts.
     */
    public final boolean showErrorDialog(String code, IDTLoadingFragment.IMessageBoxCB callback) {
        if (this.loadingFragment == null) {
            return false;
        }
        if ("Z1025".equals(code) || "Z1011".equals(code) || "Z1012".equals(code) || "Z1028".equals(code) || "Z1040".equals(code) || "A1049".equals(code)) {
            this.loadingFragment.showMessageBox(ContextHolder.getCustomText(R.string.dtf_message_box_title_network, this, "dialogNetworkFailedTitle"), ContextHolder.getCustomText(R.string.dtf_message_box_message_network, this, "dialogNetworkFailedMsg"), ContextHolder.getCustomText(R.string.dtf_message_box_btn_ok_tip, this, "dialogNetworkFailedConfirm"), (String) null, code, callback);
            return true;
        } else if ("Z1002".equals(code) || "Z1021".equals(code) || "Z1018".equals(code) || "Z1004".equals(code) || "Z1003".equals(code)) {
            if (FaceVerifyManager.getInstance().wishConfig == null || !"Z1004".equals(code)) {
                this.loadingFragment.showMessageBox(ContextHolder.getCustomText(R.string.dtf_message_box_title_not_support, this, "dialogSupportFailedTitle"), ContextHolder.getCustomText(R.string.dtf_message_box_message_not_support, this, "dialogSupportFailedMsg"), ContextHolder.getCustomText(R.string.dtf_message_box_btn_ok_tip, this, "dialogSupportFailedConfirm"), (String) null, code, callback);
            } else {
                this.loadingFragment.showMessageBox(ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_title_sys_not_support, "wishSysFailedTitle"), ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_message_system_not_support, "wishSysFailedMsg"), ContextHolder.getLocalizedText(this, R.string.dtf_message_box_btn_ok_tip, "oKTip"), (String) null, code, callback);
            }
            return true;
        } else if ("Z1029".equals(code)) {
            this.loadingFragment.showMessageBox(ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_title_sys_not_support, "wishSysNotSupport"), ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_message_screen_not_support, "wishSysVersionNotSupport"), ContextHolder.getLocalizedText(this, R.string.dtf_message_box_btn_ok_tip, "oKTip"), (String) null, code, callback);
            return true;
        } else if ("Z1019".equals(code) || "Z1030".equals(code)) {
            if (FaceVerifyManager.getInstance().wishConfig != null) {
                this.loadingFragment.showMessageBox(ContextHolder.getLocalizedText(this, R.string.dtf_permission_warm_tip, "wishFailedTitle"), ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_message_permission_not_granted, "wishPermFailedMsg"), ContextHolder.getLocalizedText(this, R.string.dtf_permission_setting, "oKTip"), ContextHolder.getLocalizedText(this, R.string.dtf_permission_setting_refuse, ""), code, callback);
            } else {
                this.loadingFragment.showMessageBox(ContextHolder.getCustomText(R.string.dtf_permission_warm_tip, this, "dialogPermissionFailedTitle"), ContextHolder.getCustomText(R.string.dtf_camera_permission_open_hint, this, "dialogPermissionFailedMsg"), ContextHolder.getCustomText(R.string.dtf_permission_setting, this, "dialogPermissionFailedConfirm"), ContextHolder.getLocalizedText(this, R.string.dtf_permission_setting_refuse, ""), code, callback);
            }
            return true;
        } else if (!"Z1034".equals(code)) {
            return false;
        } else {
            this.loadingFragment.showMessageBox(ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_title_failed, "wishFailedTitle"), ContextHolder.getLocalizedText(this, R.string.dtf_wish_message_box_message_space_not_enough, "wishMemFailedMsg"), ContextHolder.getLocalizedText(this, R.string.dtf_message_box_btn_exit, "msgBoxExit"), (String) null, code, callback);
            return true;
        }
    }

    @Override
    public final void onDestroy() {
        // The web view's history is cleared and the view destroyed before the activity is torn
        // down.
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.destroy();
        }
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumeTimers resumes timers for all WebViews in the process, and it is called only while
        // rare-character UI has enabled it.
        if (MomentUtils.commentEnabled && this.webView != null) {
            this.webView.resumeTimers();
        }
        if (!this.envChecked) {
            this.envChecked = true;
            StageRecorder.record(1);
            if (this.loadingFragment != null) {
                this.loadingFragment.setCloseCallBack(new CloseCallback(this));
                this.loadingFragment.showLoadingView();
                // 1: supported, 2: system too old, 3: unsupported CPU ABI, 5: device check failed
                int ret2;
                // The ABI passes when it is a substring of the literal list. "arm64-v8a" passes;
                // "x86" fails and gives 3, which becomes Z1003. Any other substring, such as
                // "armeabi", also passes.
                if (!"arm64-v8a,armeabi-v7a,".contains(Build.CPU_ABI)) {
                    ret2 = 3;
                } else {
                    String sdk = Build.VERSION.SDK;
                    // An SDK level below 18 gives 2, and DeviceChecker returning -1 gives 5; the
                    // order means an unsupported ABI is reported before an old system.
                    if (sdk != null && Integer.parseInt(sdk) < 18) {
                        ret2 = 2;
                    } else if (DeviceChecker.check(1) == -1) {
                        ret2 = 5;
                    } else {
                        ret2 = 1;
                    }
                }
                if (1 == ret2) {
                    RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "success");
                    String zimId = FaceVerifyManager.getInstance().certifyId;
                    // Without a certify id, the activity finishes silently, with no error message.
                    if (zimId == null) {
                        finish();
                        return;
                    }
                    String metaInfo = "";
                    Intent intent = getIntent();
                    if (intent != null && intent.hasExtra("toyger_meta_info")) {
                        metaInfo = intent.getStringExtra("toyger_meta_info");
                    }
                    if (this.loadingFragment != null) {
                        this.loadingFragment.showLoadingView();
                    }
                    RecordService.getInstance().recordEvent(2, "startNetInit", "zimId", zimId, "meta", metaInfo);
                    // RequestParams stores the ApplyEntryJob callback under "callback", and that
                    // entry is read back and passed to initDevice. A device token is added only
                    // when it is non-empty, and lastErrorCode is set to "init" before the request
                    // starts.
                    Map<String, Object> params = RequestParams.build(zimId, metaInfo, new ApplyEntryJob(this, zimId));
                    String token = FaceVerifyManager.getInstance().getDeviceToken();
                    if (!TextUtils.isEmpty(token)) {
                        params.put("deviceToken", token);
                    }
                    RecordService.getInstance().flush(false);
                    FaceVerifyManager.getInstance().lastErrorCode = "init";
                    IxnoZaView.getInstance().initDevice(params, (APICallback) params.get("callback"));
                    return;
                }
                // Failure values map to error codes: 2 to Z1004, 5 to Z1018, 3 to Z1003, and
                // anything else to Z1000. Each is sent through the handler and followed by a
                // failed-check event.
                if (2 == ret2) {
                    sendErrorMessage("Z1004");
                } else if (5 == ret2) {
                    sendErrorMessage("Z1018");
                } else if (3 == ret2) {
                    sendErrorMessage("Z1003");
                } else {
                    sendErrorMessage("Z1000");
                }
                RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "false");
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.focusRetryPending && hasFocus) {
            handler.post(new LoadingAction(this, 0));
            this.focusRetryPending = false;
        }
    }

    /**
     * Asynchronous: the code is delivered later as message 903 with the code in obj, so the caller
     * keeps running after this returns.
     */
    public final void sendErrorMessage(String errCode) {
        Message msg = Message.obtain();
        msg.what = 903;
        msg.obj = errCode;
        handler.sendMessage(msg);
    }

    /**
     * The activity is finished before the error is reported to FaceVerifyManager along with the
     * exit.
     */
    public final void exitWithCode(String code) {
        RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "exit");
        finish();
        FaceVerifyManager.getInstance().sendErrorAndExit(code, null);
    }

    public final void onAuthClick() {
        // The guide web view is hidden only while some permissions are still missing, so the
        // permission prompts are not covered.
        if (this.webView != null && getMissingPermissions().size() > 0) {
            this.webView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(FaceVerifyManager.getInstance().getSuitableType(), "1")) {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth", "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth");
        }
    }

    /**
     * Copies the screen orientation and comeFrom extras only when they are non-empty. When
     * liveness_combinations exists, isEquipmentCheck is "true" or "false" depending on whether it
     * mentions EquipmentLiveness. With no intent and no algorithm config, the map is empty.
     */
    public final HashMap buildExtraParams() {
        Intent intent = getIntent();
        HashMap hashMap = new HashMap();
        if (intent != null) {
            String orientation = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(orientation)) {
                hashMap.put("ext_params_key_screen_orientation", orientation);
            }
            String s = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(s)) {
                hashMap.put("comeFrom", s);
            }
        }
        AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (!(config == null || config.getAlgorithm() == null)) {
            String str = config.getAlgorithm().getString("liveness_combinations");
            if (str != null) {
                hashMap.put("isEquipmentCheck", String.valueOf(str.contains("EquipmentLiveness")));
            }
        }
        return hashMap;
    }

    /**
     * Bridge that lets the static callBaseCheckPermissions reach BaseActivity's check instead of
     * this class's final override.
     */
    private boolean superCheckPermissionsAndStart() {
        return super.checkPermissionsAndStart();
    }
}
