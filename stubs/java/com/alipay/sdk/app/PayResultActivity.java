// Stand-in for the Alipay payment SDK (a billing service, not rebuilt here: nothing is paid).
// Maven Central serves the real SDK, but it pays through Alipay's servers, which no run or test
// here may reach. PayResultActivity: the payment
// result page; nothing opens it here.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
