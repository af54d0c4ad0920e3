// Stand-in for TRTC's audio/video device (TRTCCloud). There is no microphone, camera or stream
// here: each call keeps the state it sets (local audio and video on or muted, remote audio muted,
// volume, render and recording settings) and answers its listeners.
package com.tencent.trtc;

import android.content.Context;
import android.view.View;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.transcriber.AITranscriberManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single shared instance whose methods only record settings, while the SDK drives capture,
 * playout and rendering from them; nothing here ever calls a registered listener.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final AITranscriberManager transcriberManager = new AITranscriberManager();
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private final Map<String, TRTCCloudDef.TRTCRenderParams> remoteRenderParams = new HashMap<>();
    private boolean localAudioStarted;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private boolean localPreviewStarted;
    private boolean frontCamera = true;
    private boolean localVideoMuted;
    private boolean encoderMirror;
    private int audioCaptureVolume = 100;
    private int audioPlayoutVolume = 100;
    private TRTCCloudDef.TRTCRenderParams localRenderParams = new TRTCCloudDef.TRTCRenderParams();
    private TRTCCloudDef.TRTCAudioRecordingParams recording;
    private String lastExperimentalApi;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        ContextProvider.setApplicationContext(context);
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void setAudioCaptureVolume(int volume) {
        audioCaptureVolume = Math.max(0, Math.min(volume, 150));
    }

    public void setAudioPlayoutVolume(int volume) {
        audioPlayoutVolume = Math.max(0, Math.min(volume, 150));
    }

    /**
     * The view is ignored and no camera frames are drawn; the SDK renders the preview into it.
     */
    public void startLocalPreview(boolean isFrontCamera, View view) {
        frontCamera = isFrontCamera;
        localPreviewStarted = true;
    }

    public void stopLocalPreview() {
        localPreviewStarted = false;
    }

    /**
     * streamType is ignored, so muting either stream sets the same flag; the SDK keeps its big and
     * sub streams apart.
     */
    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        localRenderParams = params;
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        remoteRenderParams.put(userId + "/" + streamType, params);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
    }

    /** Starts recording local audio to the file: 0 on success, -1 when the file cannot be made. */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        // Every failure gives -1 here; the SDK returns separate codes for separate causes.
        if (params == null || params.filePath == null || params.filePath.isEmpty() || recording != null) {
            return -1;
        }
        File parent = new File(params.filePath).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return -1;
        }
        recording = params;
        return 0;
    }

    public void stopAudioRecording() {
        recording = null;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public AITranscriberManager getAITranscriberManager() {
        return transcriberManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Settings sent as JSON; the last one is kept. */
    public void callExperimentalAPI(String jsonStr) {
        // The JSON is only stored, never applied.
        lastExperimentalApi = jsonStr;
    }
}
