/*
 * Holds process-wide runtime state in static fields: the application reference, a main-thread
 * coroutine scope, the lifecycle event flow fed by ActivityLifecycleListener, and the current
 * LantaRenHelper session. getLoginUserId walks from the application's session store to the
 * signed-in user. It then checks that the IM SDK is logged in as that same user before returning
 * the normalized ID. Until application is assigned from outside, the lookup yields null.
 */
package app.face.state;

import com.tencent.imsdk.v2.V2TIMManager;
import com.brinobex.voice.VoiceApplication;

import im.session.UserSession;
import im.session.UserSessionStore;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.text.StringsKt;

public final class AppSession {
    public static final AppSession instance;
    public static final CoroutineScope scope;
    public static final MutableSharedFlow eventFlow;
    /**
     * Assigned from outside this class; while it is null, getLoginUserId returns null.
     */
    public static VoiceApplication application;
    public static LantaRenHelper currentSession;

    static {
        instance = new AppSession();
        // A Job with no parent, so cancelling this job cancels every coroutine launched in scope.
        final CompletableJob job = JobKt.Job(null);
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Main.immediate runs launched work at once when the caller is already on the main thread,
        // instead of posting it.
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
        // Conflated: a new event replaces one not yet collected, so tryEmit never fails.
        eventFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    }

    // Returns the IM login user only when it matches the signed-in session user (ignoring dashes and case).
    public static final String getLoginUserId(final AppSession appSession) {
        // Fails fast with a NullPointerException when the receiver argument is null.
        appSession.getClass();
        final VoiceApplication application = AppSession.application;
        String result = null;
        if (application != null) {
            final UserSessionStore store = application.getContainer().sessionStore;
            if (store != null) {
                final UserSession session = store.getSession();
                if (session != null) {
                    final String userId = session.userId;
                    if (userId != null) {
                        final V2TIMManager manager = V2TIMManager.getInstance();
                        // Only login status 1 passes; any other status returns null even when a
                        // session user exists.
                        if (manager.getLoginStatus() == 1) {
                            final String loginUser = manager.getLoginUser();
                            final String normalizedLogin = StringsKt.replace(loginUser == null ? "" : loginUser, "-", "", false);
                            // Locale.ROOT keeps lowercasing independent of the device locale, so
                            // the same ID always normalizes the same way.
                            final Locale root = Locale.ROOT;
                            final String loginId = normalizedLogin.toLowerCase(root);
                            Intrinsics.checkNotNullExpressionValue(loginId, "toLowerCase(...)");
                            // A null login user became an empty string above and stops here, so an
                            // empty ID can never match.
                            if (!StringsKt.isBlank(loginId)) {
                                // Both IDs are normalized the same way. For example, session ID
                                // "Ab-12" becomes "ab12", matches login user "ab12", and "ab12" is
                                // returned.
                                final String sessionId = StringsKt.replace(userId, "-", "", false).toLowerCase(root);
                                Intrinsics.checkNotNullExpressionValue(sessionId, "toLowerCase(...)");
                                if (loginId.equals(sessionId)) {
                                    result = loginId;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
