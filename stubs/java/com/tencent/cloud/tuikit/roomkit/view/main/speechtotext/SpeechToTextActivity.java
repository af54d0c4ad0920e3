// Stand-in for the conference room kit's subtitles screen (SpeechToTextActivity): a plain activity
// its back button closes.
package com.tencent.cloud.tuikit.roomkit.view.main.speechtotext;

import android.app.Activity;
import android.view.View;

public class SpeechToTextActivity extends Activity {
    public static void f(SpeechToTextActivity activity, View view) {
        activity.finish();
    }
}
