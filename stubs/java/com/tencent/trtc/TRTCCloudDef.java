// Stand-in for TRTC's definitions (TRTCCloudDef): the parameter records the app fills.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCRenderParams {
        public int rotation;
        public int fillMode;
        public int mirrorType;
    }

    public static class TRTCAudioRecordingParams {
        public String filePath = "";
        public int recordingContent;
    }

    /**
     * Holds only a texture id; the SDK's texture also carries its EGL context.
     */
    public static class TRTCTexture {
        public int textureId;
    }

    public static class TRTCVideoFrame {
        public TRTCTexture texture = new TRTCTexture();
        public int width;
        public int height;
        public long timestamp;
    }
}
