package openid;

import android.os.IBinder;

/**
 * The OpenID service's binder transaction code.
 */
public final class OpenIdConstants {
    public static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;

    private OpenIdConstants() {
    }
}
