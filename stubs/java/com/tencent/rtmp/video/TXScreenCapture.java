// Stand-in for TRTC's screen capture holder (TXScreenCapture): its assistant activity, which
// starts the capture service.
package com.tencent.rtmp.video;

import android.app.Activity;

public class TXScreenCapture {
    public static class TXScreenCaptureAssistantActivity extends Activity {
    }
}
