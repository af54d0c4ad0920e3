// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view;

import android.app.Activity;
import android.view.View;

/** The full-screen call page; its close button ends the page. */
public class CallMainActivity extends Activity {
    public static void handleClick(CallMainActivity activity, View view) {
        activity.finish();
    }
}
