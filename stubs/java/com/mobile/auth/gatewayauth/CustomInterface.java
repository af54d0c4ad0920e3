// Stand-in for the carrier one-tap login SDK (a sign-in service, not rebuilt here: sign-in is
// refused). CustomInterface: told when a view
// the app added to the login page is clicked.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
