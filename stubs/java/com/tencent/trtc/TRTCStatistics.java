// Stand-in for TRTC's statistics record (TRTCStatistics): local and remote stream figures.
package com.tencent.trtc;

import java.util.ArrayList;

/**
 * Keeps only sizes, frame rates, bitrates and sample rates, while the SDK's record also carries
 * round-trip time, packet loss and CPU figures.
 */
public class TRTCStatistics {
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
    }

    public static class TRTCRemoteStatistics {
        public String userId = "";
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
    }
}
