/*
 * Keeps an ImSession in encrypted shared preferences named voice_im_session, under an AES-256-GCM
 * master key that is created on first use. Keys are encrypted with AES256_SIV and values with
 * AES256_GCM. Any failure while getting the key or creating the file is rethrown unchecked, so
 * construction fails and there is no plain fallback.
 */
package im.session;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public final class ImSessionStore {
    public final SharedPreferences prefs;

    public ImSessionStore(Context context) {
        try {
            String orCreate = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            SharedPreferences create = EncryptedSharedPreferences.create("voice_im_session", orCreate, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            this.prefs = create;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The four fields go in one edit under sdk_app_id, im_user_id, user_sig and expire_at. apply
     * updates memory at once and writes to disk in the background.
     */
    public final void saveImSession(ImSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.prefs.edit().putLong("sdk_app_id", session.sdkAppId).putString("im_user_id", session.imUserId).putString("user_sig", session.userSig).putLong("expire_at", session.expireAt).apply();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
