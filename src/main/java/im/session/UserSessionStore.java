/*
 * Encrypted preference store, in a file named voice_session, for one UserSession at a time. Every
 * method is synchronized on the instance, so reads and writes through one store do not interleave.
 * Writes use apply, so persisting to disk finishes in the background. The constructor rethrows any
 * failure from key or file creation unchecked.
 */
package im.session;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public final class UserSessionStore {
    public final SharedPreferences prefs;

    public UserSessionStore(Context context) {
        try {
            String orCreate = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            SharedPreferences create = EncryptedSharedPreferences.create("voice_session", orCreate, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            this.prefs = create;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized void clearSession() {
        // clear removes every key in this file, including the profile flag.
        this.prefs.edit().clear().apply();
    }

    public final synchronized UserSession getSession() {
        // The result is null unless user_id, access and refresh are all stored. profile_completed
        // falls back to false when it is absent.
        String userId = this.prefs.getString("user_id", null);
        if (userId == null) {
            return null;
        }
        String accessToken = this.prefs.getString("access", null);
        if (accessToken == null) {
            return null;
        }
        String refreshToken = this.prefs.getString("refresh", null);
        if (refreshToken == null) {
            return null;
        }
        return new UserSession(userId, accessToken, refreshToken, this.prefs.getBoolean("profile_completed", false));
    }

    /** The stored session, as getSession reads it; the Kotlin callers' name. */
    public final synchronized UserSession currentSession() {
        return getSession();
    }

    public final synchronized void saveSession(UserSession session) {
        // Every field is written in one edit, so the stored record is replaced as a whole.
        this.prefs.edit().putString("user_id", session.userId).putString("access", session.accessToken).putString("refresh", session.refreshToken).putBoolean("profile_completed", session.profileCompleted).apply();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
