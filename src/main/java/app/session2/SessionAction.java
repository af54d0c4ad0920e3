/*
 * Zero-argument action whose behaviour is chosen by kind, so AppContainer can hand out several
 * callbacks from one class. Kind 0 returns the current user ID, 1 computes the device code, 2
 * builds a GuildRepository, 3 schedules the refresh gate, and any other kind forces a logout.
 * AppContainer wraps kinds 1 and 2 in lazies, so their results are kept after the first success.
 * Kind 0, kind 3 and the logout path run afresh on each invocation. Any exception leaves invoke()
 * unchanged through rethrow.
 */
package app.session2;

import app.dispatch.CrashReporter;

import kotlin.collections.ArraysKt;

import app.callbacks.LoginManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import app.util.AnalyticsHolder;

import app.util5.StringUtils2;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.splash.SplashActivity;

import barrage.BarrageEndAction;

import im.session.UserSession;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import gate.RefreshGate;

import app.lantaren.continuations.GuildRepository;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.ResultKt;

public final class SessionAction extends Lambda implements Function0 {
    public final AppContainer container;
    /**
     * Selects the branch in invoke(); AppContainer uses 0 to 4.
     */
    public final int kind;

    public SessionAction(AppContainer appContainer, int i) {
        super(0);
        this.kind = i;
        this.container = appContainer;
    }

    @Override
    public final Object invoke() {
        try {
            String androidIdOrNull;
            switch (kind) {
                case 0:
                    UserSession current = this.container.sessionStore.getSession();
                    // Null when no session is stored.
                    return current != null ? current.userId : null;
                case 1:
                    ContentResolver contentResolver = this.container.context.getContentResolver();
                    String androidIdOrNull2 = Settings.Secure.getString(contentResolver, "android_id");
                    if (androidIdOrNull2 != null) {
                        // Blank IDs and one fixed ID value are treated as no ID, so the device
                        // code becomes null rather than a hash of them.
                        if (StringUtils2.isBlank(androidIdOrNull2) || androidIdOrNull2.equals("9774d56d682e549c")) {
                            androidIdOrNull = null;
                        } else {
                            androidIdOrNull = androidIdOrNull2;
                        }
                        if (androidIdOrNull != null) {
                            // Device code is the hex SHA-256 of a prefixed Android ID
                            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                            // The input is "service:android:" plus the ID as UTF-8; the 32-byte
                            // digest is joined with no separator and no truncation (limit -1) into
                            // 64 hex digits, so the code is "android-" plus 64 characters, 72 in
                            // all.
                            String str = "service:android:".concat(androidIdOrNull);
                            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            byte[] digest = messageDigest.digest(bytes);
                            Intrinsics.checkNotNull(digest);
                            androidIdOrNull = "android-".concat(ArraysKt.joinToString(digest, "", "", "", -1, "...", HexByteFormatter.INSTANCE));
                        }
                        return androidIdOrNull;
                    }
                    return null;
                case 2:
                    AppContainer appContainer = this.container;
                    // Builds a new repository on each call; AppContainer keeps one through
                    // configLazy.
                    return new GuildRepository(appContainer.guildApi, appContainer.realNameApi);
                case 3:
                    RefreshGate refreshGate = this.container.refreshGate;
                    // The pending flag, tested and set under the gate's lock, stops repeated
                    // refresh requests from posting another BarrageEndAction until it is cleared;
                    // the posted action carries the gate and its delayMs.
                    synchronized (refreshGate) {
                        if (!refreshGate.pending) {
                            refreshGate.pending = true;
                            long j10 = refreshGate.delayMs;
                            ((Handler) refreshGate.handler).post(new BarrageEndAction(4, j10, refreshGate));
                        }
                    }
                    return Unit.INSTANCE;
                default:
                    // Default branch, reached by kind 4: the expiry is recorded as a non-fatal
                    // report under "auth.logout.business_expired", and any error while reporting
                    // is swallowed so the logout still happens.
                    IllegalStateException illegalStateException = new IllegalStateException("Refresh token explicitly rejected");
                    try {
                        CrashReporter crashReporter = AnalyticsHolder.reporter;
                        if (crashReporter != null) {
                            crashReporter.recordNonFatal("auth.logout.business_expired", illegalStateException);
                        }
                    } catch (Throwable th2) {
                        ResultKt.createFailure(th2);
                    }
                    // Local state is cleared before the IM logout, the toast and the restart at
                    // SplashActivity.
                    this.container.logout();
                    LoginManager.INSTANCE.logoutIm(IgnoreCallback.INSTANCE);
                    AppToast.INSTANCE.show(R.string.ui_session_expired);
                    Intent intent = new Intent(this.container.context, SplashActivity.class);
                    intent.addFlags(268468224);
                    this.container.context.startActivity(intent);
                    return Unit.INSTANCE;
            }
        } catch (Throwable th3) {
            // Checked exceptions, such as one from MessageDigest.getInstance, reach the caller as
            // they are, not wrapped.
            throw rethrow(th3);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
