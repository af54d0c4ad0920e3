// Stand-in for TRTC's listener (TRTCCloudListener): the device events the app overrides.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    public void onExitRoom(int reason) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onExperimentalEvent(String eventName, String params) {
    }

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
