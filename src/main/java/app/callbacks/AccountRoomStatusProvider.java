/*
 * Answers chat-side status queries from the app's session. currentAccountId reads the signed-in
 * user id from the VoiceApplication's session store. Each query method first checks that the
 * shared static LoginManager.appContext is a VoiceApplication and that the ids are non-blank, then
 * hands the work to a new thread running DispatchRunnable or BackgroundTask. When a check fails,
 * the callback is answered at once on the caller's thread with null or an empty list; otherwise
 * the background task answers it. When appContext is unset or is not a VoiceApplication, every
 * query gets an empty answer.
 */
package app.callbacks;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import com.brinobex.voice.VoiceApplication;
import im.session.UserSession;
import im.session.UserSessionStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/** Implementation of {@link LantaRenStatusProvider} backed by the {@link VoiceApplication} session. */
public final class AccountRoomStatusProvider extends LantaRenStatusProvider {
    @Override
    public final String currentAccountId() {
        // A null appContext, or any Context that is not a VoiceApplication, leaves app null, so
        // the method falls through to null.
        Context context = LoginManager.appContext;
        VoiceApplication app = null;
        if (context instanceof VoiceApplication) {
            app = (VoiceApplication) context;
        }
        if (app != null) {
            UserSessionStore sessionStore = app.getContainer().sessionStore;
            if (sessionStore != null) {
                UserSession session = sessionStore.getSession();
                if (session != null) {
                    return session.userId;
                }
            }
        }
        // Null covers three cases: no VoiceApplication, no session store, or no stored session.
        return null;
    }

    @Override
    public final void queryFollowRoom(String userId, QueryCallback callback) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Context context = LoginManager.appContext;
        VoiceApplication app = null;
        if (context instanceof VoiceApplication) {
            app = (VoiceApplication) context;
        }
        // A whitespace-only userId such as "  " also ends here, so no thread is started and the
        // callback runs synchronously on the caller's thread.
        if (app == null || StringsKt.isBlank(userId)) {
            callback.onResult(null);
            return;
        }
        // Each call starts its own unpooled thread; the 0 is the DispatchRunnable mode this method
        // uses, and the callback is answered from that thread.
        Thread t = new Thread(new DispatchRunnable(0, this, app, userId, callback));
        t.start();
    }

    @Override
    public final void querySlides(String userId, SlidesCallback callback) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Context context = LoginManager.appContext;
        VoiceApplication app = null;
        if (context instanceof VoiceApplication) {
            app = (VoiceApplication) context;
        }
        // When this check fails, the callback gets EmptyList.INSTANCE instead of null. The rest of the flow
        // is the same as queryFollowRoom, with DispatchRunnable mode 1.
        if (app == null || StringsKt.isBlank(userId)) {
            callback.onResult(EmptyList.INSTANCE);
            return;
        }
        Thread t = new Thread(new DispatchRunnable(1, this, app, userId, callback));
        t.start();
    }

    @Override
    public final void queryProfile(String userId, ProfileCallback callback) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Context context = LoginManager.appContext;
        VoiceApplication app = null;
        if (context instanceof VoiceApplication) {
            app = (VoiceApplication) context;
        }
        // The account id is required here as well, so a signed-out user gets null even when the
        // peer id is valid.
        String accountId = currentAccountId();
        if (app == null || accountId == null || StringsKt.isBlank(accountId) || StringsKt.isBlank(userId)) {
            callback.onResult(null);
            return;
        }
        // The Object cast picks the (owner, payload, key, options, callback) constructor, so state 0
        // reads the peer's id as key and the account id as options, not the other way round.
        Thread t = new Thread(new BackgroundTask(this, app, userId, (Object) accountId, callback, 0));
        // When the checks pass, the callback runs on this new thread, not on the caller's.
        t.start();
    }
}
