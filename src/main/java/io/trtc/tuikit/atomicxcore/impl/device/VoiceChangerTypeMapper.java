/*
 * Translates the kit's voice changer enum into the TRTC SDK's changer type. AudioEffectStoreImpl
 * uses it both when a caller picks a changer and when reset restores NONE.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.liteav.audio.TXAudioEffectManager;

import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType;
import kotlin.NoWhenBranchMatchedException;

public abstract class VoiceChangerTypeMapper {
    /**
     * Each of the twelve constants maps by position to a numbered SDK type: NONE to _0, CHILD to
     * _1 and so on, ending with ETHEREAL to _11. An AudioChangerType value without a case here
     * reaches the default branch and throws NoWhenBranchMatchedException instead of returning. A
     * null argument fails at the switch with a NullPointerException.
     */
    public static final TXAudioEffectManager.TXVoiceChangerType toVoiceChangerType(AudioChangerType audioChangerType) {
        switch (audioChangerType) {
            case NONE: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
            }
            case CHILD: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
            }
            case LITTLE_GIRL: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
            }
            case MAN: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
            }
            case HEAVY_METAL: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
            }
            case COLD: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
            }
            case FOREIGNER: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
            }
            case TRAPPED_BEAST: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
            }
            case FATSO: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
            }
            case STRONG_CURRENT: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
            }
            case HEAVY_MACHINERY: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
            }
            case ETHEREAL: {
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
