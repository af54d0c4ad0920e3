/*
 * Serves two separate flows through one set of loosely typed fields, and the constructor used
 * picks the flow. The Context constructor sets up room-overlay mode: attachOverlay hides the room
 * panels, lays a TreasureRoomOverlay over the room ConstraintLayout and puts a TreasureWebView
 * inside it. checkLayoutState then decides whether the panel may stay, and dismiss tears both
 * down. The Activity constructor sets up payment mode: it builds a PayInfoBean from the plugin
 * params, and pay() builds a DyCallState, reports entry, blocks repeated launches and otherwise
 * starts MelreVanEntranceActivity. Each mode's methods cast fields to the types that mode's
 * constructor stored.
 */
package app.game.room;


import com.callanex.uikit.livekit.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks2.ReadyState;
import app.callbacks2.SeatState;
import app.dispatch5.CallbackAdapter;
import app.melrevan.events.MelreVanEventReporter;
import app.face.executor.AppHelper;
import app.liveroom.actions.CallbackDispatcher;
import app.misc.AppUtil;
import app.report.StatUtils;
import app.tasks.TaskRunner;
import app.voice.util.AppUtils;
import com.ss.android.melrevan.activity.MelreVanEntranceActivity;
import com.ss.android.melrevan.api.IMelreVanResultCallback;
import com.brinobex.voice.core.common.AppToast;
import errors.ErrorFormatter;
import gift.playback.LayoutChangeDispatcher;
import pay.sdkconfig.PayOrder;
import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;
import pay.PayInfoBean;
import dycall.DyCallState;
import app.style.StyleConfig;
import app.room.RoomManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import androidx.core.view.ViewCompat;
import kotlin.Pair;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

public final class RoomPayController {
    /**
     * Room mode: the Context used for system services and for the web view. Payment mode: the
     * PayInfoBean built from the plugin params.
     */
    public final Object payContext;
    /**
     * Room mode: a CoroutineScope on a new Job and the immediate main dispatcher, handed to each
     * TreasureWebView. Payment mode: a CallbackAdapter that pay() either answers directly or
     * stores in AppHelper.mediaHolder.
     */
    public final Object resultCallback;
    /**
     * Room mode: the TreasureWebView while the panel is open, else null, and attachOverlay uses it
     * as its already-open check. Payment mode: the caller's Activity, which may be null.
     */
    public KeyEvent.Callback overlay;
    /**
     * Room mode: the LayoutChangeDispatcher registered on the room layout while the panel is open.
     * Payment mode: the caller's IMelreVanResultCallback.
     */
    public final Object layoutListener;
    /**
     * Passed to the web view's setShown in room mode and sent as the showLoading intent extra in
     * payment mode; the room constructor sets it to true.
     */
    public boolean showLoading;
    /**
     * Payment mode: the sandbox flag forwarded into PayParams. Room mode: only read and written
     * through the enabling-treasure accessors.
     */
    public boolean sandbox;

    /**
     * Room mode: the room id String. Payment mode: replaced by the DyCallState that pay() builds.
     */
    public Object roomKey;
    /**
     * Room mode: the active TreasureRoomOverlay, or null. Payment mode: the plugin parameter map.
     */
    public Object layoutHolder;
    /**
     * Room mode: the room ConstraintLayout. Payment mode: an SdkConfig that pay() loads lazily and
     * caches here, null until then.
     */
    public Object layoutParent;

    /** Room-overlay mode: the room id (roomKey). */
    public String getPayRoomId() {
        return (String) this.roomKey;
    }

    /** Room-overlay mode: the treasure entry job has started (sandbox marks it). */
    public boolean getEnablingTreasure() {
        return this.sandbox;
    }

    public void setEnablingTreasure(boolean value) {
        this.sandbox = value;
    }

    /** Room-overlay mode: the entry job is running and no overlay is shown yet. */
    public boolean getNeedsTreasureEnable() {
        return this.sandbox && this.overlay == null;
    }

    /** Room-overlay mode: shows the treasure overlay. */
    public void showTreasurePanel() {
        attachOverlay(this);
    }

    public static final void attachOverlay(RoomPayController controller) {
        // Returns at once while a web view is attached, so repeated calls never stack panels.
        if (controller.overlay != null) {
            return;
        }
        ConstraintLayout layout = (ConstraintLayout) controller.layoutParent;
        // Focus is cleared and the soft keyboard hidden before the panel covers the room views.
        View findFocus = layout.findFocus();
        if (findFocus != null) {
            findFocus.clearFocus();
        }
        Object systemService = ((Context) controller.payContext).getSystemService("input_method");
        InputMethodManager inputMethodManager = null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
        // The overlay gets a kind-1 DismissAction so it can close the controller. It is stored in
        // layoutHolder before the layout checks, which lets the failure path check that it is
        // still the current overlay.
        DismissAction action = new DismissAction(controller, 1);
        TreasureRoomOverlay overlay = new TreasureRoomOverlay(layout, action);
        controller.layoutHolder = overlay;
        // A do/while(false) serves as a breakable block: every break falls through to the cleanup
        // and toast below, while success returns from inside.
        do {
            // Gives up if the overlay was already destroyed or layoutOverlay() reports that it
            // cannot be placed.
            if (overlay.destroyed || !overlay.layoutOverlay()) {
                break;
            }
            FrameLayout host = (FrameLayout) overlay.overlayView;
            // The host is added only once; if it already has a parent, hiding the panels and
            // addView are skipped.
            if (host.getParent() == null) {
                // Collects whichever of the chat area, quick phrases and seat grid exist, and
                // records each in overlay.hiddenViews together with its visibility before it is
                // hidden.
                ArrayList roomViews = (ArrayList) ArraysKt.filterNotNull(new View[]{layout.findViewById(R.id.room_chat_area), layout.findViewById(R.id.room_quick_phrases), layout.findViewById(R.id.seat_grid_container)});
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(roomViews, 10));
                Iterator it = roomViews.iterator();
                while (it.hasNext()) {
                    View it2 = (View) it.next();
                    arrayList.add(new Pair(it2, Integer.valueOf(it2.getVisibility())));
                }
                overlay.hiddenViews = arrayList;
                // Hide the room panels while the overlay is shown; the seat grid keeps its space.
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    // The values are View.GONE (8) for the chat and phrase panels and
                    // View.INVISIBLE (4) for the seat grid.
                    Pair pair = (Pair) it3.next();
                    ((View) pair.getFirst()).setVisibility(((View) pair.getFirst()).getId() != R.id.seat_grid_container ? 8 : 4);
                }
                // Zero width and height with all four edges constrained to the parent (0 is
                // ConstraintLayout.LayoutParams.PARENT_ID) make the host fill the room layout.
                LayoutParams params = new LayoutParams(0, 0);
                params.topToTop = 0;
                params.bottomToBottom = 0;
                params.startToStart = 0;
                params.endToEnd = 0;
                layout.addView(host, params);
                // Checked again after addView, because the host must still be alive and parented
                // to this layout before the web view is put in.
                if (!overlay.destroyed) {
                    ViewCompat.requestApplyInsets(host);
                }
                if (overlay.destroyed || host.getParent() != layout) {
                    break;
                }
            }
            Object obj = TreasureWebView.liveViews;
            DismissAction action2 = new DismissAction(controller, 0);
            // The web view runs in the controller's coroutine scope and gets its own kind-0
            // DismissAction, so it can close the panel too.
            TreasureWebView webView = new TreasureWebView((Context) controller.payContext, (CoroutineScope) controller.resultCallback, true, action2);
            ((FrameLayout) overlay.viewport).addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setShown(controller.showLoading);
            // Setting overlay marks the panel as open, which makes later attachOverlay calls
            // return early and getNeedsTreasureEnable return false.
            controller.overlay = webView;
            // The listener is added here and removed in dismiss. checkLayoutState then runs once
            // right away, so a room state that does not allow the panel closes it immediately.
            layout.addOnLayoutChangeListener((LayoutChangeDispatcher) controller.layoutListener);
            controller.checkLayoutState();
            return;
        } while (false);
        // Releases the overlay only if it is still the one this call installed, then shows a
        // toast; no web view exists on this path.
        if (((TreasureRoomOverlay) controller.layoutHolder) == overlay) {
            overlay.release();
            controller.layoutHolder = null;
        }
        AppToast.INSTANCE.show("房间布局空间不足，暂不能打开挖宝");
    }

    /**
     * Does nothing while no overlay is attached. It closes the panel when StatUtils.roomSession is
     * an unreleased session for this room with a game set, when the room type is not "recommend",
     * when ReadyState.hostReady is set or when SeatState.selecting is set. Otherwise the panel
     * stays only if layoutOverlay() still succeeds; if not, it closes with a toast.
     */
    public void checkLayoutState() {
        TreasureRoomOverlay overlay = (TreasureRoomOverlay) this.layoutHolder;
        if (overlay == null) {
            return;
        }
        String roomId = (String) this.roomKey;
        RoomGameLifecycle roomSession = StatUtils.roomSession;
        boolean targetMatches = false;
        if (roomSession != null) {
            Object target = roomSession;
            if (Intrinsics.areEqual(roomSession.roomId, roomId)) {
                targetMatches = true;
            }
            if (targetMatches && !((RoomGameLifecycle) target).released && ((RoomGameLifecycle) target).game != null) {
                dismiss();
                return;
            }
        }
        RoomManager registry = RoomManager.INSTANCE;
        String roomType = RoomManager.getRoomType();
        boolean inRecommendMode = Intrinsics.areEqual(roomType, "recommend");
        if (inRecommendMode) {
            Handler mainHandler = ReadyState.mainHandler;
            if (!ReadyState.hostReady) {
                if (!SeatState.selecting) {
                    if (!overlay.layoutOverlay()) {
                        dismiss();
                        AppToast.INSTANCE.show("房间布局空间不足，挖宝面板已关闭");
                    }
                    return;
                }
                dismiss();
                return;
            }
            dismiss();
            return;
        }
        dismiss();
    }

    /**
     * Payment mode only. It builds the call state, reports entry, then either answers the callback
     * with code 103 on a duplicate launch or starts MelreVanEntranceActivity.
     */
    public void pay() {
        // In this mode overlay is the caller's Activity and layoutHolder the raw plugin params,
        // and either may be null.
        Activity activity = (Activity) this.overlay;
        Map inputParams = (Map) this.layoutHolder;
        com.ss.android.melrevan.core.PayContext payRequest = new com.ss.android.melrevan.core.PayContext(activity, inputParams, (PayInfoBean) this.payContext);
        String partnerId = "";
        String appId = "";
        Map commonParams = new LinkedHashMap();
        // Tracking params are filled only when plugin params exist; with null params, partnerId
        // and appId stay empty and commonParams stays empty.
        if (inputParams != null) {
            partnerId = (String) inputParams.get("partnerid");
            if (partnerId == null) {
                partnerId = "";
            }
            appId = (String) inputParams.get("appid");
            if (appId == null) {
                appId = "";
            }
            String packageName;
            // Each lookup falls back to an empty string when the activity is missing or the call
            // throws; 128 is PackageManager.GET_META_DATA.
            if (activity == null || (packageName = activity.getPackageName()) == null) {
                packageName = "";
            }
            commonParams.put("outer_pkg_name", packageName);
            String label;
            if (activity != null) {
                try {
                    PackageManager pm = activity.getPackageManager();
                    if (pm != null) {
                        String ownPackage = activity.getPackageName();
                        label = pm.getApplicationLabel(pm.getApplicationInfo(ownPackage == null ? "" : ownPackage, 128)).toString();
                        if (label == null) {
                            label = "";
                        }
                    } else {
                        label = "";
                    }
                } catch (Exception error) {
                    label = "";
                }
            } else {
                label = "";
            }
            commonParams.put("outer_app_name", label);
            String prepayId = (String) inputParams.get("prepayid");
            commonParams.put("prepay_id", prepayId == null ? "" : prepayId);
            String autoMateX = (String) inputParams.get("is_auto_mate_x");
            commonParams.put("is_auto_mate_x", autoMateX == null ? "" : autoMateX);
            commonParams.put("outer_sdk_version", "1.1.0.9");
            commonParams.put("outer_did", AppUtils.getDeviceId());
            // Rotation is 0 whenever the activity, window manager or display is missing or the
            // lookup throws.
            int deviceRotation;
            try {
                Activity requestActivity = payRequest.activity;
                if (requestActivity != null) {
                    WindowManager windowManager = requestActivity.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            deviceRotation = display.getRotation();
                        } else {
                            deviceRotation = 0;
                        }
                    } else {
                        deviceRotation = 0;
                    }
                } else {
                    deviceRotation = 0;
                }
            } catch (Exception error) {
                deviceRotation = 0;
            }
            commonParams.put("window_rotation", deviceRotation);
        }
        // bizParams copies every request param except the keys in PayContext.SIGN_EXCLUDED_KEYS; a
        // null value fails the not-null check and throws.
        LinkedHashMap bizParams = new LinkedHashMap();
        Set excludedKeys = com.ss.android.melrevan.core.PayContext.SIGN_EXCLUDED_KEYS;
        Map requestParams = payRequest.params;
        if (requestParams != null) {
            for (Map.Entry entry : (Set<Map.Entry>) requestParams.entrySet()) {
                if (!excludedKeys.contains(entry.getKey())) {
                    Object key = entry.getKey();
                    String value = (String) entry.getValue();
                    Intrinsics.checkParameterIsNotNull(value, "it");
                    bizParams.put(key, value);
                }
            }
        }
        PayInfoBean payInfo = payRequest.payInfo;
        String traceId;
        // The call id is the first non-empty value among orderId, tradeId and prepayId, in that
        // order.
        if (payInfo.orderId.length() > 0) {
            traceId = payInfo.orderId;
        } else if (payInfo.tradeId.length() > 0) {
            traceId = payInfo.tradeId;
        } else if (payInfo.prepayId.length() > 0) {
            traceId = payInfo.prepayId;
        } else {
            traceId = "";
        }
        Long invokeDuration = null;
        if (traceId.length() == 0) {
            traceId = null;
        }
        // With no id, the millisecond time and a random number from 0 to 9999 are joined as text;
        // for example, 1000 and 42 give "100042".
        String callId = traceId == null ? "" + System.currentTimeMillis() + new SecureRandom().nextInt(10000) : traceId;
        long startTs = System.currentTimeMillis();
        DyCallState callState = new DyCallState();
        callState.sessionId = callId;
        callState.merchantId = partnerId;
        callState.appId = appId;
        callState.baseTime = startTs;
        callState.extraParams = bizParams;
        callState.trackParams = commonParams;
        // From here roomKey holds this call state; the duplicate branch and DyCallState.current
        // read it back.
        this.roomKey = callState;
        // login_opt is added only when an Activity is present. The SdkConfig is loaded once and
        // cached in layoutParent, and 1 is sent when no config is found.
        if (this.overlay != null) {
            SdkConfig loginConfig = (SdkConfig) this.layoutParent;
            if (loginConfig == null) {
                loginConfig = SdkConfigLoader.loadConfig(((PayInfoBean) this.payContext).merchantId, ((PayInfoBean) this.payContext).appId);
                this.layoutParent = loginConfig;
            }
            commonParams.put("login_opt", loginConfig != null ? Integer.valueOf(loginConfig.mode) : Integer.valueOf(1));
        }
        JSONObject availability = MelreVanEventReporter.dyAvailability;
        // Availability is collected from the host activity before the entrance event is reported.
        MelreVanEventReporter.collectDyAvailability((Activity) this.overlay);
        MelreVanEventReporter.reportEvent(callState, "out_wallet_cashier_client_entrance_in", new JSONObject(), -1L);
        com.ss.android.melrevan.utils.CacheUtils guard = com.ss.android.melrevan.utils.CacheUtils.INSTANCE;
        PayInfoBean guardInfo = (PayInfoBean) this.payContext;
        boolean duplicated;
        // Blocks a repeated launch for the same merchant and app within the configured interval.
        synchronized (guard) {
            Intrinsics.checkParameterIsNotNull(guardInfo, "payInfo");
            try {
                SharedPreferences preferences = SdkConfigLoader.getPrefs();
                SdkConfig config = SdkConfigLoader.loadConfig(guardInfo.merchantId, guardInfo.appId);
                int intervalSeconds;
                StyleConfig style;
                if (config != null && (style = config.style) != null) {
                    intervalSeconds = style.duplicatedOrderTime;
                } else {
                    intervalSeconds = 0;
                }
                // The interval is duplicatedOrderTime seconds from the style config, or 1000 ms
                // when that value is missing or not positive; for example, 3 gives 3000 ms and 0
                // gives 1000 ms.
                long defaultInterval = 1000L;
                long intervalMillis = intervalSeconds * 1000L;
                Long configuredInterval = intervalMillis;
                if (intervalMillis <= 0L) {
                    configuredInterval = null;
                }
                long minInterval = configuredInterval != null ? configuredInterval.longValue() : defaultInterval;
                // The key is merchantId followed by appId. Times come from elapsedRealtime, so
                // wall-clock changes do not matter, and with no stored time sinceLast is the full
                // uptime.
                String cacheKey = guardInfo.merchantId + guardInfo.appId;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Long lastCall = (Long) com.ss.android.melrevan.utils.CacheUtils.CACHE.get(cacheKey);
                long sinceLast = elapsedRealtime - (lastCall == null ? 0L : lastCall);
                boolean tooSoon = sinceLast < minInterval;
                // entranceOpen is true when any MelreVanEntranceActivity is on the tracked
                // activity stack.
                Iterator iterator = ((Stack) com.ss.android.melrevan.base.ActivityStacks.ACTIVITY_STACK.getValue()).iterator();
                boolean entranceOpen;
                while (true) {
                    if (!iterator.hasNext()) {
                        entranceOpen = false;
                        break;
                    }
                    if (((Activity) iterator.next()).getClass().equals(MelreVanEntranceActivity.class)) {
                        entranceOpen = true;
                        break;
                    }
                }
                // A launch counts as a repeat when it falls within the interval, or within 8000 ms
                // while an entrance activity is open. For example, with a 1000 ms interval, a call
                // 5000 ms later is blocked only if the entrance is still open. Only accepted
                // launches update the stored time.
                if (tooSoon || entranceOpen && sinceLast < 8000L) {
                    duplicated = true;
                } else {
                    com.ss.android.melrevan.utils.CacheUtils.CACHE.put(cacheKey, elapsedRealtime);
                    duplicated = false;
                }
            } catch (Throwable error) {
                Throwable failure = error;
                if (failure != null) {
                    failure.getMessage();
                }
                duplicated = false;
            }
        }
        if (duplicated) {
            JSONObject availability2 = MelreVanEventReporter.dyAvailability;
            DyCallState currentState = (DyCallState) this.roomKey;
            JSONObject extra = new JSONObject();
            // invoke_duration is this call's start time minus that of DyCallState.current, the
            // last launched call; it stays null when there was none.
            DyCallState previousState = DyCallState.current;
            if (previousState != null) {
                long previousStart = previousState.baseTime;
                DyCallState latestState = (DyCallState) this.roomKey;
                if (latestState != null) {
                    invokeDuration = latestState.baseTime - previousStart;
                }
            }
            try {
                extra.put("invoke_duration", invokeDuration);
            } catch (Exception error) {
            }
            MelreVanEventReporter.reportEvent(currentState, "out_wallet_cashier_client_duplicated_block", extra, -1L);
            Activity host = (Activity) this.overlay;
            if (host != null) {
                // TaskRunner(3, host) is posted to the UI thread, and the callback then receives
                // resultCode "103" with an error message and empty extraParams.
                host.runOnUiThread(new TaskRunner(3, host));
            }
            Pair[] pairs = new Pair[3];
            String resultCode = String.valueOf(103);
            pairs[0] = new Pair("resultCode", resultCode);
            pairs[1] = new Pair("errorMsg", "重复订单，取消唤起");
            pairs[2] = new Pair("extraParams", "");
            Map result = MapsKt.mapOf(pairs);
            ((CallbackAdapter) this.resultCallback).onResult(result);
        } else {
            // The result callback and this call state become the process-wide current ones before
            // the entrance starts, so a later repeat measures invoke_duration against this call.
            AppHelper.mediaHolder = (CallbackAdapter) this.resultCallback;
            DyCallState.current = (DyCallState) this.roomKey;
            MelreVanEventReporter.instance.reportBtmPageShow("a24331.b28747.c0.d0");
            int entranceState = MelreVanEntranceActivity.INITIAL_STATE;
            Activity host = (Activity) this.overlay;
            com.ss.android.melrevan.core.PayParams payParams = new com.ss.android.melrevan.core.PayParams(host, (Map) this.layoutHolder, this.sandbox);
            JSONObject sdkExt = new JSONObject();
            String deviceId = AppUtils.getDeviceId();
            String initSource = AppUtils.getDeviceId();
            String fallback = "";
            String initTime;
            // outer_did_init_time is the first 13 characters of the device id, or empty when the
            // id is shorter.
            if (initSource.length() >= 13) {
                initTime = initSource.substring(0, 13);
                Intrinsics.checkExpressionValueIsNotNull(initTime, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            } else {
                initTime = "";
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            String packageName;
            if (host == null || (packageName = host.getPackageName()) == null) {
                packageName = "";
            }
            String appName;
            if (host != null) {
                try {
                    PackageManager pm = host.getPackageManager();
                    if (pm != null) {
                        String ownPackage = host.getPackageName();
                        appName = pm.getApplicationLabel(pm.getApplicationInfo(ownPackage == null ? "" : ownPackage, 128)).toString();
                        if (appName == null) {
                            appName = "";
                        }
                    } else {
                        appName = "";
                    }
                } catch (Exception error) {
                    appName = "";
                }
            } else {
                appName = "";
            }
            // The sign is computed over the device id, init time, timestamp, package name, app
            // name and a fixed salt string, joined in that order; the same five values go into
            // caller_info below.
            String sign = com.ss.android.melrevan.miniapplog.a_2.g(deviceId + initTime + timestamp + packageName + appName
                    + "RISK_INFO_SIGN_SALT");
            JSONObject callerInfo = new JSONObject();
            // Each put has its own try, so one failing field leaves the others in place.
            try {
                callerInfo.put("outer_did", deviceId);
            } catch (Exception error) {
            }
            try {
                callerInfo.put("outer_did_init_time", initTime);
            } catch (Exception error) {
            }
            try {
                callerInfo.put("timestamp", timestamp);
            } catch (Exception error) {
            }
            try {
                callerInfo.put("package_name", packageName);
            } catch (Exception error) {
            }
            try {
                callerInfo.put("app_name", appName);
            } catch (Exception error) {
            }
            try {
                callerInfo.put("sign", sign);
            } catch (Exception error) {
            }
            try {
                sdkExt.put("caller_info", callerInfo);
            } catch (Exception error) {
            }
            String sdkExtJson = sdkExt.toString();
            Intrinsics.checkExpressionValueIsNotNull(sdkExtJson, "JSONObject().apply {\n   \u2026ty))\n        }.toString()");
            boolean rebuildParams = payParams.enabled;
            Map rawParams = payParams.paramMap;
            LinkedHashMap payInfoMap;
            // When PayParams.enabled is set, the map is rebuilt: mchid from partnerid, token as
            // the raw params plus outer_did serialized to JSON, fixed pay_source and version
            // values, and then only raw params whose keys are in PAY_PARAM_KEYS, or all of them if
            // that set is null. Otherwise the raw params are copied unchanged.
            if (rebuildParams) {
                payInfoMap = new LinkedHashMap();
                if (rawParams != null) {
                    String mchId = (String) rawParams.get("partnerid");
                    payInfoMap.put("mchid", mchId == null ? "" : mchId);
                }
                String token;
                if (rawParams != null) {
                    LinkedHashMap tokenMap = (LinkedHashMap) MapsKt.toMutableMap(rawParams);
                    tokenMap.put("outer_did", AppUtils.getDeviceId());
                    token = new JSONObject(tokenMap).toString();
                    if (token == null) {
                        token = "";
                    }
                } else {
                    token = "";
                }
                payInfoMap.put("token", token);
                payInfoMap.put("pay_source", "outer_bdpay");
                payInfoMap.put("melrevan_version", "5");
                payInfoMap.put("version", "5");
                if (rawParams != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) rawParams.entrySet()) {
                        Set allowedKeys = com.ss.android.melrevan.core.PayParams.PAY_PARAM_KEYS;
                        if (allowedKeys != null && !allowedKeys.contains(entry.getKey())) {
                            continue;
                        }
                        Object key = entry.getKey();
                        if (key instanceof Void) {
                            Intrinsics.checkNotNullParameter((Void) key, "element");
                        }
                        Object entryKey = entry.getKey();
                        String value = (String) entry.getValue();
                        Intrinsics.checkParameterIsNotNull(value, "it");
                        payInfoMap.put(entryKey, value);
                    }
                }
            } else if (rawParams != null) {
                payInfoMap = (LinkedHashMap) MapsKt.toMutableMap(rawParams);
            } else {
                payInfoMap = new LinkedHashMap();
            }
            // pkgName, appName, appId and sdk_ext are added in both cases and overwrite any param
            // with the same name; appId is AppHelper.pendingText, or empty when that is null.
            String hostPackage;
            if (host == null || (hostPackage = host.getPackageName()) == null) {
                hostPackage = "";
            }
            payInfoMap.put("pkgName", hostPackage);
            String hostLabel;
            if (host != null) {
                try {
                    PackageManager pm = host.getPackageManager();
                    if (pm != null) {
                        String ownPackage = host.getPackageName();
                        hostLabel = pm.getApplicationLabel(pm.getApplicationInfo(ownPackage == null ? "" : ownPackage, 128)).toString();
                        if (hostLabel == null) {
                            hostLabel = "";
                        }
                    } else {
                        hostLabel = "";
                    }
                } catch (Exception error) {
                    hostLabel = "";
                }
            } else {
                hostLabel = "";
            }
            payInfoMap.put("appName", hostLabel);
            String pendingAppId = AppHelper.pendingText;
            payInfoMap.put("appId", pendingAppId != null ? pendingAppId : fallback);
            payInfoMap.put("sdk_ext", sdkExtJson);
            String payInfoJson = new JSONObject(payInfoMap).toString();
            Intrinsics.checkExpressionValueIsNotNull(payInfoJson, "safeInstance(newPayInfoMap).toString()");
            // paySource is taken from the final map, so it is the fixed value set above when the
            // map is rebuilt, and otherwise whatever the raw params carried, or null.
            ErrorFormatter.paySource = (String) payInfoMap.get("pay_source");
            Activity launcher = (Activity) this.overlay;
            boolean loading = this.showLoading;
            // Without an Activity nothing is launched and the callback is not called here; only an
            // exception report is made.
            if (launcher != null) {
                long launchTime = System.currentTimeMillis();
                Intent intent = new Intent(launcher, MelreVanEntranceActivity.class);
                intent.putExtra("payInfo", payInfoJson);
                intent.putExtra("showLoading", loading);
                intent.putExtra("startTime", launchTime);
                launcher.startActivity(intent);
            } else {
                MelreVanEventReporter.reportException("传入的activity为null");
            }
        }
    }

    /**
     * Room mode only: it removes the layout listener, destroys the web view and releases the room
     * overlay, and it clears both fields so attachOverlay can open a new panel later.
     */
    public void dismiss() {
        ((ConstraintLayout) this.layoutParent).removeOnLayoutChangeListener((LayoutChangeDispatcher) this.layoutListener);
        TreasureWebView overlay = (TreasureWebView) this.overlay;
        if (overlay != null) {
            overlay.destroy();
        }
        this.overlay = null;
        TreasureRoomOverlay roomOverlay = (TreasureRoomOverlay) this.layoutHolder;
        if (roomOverlay != null) {
            roomOverlay.release();
        }
        this.layoutHolder = null;
    }

    /**
     * Both context and room id must be non-null. overlay stays null and sandbox false until
     * attachOverlay or the accessors change them.
     */
    public RoomPayController(Context context, String roomKey, ConstraintLayout layoutParent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomKey, "room");
        this.payContext = context;
        this.roomKey = roomKey;
        this.layoutParent = layoutParent;
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        this.resultCallback = CoroutineScopeKt.CoroutineScope(AppUtil.plusContext(job, Dispatchers.getMain().getImmediate()));
        this.showLoading = true;
        this.layoutListener = new LayoutChangeDispatcher(4, this);
    }

    /**
     * Only a non-empty params map is applied to the new PayInfoBean; a null or empty map leaves it
     * at its defaults. When an activity is given, the SDK config for the bean's merchantId, appId
     * and orderId is queried at once. roomKey and layoutParent stay null until pay() sets them.
     */
    public RoomPayController(Activity activity, Map<String, String> pluginParams, IMelreVanResultCallback callback, boolean showLoading, boolean sandboxEnabled) {
        this.overlay = activity;
        this.layoutHolder = pluginParams;
        this.layoutListener = callback;
        this.showLoading = showLoading;
        this.sandbox = sandboxEnabled;
        PayInfoBean payInfoBean;
        if (pluginParams != null && !pluginParams.isEmpty()) {
            payInfoBean = new PayInfoBean();
            com.bumptech.glide.c_2.INSTANCE.g(payInfoBean, (kotlin.jvm.functions.Function1) new CallbackDispatcher(16, pluginParams));
        } else {
            payInfoBean = new PayInfoBean();
        }
        this.payContext = payInfoBean;
        if (activity != null) {
            PayOrder payOrder = new PayOrder(((PayInfoBean) this.payContext).merchantId, ((PayInfoBean) this.payContext).appId, ((PayInfoBean) this.payContext).orderId);
            SdkConfigLoader.INSTANCE.queryConfig(activity, payOrder, true, null);
        }
        this.resultCallback = new CallbackAdapter(22, this);
    }
}
