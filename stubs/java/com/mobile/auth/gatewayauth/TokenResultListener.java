// Stand-in for the carrier one-tap login SDK (a sign-in service, not rebuilt here: sign-in is
// refused). TokenResultListener: the answer to a
// token request, as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
