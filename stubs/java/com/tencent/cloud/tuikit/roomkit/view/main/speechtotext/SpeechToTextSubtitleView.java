// Stand-in for the conference room kit's subtitle line (SpeechToTextSubtitleView): a plain text
// line cleared when the subtitle expires.
package com.tencent.cloud.tuikit.roomkit.view.main.speechtotext;

import android.content.Context;
import android.widget.TextView;

public class SpeechToTextSubtitleView extends TextView {
    public SpeechToTextSubtitleView(Context context) {
        super(context);
    }

    public static void a(SpeechToTextSubtitleView view) {
        view.setText("");
    }
}
