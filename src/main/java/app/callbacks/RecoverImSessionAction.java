/*
 * Runs as a coroutine body that decides whether to start an IM re-login. If a session exists, it
 * optionally wipes the stored preferences. It then stops if TuiLoginManager's shared loginScope
 * job is still active. Otherwise it leaves an "im.recover." breadcrumb with the action tag,
 * launches the login runner in TuiLoginManager.scope and stores the new job in loginScope. That
 * stored job is what stops a later recover request from starting a second login while one is
 * running.
 */
package app.callbacks;

import app.dispatch.CrashReporter;
import app.util.AnalyticsHolder;
import com.brinobex.voice.VoiceApplication;
import im.session.UserSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;

/** Restores the IM session unless no user is signed in or a login job is already running. */
public final class RecoverImSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VoiceApplication application;
    public final boolean clearCache;
    public final String action;

    public RecoverImSessionAction(VoiceApplication application, boolean clearCache, String action, Continuation completionContinuation) {
        super(2, completionContinuation);
        this.application = application;
        this.clearCache = clearCache;
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies the three fields into a fresh instance bound to the new completion; the
        // scope argument is not used.
        VoiceApplication app = this.application;
        boolean clear = this.clearCache;
        return new RecoverImSessionAction(app, clear, this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RecoverImSessionAction recoverAction = (RecoverImSessionAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend is called directly and its result is ignored, which works because the body
        // never suspends and returns Unit on every path.
        recoverAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        VoiceApplication app = this.application;
        UserSession session = app.getContainer().sessionStore.getSession();
        Unit unit = Unit.INSTANCE;
        if (session == null) {
            return unit;
        }
        if (this.clearCache) {
            // Clears every key of the preference store's SharedPreferences; apply writes to disk
            // asynchronously.
            app.getContainer().preferenceStore.prefs.edit().clear().apply();
        }
        Job job = TuiLoginManager.loginScope;
        // A finished or cancelled job is not active, so a new login may start once the previous
        // one ends.
        if (job != null && job.isActive()) {
            return unit;
        }
        String action = this.action;
        StringBuilder builder = new StringBuilder("im.recover.");
        builder.append(action);
        // For example, an action of "sig_expired" yields the breadcrumb "im.recover.sig_expired".
        String it = builder.toString();
        Intrinsics.checkNotNullParameter(it, "action");
        // Breadcrumb failures are swallowed, so a reporting problem cannot block the re-login.
        try {
            CrashReporter crashReporter = AnalyticsHolder.crashReporter;
            if (crashReporter != null) {
                crashReporter.addBreadcrumb(it);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        Function2 loginRunner = LoginRunnerKt.LoginRunner(app);
        // Launched in the shared TuiLoginManager.scope rather than in this coroutine, so the login
        // job is tied to that scope and is tracked through loginScope.
        Job launch = BuildersKt.launch(TuiLoginManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loginRunner);
        TuiLoginManager.loginScope = launch;
        return unit;
    }
}
