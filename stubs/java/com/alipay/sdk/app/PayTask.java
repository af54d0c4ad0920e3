// Stand-in for the Alipay payment SDK (a billing service, not rebuilt here: nothing is paid).
// Maven Central serves the real SDK, but it pays through Alipay's servers, which no run or test
// here may reach. PayTask: answers every payment
// as cancelled by the user (resultStatus 6001), so the order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_CANCELLED = "6001";
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }

    public void dismissLoading() {
    }
}
