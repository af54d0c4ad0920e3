/*
 * Wraps the ZIMFacade face-verification SDK behind three static entry points that share the
 * `initialized` flag. install records whether the latest SDK install succeeded. fetchMetaInfo
 * installs first, then reads the SDK meta info and turns any failure or empty value into null.
 * verify suspends a coroutine, runs its guard checks in order (activity still alive, image cache
 * cleared, breadcrumb logged, SDK installed), then starts verification. It hands a HistoryCallback
 * wrapping the continuation to the SDK, and on any early failure it resumes with Outcome(-1,
 * message) itself.
 */
package face.verify;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import app.report.StatUtils;

import coil.memory.MemoryCache;

import android.app.Activity;
import android.content.Context;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.brinobex.voice.core.common.VoiceLog;

import app.util5.StringUtils;

import app.realname.RealNameVerifyJob;

import kotlinx.coroutines.CancellableContinuationImpl;

import app.face.state.HistoryCallback;

import image.loader.ImageLoaderProvider;

import app.util.AnalyticsHolder;

import app.dispatch.CrashReporter;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Result.Failure;
import wallet.model.Result;
import kotlin.Unit;

/**
 * 真人核身组件的初始化与拉起。
 */
public abstract class FaceVerifyHelper {

    /**
     * Set to true only after install returns a non-failure value, and back to false when it fails,
     * so it reflects the most recent attempt; verify reads it straight after calling install.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Installs the SDK and records whether it succeeded. */
    public static void install(Context context) {
        Context appContext = context.getApplicationContext();
        // With no application context the method returns without touching the flag, so any earlier
        // value is kept.
        if (appContext == null) return;

        // The outcome holds either the install return value or the wrapper built by
        // ResultUtils.failure, and the checks below branch on which one it is.
        Object outcome;
        try {
            outcome = ZIMFacade.install(appContext);
        } catch (Throwable ex) {
            outcome = ResultUtils.failure(ex);
        }
        if (!(outcome instanceof Failure)) {
            int ignored = ((Number) outcome).intValue();
            initialized.set(true);
        }
        Throwable cause = Result.exceptionOrNull(outcome);
        // A non-null cause clears the flag even if an earlier call had set it.
        if (cause != null) {
            initialized.set(false);
            VoiceLog.INSTANCE.e("ZIMFacade.install 失败", "FaceVerify", cause);
        }
    }

    /** null on failure or when the SDK returns a blank value. */
    public static String fetchMetaInfo(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) return null;
        // The result of install is not checked here, so a failed install still goes on to call
        // getMetaInfos.
        install(appContext);

        Object raw;
        try {
            raw = ZIMFacade.getMetaInfos(appContext);
        } catch (Throwable ex) {
            raw = ResultUtils.failure(ex);
        }
        Throwable cause = Result.exceptionOrNull(raw);
        if (cause != null) {
            VoiceLog.INSTANCE.e("getMetaInfos 失败", "FaceVerify", cause);
        }
        // A failed call and an empty string both become null, so callers need only one check.
        String info = (raw instanceof Failure) ? null : (String) raw;
        return (info == null || StringUtils.isEmpty(info)) ? null : info;
    }

    /**
     * Suspending call that resolves with the outcome when the SDK returns.
     */
    public static Object verify(Activity activity, String certifyId, kotlin.coroutines.Continuation cont) {
        // initCancellability must run before the continuation is resumed; every exit below returns
        // getResult, which is the suspension marker while the callback is pending, or the Outcome
        // if the continuation was already resumed.
        CancellableContinuationImpl suspended = new CancellableContinuationImpl(StatUtils.unwrapIntercepted(cont), 1); suspended.initCancellability();
        // A finishing or destroyed activity cannot host the SDK screen, so the call resolves at
        // once with code -1 and no suspension happens.
        if (activity.isFinishing() || activity.isDestroyed()) {
            suspended.resumeWith(new Outcome(-1, "页面已关闭，请重试"));
            return suspended.getResult();
        }

        Context appCtx = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
        MemoryCache memoryCache = ImageLoaderProvider.getInstance(appCtx).getMemoryCache();
        if (memoryCache != null) {
            memoryCache.clear();
        }
        // Breadcrumb errors are swallowed so analytics cannot stop the launch.
        try {
            CrashReporter h = AnalyticsHolder.instance;
            if (h != null) h.addBreadcrumb("realname.verify.launch");
        } catch (Throwable ignored) {
            ResultUtils.failure(ignored);
        }
        // Install runs on every verify call, so a failed install resolves -1 before the SDK is
        // asked to verify.
        install(activity.getApplication());
        if (!initialized.get()) {
            suspended.resumeWith(new Outcome(-1, "核身组件初始化失败，请重试"));
            return suspended.getResult();
        }

        Object launchOutcome;
        try {
            Map<String, String> ext = MapsKt.mapOf(new Pair("ext_params_key_use_video", "true"));
            // The SDK result reaches the caller through HistoryCallback resuming the continuation,
            // not through this method's return value.
            ZIMFacadeBuilder.create(activity).verify(certifyId, true, ext, new HistoryCallback(suspended));
            launchOutcome = Unit.INSTANCE;
        } catch (Throwable ex) {
            launchOutcome = ResultUtils.failure(ex);
        }

        // Only a throw from create or verify lands here; isActive keeps the code from resuming a
        // continuation that was already resumed or cancelled.
        Throwable launchErr = Result.exceptionOrNull(launchOutcome);
        if (launchErr != null) {
            VoiceLog.INSTANCE.e("拉起核身失败", "FaceVerify", launchErr);
            if (suspended.isActive()) {
                suspended.resumeWith(new Outcome(-1, "拉起核身失败，请重试"));
            }
        }

        return suspended.getResult();
    }
}
