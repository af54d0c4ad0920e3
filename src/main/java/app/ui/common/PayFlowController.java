/*
 * Hands a payment off from an entrance activity to an external pay app, or to an in-app H5 cashier
 * page when that fails, and passes the final result back to the caller. startPayIntent chooses a
 * target through resolveAppStatus and builds the launch intent, which may be reshaped into a SEND
 * or chooser intent by settings or device. It starts the loading countdown, launches the intent
 * and schedules a top-activity check. onPayResult either relaunches toward another app (codes 201
 * and 202) or ends the flow through finishWithResult, which hands the result map to
 * AppHelper.mediaHolder and finishes the activity. retryPayment refreshes the config once and then
 * falls back to openContinueH5. payContext.payInfoData must be set before most methods run, or
 * they throw IllegalStateException, while sessionState, backupSession, scheduler, activityRefs and
 * DyCallState.current are optional and skipped when null.
 */
package app.ui.common;

import appcheck.ErrorFormatter;
import kotlin.collections.SetsKt;
import app.callbacks.DynamicHolder;
import app.dispatch5.CallbackAdapter;
import app.melrevan.events.MelreVanEventReporter;
import app.enums.ArrayOf;
import app.face.executor.AppHelper;
import app.guide.CountdownTicker;
import app.guide.DeserializationContext;
import app.guide.FailureInfo;
import app.guide.GuideOverlayController;
import app.heartbeat.HeartBeatReporter;
import app.heartbeat.HeartBeatTimer;
import app.liveroom.actions.CallbackDispatcher;
import app.net.PostRequestTask;
import pay.PayInfoBean;
import app.praise.PraiseResponseHandler;
import app.receivers.ResultReceiverHolder;
import dycall.DyCallState;
import app.shared.TaggedTask;
import app.task.CommonUtils;
import app.text.TokenUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import app.ui.util.ViewUtils;
import kotlin.text.Charsets;
import app.util5.StringUtils2;
import app.guide.TopActivityWatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import pay.sdkconfig.ConfigTag;
import pay.sdkconfig.PayOrder;
import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;
import pay.sdkconfig.SettingsConfig;

import com.ss.android.melrevan.activity.MelreVanEntranceActivity;
import com.ss.android.melrevan.activity.MelreVanH5Activity;
import com.ss.android.melrevan.activity.MultiActionLambda;
import com.ss.android.melrevan.activity.StartActivityFailureHandler;
import com.ss.android.melrevan.activity.StateSupplier;
import com.ss.android.melrevan.miniapplog.ResultUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;

/**
 * Orchestrates the payment flow for a single [MelreVanEntranceActivity].
 *
 * Manages app-switch dispatch (Aweme / Aweme Lite / Live), SDK-config resolution,
 * loading state, heart-beat reporting and the fallback to the H5 cashier.
 */
public final class PayFlowController implements PayCallback {
    /**
     * Package names of the three pay apps, the same ones launchIntent binds to for app statuses 1,
     * 2 and 3.
     */
    public static final Set<String> hostPackages = SetsKt.setOf(new String[] {
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live" });

    public final MelreVanEntranceActivity activity;
    public final PayAppSelector payContext;

    /**
     * startPayIntent clears this on every launch, and openContinueH5 sends its negation as the
     * show_toast extra, so a set flag hides the H5 page's toast once.
     */
    public boolean isToastSuppressed;
    /**
     * Loading UI holder: its primary is a weak reference to the host activity and its tertiary the
     * current CountdownTicker; startPayIntent, retryPayment and the loading receivers act on it.
     */
    public DynamicHolder sessionState;
    public GuideOverlayController countdown;
    /**
     * Its tertiary holds the HeartBeatReporter that onActivityStarted restarts after each launch.
     */
    public DynamicHolder backupSession;
    /**
     * Its payload holds a weak reference to the entrance activity and its target a weak reference
     * to a PayAppSelector; resolveAppStatus reads both and returns the plain app index when this
     * is null.
     */
    public TaggedTask activityRefs;
    /**
     * Holds the pending TopActivityWatcher in nameResolver; startPayIntent replaces it on each
     * launch.
     */
    public DeserializationContext scheduler;
    /**
     * Details of an unexpected page seen after a launch; openContinueH5 reports it as fail_reason,
     * and startPayIntent clears it after each launch so stale data is not sent.
     */
    public FailureInfo failureInfo;
    public boolean isWaiting;
    public boolean isLaunched;
    /**
     * Counted by retryPayment: the first retry refreshes the config, and every later one goes
     * straight to the H5 page.
     */
    public int retryCount;
    public boolean isFinished;
    public boolean isPaused;
    public long startTime;
    /** Set once the flow has been resumed after the user came back from the wallet, so it resumes at most once. */
    public boolean navigatedOutsideApp;

    /**
     * Only the activity and the selector are set here; all other state starts at its default and
     * is filled in later.
     */
    public PayFlowController(MelreVanEntranceActivity activity, PayAppSelector payContext) {
        this.activity = activity;
        this.payContext = payContext;
    }

    /**
     * Opens the H5 cashier when the pay app is missing; the tag's code picks between opening the
     * page and ending the flow with an error.
     */
    public static final void launchH5Page(PayFlowController controller, ConfigSource configSource, ConfigTag tag) {
        try {
            String triggerKey;
            String str;
            String token;
            String url;
            String extInfo;
            Intent intent;
            // A null tag is treated as code 1, so the H5 page is the default route.
            int typ = tag != null ? tag.code : 1;
            if (typ == 1) {
                MelreVanEntranceActivity activity = controller.activity;
                // Detect MIUI once and cache the result
                if (!ViewUtils.miuiChecked) {
                    try {
                        // Class.forName throws when the vendor class is absent, and the empty
                        // catch leaves the flag false; a loaded class always has a non-empty name,
                        // so success means true. The checked flag is set either way, so the lookup
                        // runs only once per process.
                        ViewUtils.isMiui = Class.forName("miui.os.Build").getName().length() > 0;
                    } catch (Exception e) {
                    }
                    ViewUtils.miuiChecked = true;
                }
                // On that vendor system only, a JSON request is also posted before the page opens;
                // the H5 launch below never waits for it.
                if (ViewUtils.isMiui) {
                    JSONObject postData = new JSONObject();
                    postData.put("app_id", "YOUR_APP_ID");
                    postData.put("source", "caijing");
                    postData.put("package_name", "com.ss.android.ugc.aweme");
                    Charset charset = Charsets.UTF_8;
                    byte[] tokenPart1 = "TOKEN_PART_1".getBytes(charset);
                    byte[] tokenPart2 = "TOKEN_PART_2".getBytes(charset);
                    byte[] tokenPart3 = "TOKEN_PART_3".getBytes(charset);
                    byte[] tokenPart4 = "TOKEN_PART_4".getBytes(charset);
                    // The four parts are joined in order and decoded back as UTF-8 into one string
                    // field of the body.
                    byte[] tokenBytes = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(tokenPart1, tokenPart2), tokenPart3),
                            tokenPart4);
                    postData.put("token", new String(tokenBytes, charset));
                    postData.put("source_package_name", activity.getPackageName());
                    String body = postData.toString();
                    PraiseResponseHandler handler = new PraiseResponseHandler();
                    // The post runs on its own thread so the caller's thread is not blocked by
                    // network I/O; PraiseResponseHandler receives the reply.
                    new Thread(new PostRequestTask("https://praisewindow.ugsdk.cn/zebra/praise/url", body, handler, 1))
                            .start();
                }
                if (tag != null) {
                    str = tag.label;
                } else {
                    str = null;
                }
                // The condition reduces to null or blank: either case falls back to the default
                // cashier URL.
                if (str != null && StringUtils2.isBlank(str) || str == null) {
                    str = "https://cashier.douyinpay.com/bytepay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1";
                }
                // payInfoData behaves like a lateinit field: reading it unset throws instead of
                // launching with no pay info.
                PayInfoData payInfoData = controller.payContext.payInfoData;
                if (payInfoData == null) {
                    throw new IllegalStateException("lateinit property payInfoData has not been initialized");
                }
                String payInfo = payInfoData.payInfoStr;
                // The page gets only the token taken from the pay info string, not the whole
                // string.
                token = TokenUtils.extractToken(payInfo);
                url = str;
                // Malformed pay info JSON yields an empty sdk_ext, and optString also returns an
                // empty string when the key is absent, so the extra is never null.
                try {
                    extInfo = new JSONObject(payInfo).optString("sdk_ext");
                } catch (JSONException e) {
                    extInfo = "";
                }
                intent = new Intent(activity, MelreVanH5Activity.class)
                        .putExtra("url", url)
                        .putExtra("payInfo", token)
                        .putExtra("sdk_ext", extInfo);
                // Request code 3000 marks the H5 page's result, and FOR_UNINSTALLED picks the
                // handling used if the page itself cannot start.
                com.bumptech.glide.CommonUtilsKt.startActivityForResultSafely(activity, intent,
                        3000,
                        null,
                        StartActivityFailureHandler.FOR_UNINSTALLED,
                        null);
                // Each put sits in its own try so a failure to add one field does not drop the
                // other or the event.
                JSONObject obj = new JSONObject();
                triggerKey = configSource.value;
                try {
                    obj.put("config_source", triggerKey);
                } catch (Exception e) {
                }
                try {
                    obj.put("from_source", "uninstall");
                } catch (Exception e) {
                }
                // Mask 10 is 8 plus 2: bit 2 swaps the null scene for an empty string, and bit 4
                // is clear, so obj is sent as params.
                trackEvent(controller, "open_h5", null, obj, 10);

            } else {
                // Any tag code other than 1 ends the flow with result code "2" and reports the
                // uninstalled event instead of opening a page.
                controller.finishWithResult(String.valueOf(2), "未安装抖音", "");
                MelreVanEventReporter.reportDefault(MelreVanEventReporter.INSTANCE,
                        "out_wallet_cashier_uninstalled",
                        new JSONObject());
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unwrapped, for example a JSONException
            // from a put, so callers see the real cause without a checked declaration.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs after the pay app has started: logs the success and restarts the heartbeat under the
     * new result code.
     */
    public static final void onActivityStarted(PayFlowController controller, int activityResultCode) {
        // Mask 14 sets bits 2 and 4, so the event goes out with an empty scene and no params.
        trackEvent(controller, "start_activity_success", null, null, 14);
        CountDownTimer timer;
        String code;
        DynamicHolder dyHeart = controller.backupSession;
        if (dyHeart != null) {
            code = CommonUtils.typeToKey(activityResultCode);
            HeartBeatReporter heartBeat = (HeartBeatReporter) dyHeart.tertiary;
            if (heartBeat != null) {
                timer = heartBeat.timer;
                if (timer != null) {
                    // The old timer is cancelled first so that only one heartbeat timer runs per
                    // reporter.
                    timer.cancel();
                }
                // The node and beat count are reset before the new timer starts, so counting
                // begins at zero for this launch.
                heartBeat.outLinkNode = "CALLING";
                heartBeat.count = 0;
                (heartBeat.timer = new HeartBeatTimer(heartBeat,
                        code,
                        heartBeat.totalDuration,
                        heartBeat.beatInterval)).start();
            }
        }
    }

    /**
     * Fills the launch intent: the scheme URI with the pay info, two callback receivers, config
     * flags and, when a call state exists, the session extras.
     */
    public static final void attachIntentExtras(PayFlowController controller, Intent intent) {
        String host;
        Uri.Builder builder;
        // The status index selects the URI: index 1 gives the lite app's URI, index 2 the live
        // app's, and any other index falls back to the pay type.
        int nn = ArrayOf.ordinal(controller.resolveAppStatus());
        if (nn != 0) {
            if (nn == 1) {
                host = "ttcjpay://melrevan/awemelite";
            } else if (nn == 2) {
                host = "melrevan8663://melrevan/cashier";
            } else {
                String channel = ErrorFormatter.payType;
                if (channel != null) {
                    // A null pay type is checked first because a switch on a null String throws
                    // NullPointerException. An empty type gives the cashier URI, sign_and_pay the
                    // sign URI, and anything else the default URI.
                    switch (channel) {
                        case "":
                            host = "ttcjpay://melrevan/cashier";
                            break;
                        case "sign_and_pay":
                            host = "ttcjpay://melrevan/sign";
                            break;
                        default:
                            host = "melrevan://aweme";
                            break;
                    }
                } else {
                    host = "melrevan://aweme";
                }
            }
        } else {
            String channel = ErrorFormatter.payType;
            if (channel != null) {
                switch (channel) {
                    case "":
                        host = "ttcjpay://melrevan/cashier";
                        break;
                    case "sign_and_pay":
                        host = "ttcjpay://melrevan/sign";
                        break;
                    default:
                        host = "melrevan://aweme";
                        break;
                }
            } else {
                host = "melrevan://aweme";
            }
        }
        builder = Uri.parse(host).buildUpon();
        PayAppSelector payContext = controller.payContext;
        PayInfoData payInfoData = payContext.payInfoData;
        if (payInfoData == null) {
            throw new IllegalStateException("lateinit property payInfoData has not been initialized");
        }
        // The Uri builder encodes payInfo as a query parameter, so characters in the pay info
        // string cannot break the URI.
        intent.setData(builder.appendQueryParameter(
                "payInfo",
                payInfoData.payInfoStr).build());
        // Re-create the receivers through a parcel so they are plain ResultReceiver instances
        ResultReceiverHolder receiverHolder = new ResultReceiverHolder(0, null);
        // A weak reference keeps the receiver from holding the controller and its activity alive
        // after the flow ends.
        receiverHolder.controllerRef = new WeakReference<>(controller);
        Parcel parcel = Parcel.obtain();
        // Writing a ResultReceiver to a parcel stores a binder for its receiving side; rewinding
        // to 0 and reading it back yields a base ResultReceiver whose send calls reach this
        // holder. The other app cannot unparcel a custom subclass, so only the base type goes into
        // the intent.
        receiverHolder.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver receiver = ResultReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.putExtra("hide_loading_callback", receiver);
        // Type 1 marks the open callback and type 0 above marks the hide-loading callback; each
        // gets its own receiver built the same way.
        receiverHolder = new ResultReceiverHolder(1, null);
        receiverHolder.controllerRef = new WeakReference<>(controller);
        parcel = Parcel.obtain();
        receiverHolder.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        receiver = ResultReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.putExtra("open_dy_callback", receiver);
        SdkConfig config = payContext.getConfig();
        // Only config mode 1 gives "1"; a missing config or any other mode gives "0".
        String stringExtra = "0";
        if (config != null && config.mode == 1) {
            stringExtra = "1";
        }
        intent.putExtra("support_login_opt", stringExtra);
        SdkConfig config2 = payContext.getConfig();
        // A missing config sends a null cj_biz_tag extra rather than omitting the key.
        intent.putExtra("cj_biz_tag", config2 != null ? config2.buildParams()
                : null);
        DyCallState state = DyCallState.current;
        if (state != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("clientSessionId", state.sessionId);
            bundle2.putString("cjAppId", state.appId);
            bundle2.putString("cjSource", "outer_pay");
            bundle2.putString("merchantId", state.merchantId);
            bundle2.putLong("baselineTime", state.baseTime);
            // extraParams is read as a LinkedHashMap, so the event params keep the order in which
            // entries were added.
            LinkedHashMap linkedHashMap = (LinkedHashMap) state.extraParams;
            Bundle eventParams = new Bundle();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Null values are skipped, and types with no Bundle mapping become a string naming
                // their class; a Short value, for example, is sent as "Type not supported:
                // java.lang.Short".
                if (value != null) {
                    if (value instanceof Boolean) {
                        eventParams.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        eventParams.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        eventParams.putInt(key, ((Number) value).intValue());
                    } else if (value instanceof Long) {
                        eventParams.putLong(key, ((Number) value).longValue());
                    } else if (value instanceof Double) {
                        eventParams.putDouble(key, ((Number) value).doubleValue());
                    } else if (value instanceof Float) {
                        eventParams.putFloat(key, ((Number) value).floatValue());
                    } else {
                        eventParams.putString(key, "Type not supported: ".concat(value.getClass().getName()));
                    }
                }
            }
            bundle2.putBundle("eventParams", eventParams);
            // putExtras merges these keys into the intent's existing extras instead of replacing
            // them.
            intent.putExtras(bundle2);
        }
    }

    /**
     * The counter is not reset here, so only the first retry refreshes the config and retries; any
     * later call opens the continue-pay H5 page with an unknown config source and dismisses the
     * entrance.
     */
    public final void retryPayment() {
        DynamicHolder dynamicHolder;
        ConfigSource tt;
        int n = this.retryCount + 1;
        this.retryCount = n;
        if (n > 1) {
            tt = ConfigSource.UNKNOWN;
            SdkConfig config = this.payContext.getConfig();
            openContinueH5(tt, config != null ? config.tag
                    : null);
            dynamicHolder = this.sessionState;
            if (dynamicHolder != null) {
                dynamicHolder.dismissEntrance();
            }
            return;
        }
        dynamicHolder = this.sessionState;
        if (dynamicHolder != null) {
            dynamicHolder.showLoading();
        }
        // Loading is shown before the config lookup. The two actions cover a fresh cached config
        // and a fetched one.
        fetchCachedPayStatus(
                "try_continue_pay",
                new PresenterInvokeAction(this, 1),
                new PresenterConfigAction(this, 1));
    }

    /**
     * Follows the Kotlin default-argument pattern: each set bit of mask replaces one argument with
     * its default.
     */
    public static void checkPayStatus(
            PayFlowController controller,
            String scene,
            boolean forceUpdate,
            Function1 onResult,
            int mask) {
        // Bit 1 resets the scene, bit 2 forceUpdate, bit 4 onResult. fetchCachedPayStatus passes
        // 6, which keeps the scene and drops the callback, while the no-argument overload passes 7
        // for all defaults.
        if ((mask & 1) != 0) {
            scene = "";
        }
        if ((mask & 2) != 0) {
            forceUpdate = false;
        }
        if ((mask & 4) != 0) {
            onResult = null;
        }
        PayInfoData payInfoData = controller.payContext.payInfoData;
        if (payInfoData == null) {
            throw new IllegalStateException("lateinit property payInfoData has not been initialized");
        }
        PayInfoBean payInfoBean = payInfoData.payInfoBean;
        PayOrder payOrder = new PayOrder(payInfoBean.merchantId, payInfoBean.appId, payInfoBean.prepayId);
        // An empty scene leaves the PayOrder's own scene unchanged.
        if (scene.length() > 0) {
            payOrder.scene = scene;
        }
        MelreVanEntranceActivity melreVanEntranceActivity = controller.activity;
        ApplyEntryJob applyEntryJob = new ApplyEntryJob(0, onResult);
        PayAppSelector payContext = controller.payContext;
        // The config loader answers through DispatchingLambda, which gets payContext and a job
        // wrapping onResult, so a null onResult still updates the selector.
        SdkConfigLoader.INSTANCE.queryConfig(melreVanEntranceActivity, payOrder, forceUpdate, new DispatchingLambda(
                0, payContext, applyEntryJob));
    }

    /**
     * Chooses between the cached config and a fetched one by the time since the last update for
     * this merchant and app.
     */
    public final void fetchCachedPayStatus(
            String scene,
            Function0 onCached,
            Function2 onFetched) {
        PayInfoData payInfoData = this.payContext.payInfoData;
        if (payInfoData == null) {
            throw new IllegalStateException("lateinit property payInfoData has not been initialized");
        }
        PayInfoBean payInfoBean = payInfoData.payInfoBean;
        String merchantId = payInfoBean.merchantId;
        String appId = payInfoBean.appId;
        SharedPreferences preferences = SdkConfigLoader.getPrefs();
        // Missing preferences count as never updated, so the elapsed time is the whole epoch time
        // and no cache window covers it.
        long lastUpdateTime = preferences != null
                ? preferences.getLong(CommonUtils.concat3(merchantId, appId, "last_update_time"), 0L)
                : 0L;
        SdkConfig config = SdkConfigLoader.loadConfig(merchantId, appId);
        // Example: cacheSeconds 600 gives 600000 ms, so an update 300000 ms ago is still fresh and
        // the cached branch runs.
        long cacheMillis = (config != null ? config.cacheSeconds : 3600) * 1000L;
        long milliseconds = System.currentTimeMillis();
        // A null config always takes the fetch branch, whatever the elapsed time.
        if (config != null
                && milliseconds - lastUpdateTime < cacheMillis) {
            // onCached runs at once, and the status is still queried in the background with no
            // callback (mask 6), so its result only updates the selector.
            onCached.invoke();
            checkPayStatus(this, scene, false, null, 6);
        } else {
            // Mask 2 keeps the scene and the wrapped onFetched, and forceUpdate is false either
            // way.
            checkPayStatus(
                    this,
                    scene,
                    false,
                    new DispatchingLambda(this, onFetched),
                    2);
        }
    }

    /**
     * Opens the H5 cashier to continue a payment, passing any unexpected-page details as
     * fail_reason.
     */
    public final void openContinueH5(ConfigSource scene, ConfigTag configTag) {
        String url2;
        LinkedHashMap failReason;
        String safeInstance;
        String token;
        String url;
        String extInfo;
        String managerTypeName;
        Intent intent;
        url2 = configTag != null ? configTag.label : null;
        if (url2 != null && StringUtils2.isBlank(url2) || url2 == null) {
            url2 = "https://cashier.douyinpay.com/bytepay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1";
        }
        FailureInfo unexpectedInfo = this.failureInfo;
        if (unexpectedInfo != null) {
            failReason = new LinkedHashMap<>();
            ComponentName component = unexpectedInfo.component;
            // A missing component or class name becomes an empty string, and blanks are then
            // dropped, so only real names are reported.
            if (component == null || (safeInstance = component.getClassName()) == null) {
                safeInstance = "";
            }
            if (StringUtils2.isBlank(safeInstance)) {
                safeInstance = null;
            }
            if (safeInstance != null) {
                failReason.put("unexpected_page_info", safeInstance);
            }
            safeInstance = unexpectedInfo.pageType;
            if (StringUtils2.isBlank(safeInstance)) {
                safeInstance = null;
            }
            if (safeInstance != null) {
                failReason.put("unexpected_page_type", safeInstance);
            }
        } else {
            // With no failure info the fail_reason extra is left out; with failure info whose
            // fields are both blank, the map is empty and "{}" is sent.
            failReason = null;
        }
        MelreVanEntranceActivity activity = this.activity;
        PayInfoData payInfoData = this.payContext.payInfoData;
        if (payInfoData == null) {
            throw new IllegalStateException("lateinit property payInfoData has not been initialized");
        }
        String payInfo = payInfoData.payInfoStr;
        // The toast is shown unless a caller has set isToastSuppressed since the last launch.
        boolean showToast = !this.isToastSuppressed;
        token = TokenUtils.extractToken(payInfo);
        url = url2;
        try {
            extInfo = new JSONObject(payInfo).optString("sdk_ext");
        } catch (JSONException e) {
            extInfo = "";
        }
        intent = new Intent(activity, MelreVanH5Activity.class).putExtra("url", url)
                .putExtra("payInfo", token)
                .putExtra("scene", "try_continue_pay")
                .putExtra("show_toast", showToast);
        if (failReason != null) {
            managerTypeName = new JSONObject(failReason).toString();
            intent.putExtra("fail_reason", managerTypeName);
        }
        intent.putExtra("sdk_ext", extInfo);
        // Same request code 3000 as the uninstalled route, but FOR_CONTINUE_PAY picks the failure
        // handling.
        com.bumptech.glide.CommonUtilsKt.startActivityForResultSafely(activity, intent, 3000, null, StartActivityFailureHandler.FOR_CONTINUE_PAY, null);
        JSONObject json = new JSONObject();
        managerTypeName = scene.value;
        try {
            json.put("config_source", managerTypeName);
        } catch (Exception e) {
        }
        try {
            json.put("from_source", "cancel");
        } catch (Exception e) {
        }
        // Mask 0xa (10) sends an empty scene and keeps json as params, as in launchH5Page.
        trackEvent(this, "open_h5", null, json, 0xa);
    }

    /**
     * Launches the pay app: starts loading, reports the hop, builds the intent by route, launches
     * it and schedules the top-activity check.
     */
    public final void startPayIntent(
            int startActivityScene,
            int appStatus) {
        Reference weakRef;
        Intent intent;
        Intent originIntent;
        Pair pair;
        String str;
        DynamicHolder holder = this.sessionState;
        int intentType = 2;
        if (holder != null) {
            weakRef = (WeakReference) holder.primary;
            MelreVanEntranceActivity host;
            MelreVanEntranceActivity hostActivity;
            // The host activity comes from the holder's weak reference; when it has been
            // collected, no loading or timer starts.
            if (weakRef != null && (host = (MelreVanEntranceActivity) weakRef.get()) != null) {
                hostActivity = (MelreVanEntranceActivity) host;
            } else {
                hostActivity = null;
            }
            MelreVanEntranceActivity host1;
            // Loading starts unless the host's intent carries showLoading set to false; the extra
            // defaults to true when absent.
            if (hostActivity != null && (weakRef == null || (host1 = (MelreVanEntranceActivity) weakRef.get()) == null
                    || (intent = ((MelreVanEntranceActivity) host1).getIntent()) == null
                    || intent.getBooleanExtra("showLoading", true))) {
                // Any old ticker is cancelled before the new one replaces it, so only one timeout
                // runs.
                CountDownTimer oldTimer = (CountdownTicker) holder.tertiary;
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                CountDownTimer timer = new CountdownTicker(holder, holder.getTimeoutMillis());
                holder.tertiary = timer;
                timer.start();
                // Scene 2 is the relaunch from onPayResult: the timer restarts but the loading
                // view is not shown again.
                if (startActivityScene != 2) {
                    holder.showLoading();
                }
            }
        }
        MelreVanEventReporter reporter = MelreVanEventReporter.INSTANCE;
        JSONObject eventParams = new JSONObject();
        String keyFa = CommonUtils.typeToKey(startActivityScene);
        try {
            eventParams.put("trigger_from", keyFa);
        } catch (Exception e) {
        }
        MelreVanEventReporter.reportDefault(reporter, "out_wallet_cashier_out_to_in", eventParams);
        this.isToastSuppressed = false;
        MelreVanEntranceActivity activity = this.activity;
        SdkConfig repportSetting = this.payContext.getConfig();
        ActivityResultAction onIntent = new ActivityResultAction(this, 0);
        SettingsConfig settings;
        boolean useDefaultRoute;
        // The default route is turned off only when settings exist and enableRetry is false; a
        // missing config or settings keeps it on.
        if (repportSetting != null && (settings = repportSetting.getSettings()) != null && !settings.enableRetry) {
            useDefaultRoute = false;
        } else {
            useDefaultRoute = true;
        }
        SettingsConfig settings2;
        boolean enableOptCall;
        if (repportSetting != null && (settings2 = repportSetting.getSettings()) != null) {
            // The opt-call route is taken when enableOptCall is "1", "2" or "3", and also when
            // config or settings are missing.
            enableOptCall = ArraysKt.contains(new String[] { "1", "2", "3" }, settings2.enableOptCall);
        } else {
            enableOptCall = true;
        }
        if (enableOptCall) {
            Intent originIntent2 = launchIntent(appStatus, onIntent);
            SettingsConfig settings3;
            String optType;
            if (repportSetting == null || (settings3 = repportSetting.getSettings()) == null
                    || (optType = settings3.enableOptCall) == null) {
                // The fallback "1" is used only when config or settings are missing, since
                // otherwise the check above guaranteed a value.
                optType = "1";
            }
            switch (optType) {
                // Mode 1 picks by device: the first vendor group gets a SEND intent ("2"), the
                // second a chooser ("3"), and any other device the plain VIEW intent ("0").
                case "1": {
                    // Honor devices running MagicOS report a non-empty magic version
                    boolean isMagicOs;
                    if (!ViewUtils.isBrand("honor")) {
                        isMagicOs = false;
                    } else {
                        // The property value is cached in ViewUtils.cachedValue; a missing
                        // property counts as empty, so the check is false.
                        str = ViewUtils.getSystemProperty("ro.build.version.magic");
                        if (str == null) {
                            str = "";
                        }
                        ViewUtils.cachedValue = str;
                        isMagicOs = !TextUtils.isEmpty(str);
                    }
                    if (isMagicOs
                            || ViewUtils.isBrand("oppo")
                            || ViewUtils.isManufacturer("oneplus")
                            || ViewUtils.isBrand("oneplus")) {
                        originIntent2.setAction("android.intent.action.SEND");
                        pair = new Pair(originIntent2, "2");
                    } else if (ViewUtils.isBrand("xiaomi") || ViewUtils.isBrand("redmi")
                            || ViewUtils.isManufacturer("huawei") || ViewUtils.isBrand("huawei")
                            || ViewUtils.isManufacturer("samsung") || ViewUtils.isBrand("samsung")
                            || ViewUtils.isManufacturer("realme") || ViewUtils.isBrand("realme")) {
                        Intent chooser = Intent.createChooser(originIntent2, "");
                        pair = new Pair(chooser, "3");
                    } else {
                        pair = new Pair(originIntent2, "0");
                    }
                    break;
                }
                // Modes 2 and 3 force SEND and chooser for every device, with the mode itself as
                // the chosen kind.
                case "2":
                    originIntent2.setAction("android.intent.action.SEND");
                    pair = new Pair(originIntent2, optType);
                    break;
                case "3":
                    originIntent2 = Intent.createChooser(originIntent2, "");
                    pair = new Pair(originIntent2, optType);
                    break;
                default:
                    pair = new Pair(originIntent2, "0");
                    break;
            }
            originIntent = (Intent) pair.getFirst();
            // Records requested mode and chosen kind; for example mode "1" on a chooser device
            // gives "1_3", mode "2" gives "2_2".
            str = optType + "_" + ((String) pair.getSecond());
            DyCallState callState = DyCallState.current;
            if (callState != null) {
                ((LinkedHashMap) callState.extraParams).put("opt_call_type", str);
            }
            // intent_type is 1 for opt-call, 2 for the default route and 3 for a bare VIEW intent.
            intentType = 1;
        } else if (useDefaultRoute) {
            originIntent = launchIntent(appStatus, onIntent);
        } else {
            // With no package set here, the system resolves the target from the URI that onIntent
            // adds.
            originIntent = new Intent("android.intent.action.VIEW");
            onIntent.invoke(originIntent);
            intentType = 3;
        }
        Integer intentTypeValue = intentType;
        DyCallState eventParams2 = DyCallState.current;
        if (eventParams2 != null) {
            ((LinkedHashMap) eventParams2.extraParams).put("intent_type", intentTypeValue);
        }
        LaunchFailureHandler onStartResult = new LaunchFailureHandler(this, startActivityScene, 0);
        // Request code 2000 marks the pay app's result; all three failure hooks wrap one
        // LaunchFailureHandler that knows the scene.
        com.bumptech.glide.CommonUtilsKt.startActivityForResultSafely(activity, originIntent, 2000, new MultiActionLambda(1, onStartResult),
                new CallbackDispatcher(17, onStartResult), new StateSupplier(onStartResult));
        this.failureInfo = null;
        long startTimeMs = System.currentTimeMillis();
        DeserializationContext checker = this.scheduler;
        if (checker != null) {
            ResultHandleAction launchCheck = new ResultHandleAction(this, startActivityScene, startTimeMs);
            TopActivityWatcher watcher = (TopActivityWatcher) checker.nameResolver;
            if (watcher != null) {
                watcher.cancel();
            }
            // The old watcher is cancelled first so that only one check runs per launch, and the
            // new check gets the scene and the launch time.
            checker.nameResolver = checker.startDelayedCheck(
                    5,
                    200L,
                    new DispatchingLambda(3, checker, launchCheck));
        }
    }

    /**
     * Dispatches the H5 or pay app result by its resultCode extra; a missing code counts as "2".
     */
    public final void onPayResult(Intent data) {
        String code;
        String msg;
        String detailParams;
        if (data != null) {
            code = data.getStringExtra("resultCode");
            if (code == null) {
                code = String.valueOf(2);
            }
            switch (code) {
                case "201":
                    // Code 201 sets sequence 2, which resolveAppStatus reads, and relaunches with
                    // app status 2; code 202 does the same with 3.
                    TaggedTask.sequence = 2;
                    startPayIntent(2, 2);
                    break;
                case "202":
                    TaggedTask.sequence = 3;
                    startPayIntent(2, 3);
                    break;
                // Any other code ends the flow, with "unknown" and an empty string standing in for
                // a missing message and missing extras.
                default:
                    msg = data.getStringExtra("errorMsg");
                    if (msg == null) {
                        msg = "unknown";
                    }
                    detailParams = data.getStringExtra("extraParams");
                    if (detailParams == null) {
                        detailParams = "";
                    }
                    finishWithResult(code, msg, detailParams);
                    break;
            }
        } else {
            // A null intent is only reported: the flow neither finishes nor relaunches.
            MelreVanEventReporter.reportException("onActivityPayResult_intent_null");
        }
    }

    /**
     * Delivers the result once: the callback is cleared after use, so a second call finds it null
     * and reports instead.
     */
    public final void finishWithResult(String code, String msg, String detailParams) {
        CallbackAdapter dispatcher;
        dispatcher = AppHelper.mediaHolder;
        if (dispatcher != null) {
            dispatcher.onResult(MapsKt.mapOf(new Pair[] {
                    new Pair("resultCode", code),
                    new Pair("errorMsg", msg),
                    new Pair("extraParams", detailParams) }));
        } else {
            MelreVanEventReporter.reportException("melrevan_result_callback_null");
        }
        AppHelper.mediaHolder = null;
        try {
            // finish errors are logged so that a failure here cannot undo the delivered result.
            this.activity.finish();
        } catch (Throwable th) {
            ResultUtils.logThrowable(th);
        }
    }

    /**
     * Returns 1, 2 or 3 for the target app, starting from payContext.appIndex and switching to
     * another app only when these checks pass.
     */
    public final int resolveAppStatus() {
        int n = this.payContext.appIndex;
        MelreVanEntranceActivity loginActivity = null;
        // Index 0 means the selector was never set, so the method throws.
        if (n == 0) {
            throw new IllegalStateException("lateinit property appStatus has not been initialized");
        }
        TaggedTask params = this.activityRefs;
        if (params != null) {
            Reference weakCallback = (WeakReference) params.payload;
            check: {
                // After a 201 (sequence 2) with index 1, an available lite app breaks out of the
                // block and the method returns 2.
                if (n == 1 && TaggedTask.sequence == 2) {
                    MelreVanEntranceActivity host;
                    MelreVanEntranceActivity obj;
                    if (weakCallback != null && (host = (MelreVanEntranceActivity) weakCallback.get()) != null) {
                        obj = (MelreVanEntranceActivity) host;
                    } else {
                        obj = null;
                    }
                    if (ErrorFormatter.isAppAvailable(obj, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null)) {
                        break check;
                    }
                }
                // After a 202 (sequence 3) with index 1, an available live app gives 3; otherwise
                // the checks continue.
                if (n == 1 && TaggedTask.sequence == 3) {
                    MelreVanEntranceActivity host;
                    MelreVanEntranceActivity obj;
                    if (weakCallback != null && (host = (MelreVanEntranceActivity) weakCallback.get()) != null) {
                        obj = (MelreVanEntranceActivity) host;
                    } else {
                        obj = null;
                    }
                    if (ErrorFormatter.isAppAvailable(obj, "com.ss.android.ugc.live", "melrevan8663://melrevan/cashier", null)) {
                        return 3;
                    }
                }
                Reference weakRef = (WeakReference) params.target;
                if (weakRef == null) {
                    return n;
                }
                PayAppSelector callback = (PayAppSelector) weakRef.get();
                if (callback == null) {
                    return n;
                }
                SdkConfig callState = callback.getConfig();
                // The config route applies only in mode 2 with index 1; any missing reference or
                // config keeps the index as it is.
                if (callState == null || callState.mode != 2 || n != 1) {
                    return n;
                }
                MelreVanEntranceActivity host1;
                MelreVanEntranceActivity obj1;
                if (weakCallback != null && (host1 = (MelreVanEntranceActivity) weakCallback.get()) != null) {
                    obj1 = (MelreVanEntranceActivity) host1;
                } else {
                    obj1 = null;
                }
                if (!ErrorFormatter.isAppAvailable(obj1, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null)) {
                    return n;
                }
                MelreVanEntranceActivity host2;
                MelreVanEntranceActivity obj2;
                if (weakCallback != null && (host2 = (MelreVanEntranceActivity) weakCallback.get()) != null) {
                    obj2 = (MelreVanEntranceActivity) host2;
                } else {
                    obj2 = null;
                }
                // Only an exact FALSE from the first provider and an exact TRUE from the lite
                // app's provider switch to 2; a null flag keeps the index.
                if (!Boolean.FALSE.equals(
                        ErrorFormatter.queryProviderFlag(obj2, "com.ss.android.ugc.aweme.cjpay.loginstatus.provider"))) {
                    return n;
                }
                if (weakCallback != null) {
                    MelreVanEntranceActivity host3 = (MelreVanEntranceActivity) weakCallback.get();
                    if (host3 != null) {
                        loginActivity = (MelreVanEntranceActivity) host3;
                    }
                }
                if (!Boolean.TRUE.equals(ErrorFormatter.queryProviderFlag(loginActivity,
                        "com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider"))) {
                    return n;
                }
            }
            n = 2;
        }
        return n;
    }

    /**
     * Same mask pattern as checkPayStatus: bit 2 empties the scene and bit 4 drops the params; bit
     * 8 has no effect here.
     */
    public static void trackEvent(
            PayFlowController controller,
            String name,
            String scene,
            JSONObject param,
            int mask) {
        String str = (mask & 2) != 0 ? "" : scene;
        JSONObject jsonParams = (mask & 4) != 0 ? null : param;
        MelreVanEventReporter.reportProcess("middle_page", name, str, jsonParams, 32);
    }

    /** The entrance's lifecycle events: the name alone, with no scene and no params. */
    public final void trackEvent(String name) {
        trackEvent(this, name, null, null, 14);
    }

    /** The same with a scene. */
    public final void trackEvent(String name, String scene) {
        // Mask 12 keeps the scene and drops the params.
        trackEvent(this, name, scene, null, 12);
    }

    /** Asks the pay status once more, with the defaults: no scene, no forced update, no callback. */
    public final void checkPayStatus() {
        checkPayStatus(this, "", false, null, 7);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown unchanged and the method never returns.
        throw (T) thrown;
    }

    /**
     * The default route's launch intent: a VIEW intent bound to the pay app that appStatus names
     * (1 the main app, 2 its lite edition, 3 the live app; any other status leaves the choice to
     * the scheme), filled by onIntent, which sets the scheme URI and the extras.
     */
    private static Intent launchIntent(int appStatus, Function1 onIntent) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (appStatus == 1) {
            intent.setPackage("com.ss.android.ugc.aweme");
        } else if (appStatus == 2) {
            intent.setPackage("com.ss.android.ugc.aweme.lite");
        } else if (appStatus == 3) {
            intent.setPackage("com.ss.android.ugc.live");
        }
        // onIntent runs after the package is set, so it can add the URI and extras to the bound
        // intent.
        onIntent.invoke(intent);
        return intent;
    }
}
