// Stand-in for the Alipay payment SDK (a billing service, not rebuilt here: nothing is paid).
// Maven Central serves the real SDK, but it pays through Alipay's servers, which no run or test
// here may reach. H5PayActivity: the web payment
// page; nothing opens it here. j is a static the app's compiled code reads.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
    public static int j;
}
