package openid;

import android.os.IInterface;

/**
 * The OpenID service's binder interface ("com.heytap.openid.IOpenID").
 */
public interface OpenIdInterface extends IInterface {
}
