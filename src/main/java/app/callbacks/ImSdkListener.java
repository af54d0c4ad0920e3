/*
 * Listens to IM SDK connection events in one of two modes. In mode 0 the listener holds the
 * application context. Being kicked offline records a breadcrumb and a non-fatal report, then
 * posts DelayedUiTask mode 0 to LoginManager's main handler. An expired user signature or a
 * successful connect asks TuiLoginManager to recover the session, and a connect also emits on
 * AppSession's event flow. In any other mode the listener holds a RoomGameLifecycle and reacts
 * only to connect success, by running TaskRunnable 22 on its activity's UI thread.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;

import app.dispatch.CrashReporter;
import app.face.state.AppSession;
import app.game.room.RoomGameLifecycle;
import app.ui.support.TaskRunnable;
import app.util.AnalyticsHolder;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ImSdkListener extends V2TIMSDKListener {
    public final int mode;
    /**
     * Its type depends on mode: a Context for mode 0 and a RoomGameLifecycle otherwise; a mismatch
     * fails with a ClassCastException at the first event that casts it.
     */
    public final Object context;

    public ImSdkListener(int mode, Object context) {
        super();
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onKickedOffline() {
        switch (this.mode) {
            case 0: {
                // Reporting is wrapped so that a failure inside the crash reporter cannot stop the
                // logout below; the caught Throwable becomes a result that is discarded.
                try {
                    CrashReporter crashReporter = AnalyticsHolder.crashReporter;
                    if (crashReporter != null) {
                        crashReporter.addBreadcrumb("auth.logout.im_kicked");
                    }
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }

                IllegalStateException err = new IllegalStateException("IM kicked offline");
                try {
                    CrashReporter crashReporter = AnalyticsHolder.crashReporter;
                    if (crashReporter != null) {
                        crashReporter.recordNonFatal("auth.logout.im_kicked", err);
                    }
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }

                LoginManager loginManager = LoginManager.INSTANCE;
                Context appContext = (Context) this.context;
                Intrinsics.checkNotNullExpressionValue(appContext, "$appContext");
                // Posting to the main handler runs the logout and splash launch on that handler's
                // thread, whatever thread the SDK calls back on.
                LoginManager.mainHandler.post(new DelayedUiTask(appContext, 0));
                break;
            }
            default: {
                super.onKickedOffline();
                break;
            }
        }
    }

    @Override
    public void onUserSigExpired() {
        switch (this.mode) {
            case 0: {
                Context ctx = (Context) this.context;
                VoiceApplication voiceApp = (VoiceApplication) (ctx instanceof VoiceApplication ? ctx : null);
                // A context that is not a VoiceApplication skips recovery silently.
                if (voiceApp != null) {
                    TuiLoginManager tuiLoginManager = TuiLoginManager.INSTANCE;
                    TuiLoginManager.recoverSession(voiceApp, "sig_expired", true);
                }
                break;
            }
            default: {
                super.onUserSigExpired();
                break;
            }
        }
    }

    @Override
    public final void onConnectSuccess() {
        switch (this.mode) {
            case 0: {
                AppSession session = AppSession.instance;
                Unit unit = Unit.INSTANCE;
                // tryEmit does not suspend, so this callback returns without waiting for
                // collectors of the event flow.
                AppSession.eventFlow.tryEmit(unit);
                Context ctx = (Context) this.context;
                VoiceApplication voiceApp = (VoiceApplication) (ctx instanceof VoiceApplication ? ctx : null);
                if (voiceApp != null) {
                    TuiLoginManager tuiLoginManager = TuiLoginManager.INSTANCE;
                    TuiLoginManager.recoverSession(voiceApp, "connected", false);
                }
                break;
            }
            default: {
                RoomGameLifecycle lifecycle = (RoomGameLifecycle) this.context;
                Activity activity = lifecycle.activity;
                Runnable runnable = new TaskRunnable(22, lifecycle);
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(runnable);
                break;
            }
        }
    }
}
