/*
 * Keeps voice effect settings (voice changer, reverb, in-ear monitoring on/off and monitoring
 * volume) as observable state and pushes each change to the TRTC audio effect manager. The shared
 * instance comes from a lazy Kotlin delegate. Its four MutableStateFlow fields reach callers
 * through an AudioEffectState built in the constructor. Each setter logs the request, updates its
 * state flow and then calls the SDK. reset returns every setting to its starting value: no
 * changer, no reverb, monitoring off and volume 100.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectState;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Lazy;

public final class AudioEffectStoreImpl extends AudioEffectStore {
    /**
     * LazyKt.lazy with only an initializer uses synchronized initialization, so the factory runs
     * once even if several threads race on first access.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(AudioEffectStoreFactory.INSTANCE);

    // The shared store, made when this class is first used.
    public static final AudioEffectStoreImpl shared = (AudioEffectStoreImpl) instance$delegate.getValue();
    /**
     * instance and defaultInstance alias the same object as shared, so all three static fields
     * refer to one store.
     */
    public static final AudioEffectStoreImpl instance = shared;
    public static final AudioEffectStoreImpl defaultInstance = shared;
    /**
     * The four flows below start at NONE, NONE, false and 100, and reset restores exactly these
     * values.
     */
    public final MutableStateFlow changerTypeState;
    public final MutableStateFlow reverbTypeState;
    public final MutableStateFlow earMonitorEnableState;
    public final MutableStateFlow earMonitorVolumeState;
    public final RtcLogger logger;
    /**
     * Obtained from TRTCCloud's shared instance for the application context, so these effects act
     * on that shared engine.
     */
    public final TXAudioEffectManager audioEffectManager;
    /**
     * Wraps the same four flows, so every setValue below is visible through getAudioEffectState.
     */
    public final AudioEffectState audioEffectState;

    @Override
    public final AudioEffectState getAudioEffectState() {
        return this.audioEffectState;
    }

    public AudioEffectStoreImpl() {
        this.changerTypeState = StateFlowKt.MutableStateFlow(AudioChangerType.NONE);
        this.reverbTypeState = StateFlowKt.MutableStateFlow(AudioReverbType.NONE);
        this.earMonitorEnableState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.earMonitorVolumeState = StateFlowKt.MutableStateFlow(100);
        this.logger = ViewHandleFactory.createHandle("AudioEffectStoreImpl", "file", "AtomicXCore-Live", "AudioEffectStoreImpl");
        this.audioEffectManager = TRTCCloud.sharedInstance(ContextProvider.getApplicationContext()).getAudioEffectManager();
        // Built last, after all four flows exist, because it is handed references to them.
        this.audioEffectState = new AudioEffectState(this.changerTypeState, this.reverbTypeState, this.earMonitorEnableState, this.earMonitorVolumeState);
    }

    @Override
    public final void setAudioChangerType(AudioChangerType type) {
        // The log reads the old value before setValue overwrites it. Example: changing from NONE
        // to CHILD logs type=CHILD, currentType=NONE.
        this.logger.log(0, "API: setAudioChangerType called with type=" + type + ", currentType=" + ((MutableStateFlow) this.changerTypeState).getValue());
        DataReport.reportAtomicMetrics(AtomicMetrics.AUDIO_EFFECT);
        ((MutableStateFlow) this.changerTypeState).setValue(type);
        // The enum is translated by VoiceChangerTypeMapper, which pairs each changer constant with
        // the SDK type at the same position.
        this.audioEffectManager.setVoiceChangerType(VoiceChangerTypeMapper.toVoiceChangerType(type));
    }

    @Override
    public final void setAudioReverbType(AudioReverbType type) {
        TXAudioEffectManager.TXVoiceReverbType dstType;
        this.logger.log(0, "API: setAudioReverbType called with type=" + type + ", currentType=" + ((MutableStateFlow) this.reverbTypeState).getValue());
        DataReport.reportAtomicMetrics(AtomicMetrics.AUDIO_EFFECT);
        ((MutableStateFlow) this.reverbTypeState).setValue(type);
        TXAudioEffectManager dstType2 = this.audioEffectManager;
        // Maps each reverb constant to the SDK type with the same position, NONE to _0 through
        // MAGNETIC to _7. The default branch throws for any value outside these eight.
        switch (type) {
            case NONE: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
                break;
            }
            case KTV: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
                break;
            }
            case SMALL_ROOM: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
                break;
            }
            case AUDITORIUM: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
                break;
            }
            case DEEP: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
                break;
            }
            case LOUD: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
                break;
            }
            case METALLIC: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
                break;
            }
            case MAGNETIC: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        dstType2.setVoiceReverbType(dstType);
    }

    @Override
    public final void setVoiceEarMonitorEnable(boolean enable) {
        this.logger.log(0, "API: setVoiceEarMonitorEnable called with enable=" + enable + ", currentEnable="
                + ((Boolean) ((MutableStateFlow) this.earMonitorEnableState).getValue()).booleanValue());
        DataReport.reportAtomicMetrics(AtomicMetrics.AUDIO_EFFECT);
        ((MutableStateFlow) this.earMonitorEnableState).setValue(enable);
        // Enabling or disabling monitoring leaves earMonitorVolumeState untouched, so the last
        // volume set stays stored.
        this.audioEffectManager.enableVoiceEarMonitor(enable);
    }

    @Override
    public final void setVoiceEarMonitorVolume(int volume) {
        // The volume is stored and sent to the SDK whether or not monitoring is enabled, and the
        // log records the flag next to it. The value is passed to the SDK unchanged.
        this.logger.log(0, "API: setVoiceEarMonitorVolume called with volume=" + volume + ", enable="
                + ((Boolean) ((MutableStateFlow) this.earMonitorEnableState).getValue()).booleanValue());
        ((MutableStateFlow) this.earMonitorVolumeState).setValue(volume);
        this.audioEffectManager.setVoiceEarMonitorVolume(volume);
    }

    @Override
    public final void reset() {
        TranscriberEventHelper.forwardToClient(this.logger, "API: reset called", "message", 0, "API: reset called");
        ((MutableStateFlow) this.changerTypeState).setValue(AudioChangerType.NONE);
        this.audioEffectManager.setVoiceChangerType(VoiceChangerTypeMapper.toVoiceChangerType(AudioChangerType.NONE));
        ((MutableStateFlow) this.reverbTypeState).setValue(AudioReverbType.NONE);
        TXAudioEffectManager.TXVoiceReverbType dstType;
        TXAudioEffectManager tXAudioEffectManager = this.audioEffectManager;
        // The reverb is fixed to NONE here, so this switch always resolves to
        // TXLiveVoiceReverbType_0, the same value that setAudioReverbType(NONE) sends.
        AudioReverbType audioReverbType = AudioReverbType.NONE;
        switch (audioReverbType) {
            case NONE: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
                break;
            }
            case KTV: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
                break;
            }
            case SMALL_ROOM: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
                break;
            }
            case AUDITORIUM: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
                break;
            }
            case DEEP: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
                break;
            }
            case LOUD: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
                break;
            }
            case METALLIC: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
                break;
            }
            case MAGNETIC: {
                dstType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        tXAudioEffectManager.setVoiceReverbType(dstType);
        ((MutableStateFlow) this.earMonitorEnableState).setValue(Boolean.FALSE);
        this.audioEffectManager.enableVoiceEarMonitor(false);
        // The volume goes through the public setter, so it is logged, stored as 100 and sent to
        // the SDK like a caller's request.
        this.setVoiceEarMonitorVolume(100);
    }
}
