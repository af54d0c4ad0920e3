/*
 * Controls playback of one background music track through the engine's audio effect manager and
 * publishes its state as flows for URL, status, position, duration and volume. startPlay stops any
 * current track, advances sequence, derives a track ID from the URL and registers a
 * MusicPlayCallback before starting; that callback later updates the flows from engine events. The
 * other control methods act only while urlState holds a URL, passing the current musicId to the
 * engine. Leaving a room stops playback and drops every listener.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.liteav.audio.TXAudioEffectManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.MusicListener;
import io.trtc.tuikit.atomicxcore.api.device.MusicPlayStatus;
import io.trtc.tuikit.atomicxcore.api.device.MusicState;
import io.trtc.tuikit.atomicxcore.api.device.MusicStore;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.ArrayList;
import java.util.Iterator;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MusicStoreImpl extends MusicStore implements RoomLifecycleListener {
    public final RtcLogger logger = ViewHandleFactory.createHandle("MusicStoreImpl", "file", "AtomicXCore-Live",
            "MusicStoreImpl");

    /**
     * Raised on every startPlay; callbacks compare their captured copy against it to discard
     * events from earlier tracks.
     */
    public long sequence = 0L;
    /**
     * Engine ID of the current track, derived from its URL in startPlay; stopPlay leaves it at its
     * last value.
     */
    public int musicId = 0;

    public final MutableStateFlow urlState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow statusState = StateFlowKt.MutableStateFlow(MusicPlayStatus.IDLE);
    public final MutableStateFlow positionState = StateFlowKt.MutableStateFlow(0);
    public final MutableStateFlow durationState = StateFlowKt.MutableStateFlow(0);
    /**
     * Volume kept across tracks, starting at 60; MusicPlayCallback applies it each time a track
     * starts.
     */
    public final MutableStateFlow volumeState = StateFlowKt.MutableStateFlow(60);

    public final ArrayList listeners = new ArrayList();
    public final MusicState musicState = new MusicState(
        urlState,
        statusState,
        positionState,
        durationState,
        volumeState
    );

    public MusicStoreImpl(String liveID) {
        super();
    }

    /**
     * Looked up on every call from the shared room engine's TRTC cloud rather than kept in a
     * field.
     */
    public static TXAudioEffectManager getAudioEffectManager() {
        return TUIRoomEngine.sharedInstance().getTRTCCloud().getAudioEffectManager();
    }

    @Override
    public MusicState getMusicState() {
        return musicState;
    }

    @Override
    public void startPlay(String url, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: startPlay url=", url, logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.MUSIC_STORE);
        // The previous track is stopped and its observer detached before musicId is replaced,
        // because after that the old ID is no longer known.
        if (((MutableStateFlow) urlState).getValue() != null) {
            getAudioEffectManager().stopPlayMusic(musicId);
            getAudioEffectManager().setMusicObserver(musicId, null);
        }
        // Must rise before the callback is built, so the new callback captures the new value and
        // every older callback turns stale.
        sequence++;
        // Masking clears the sign bit so IDs are never negative, e.g. a hash of -5 becomes
        // 2147483643. A hash of Integer.MIN_VALUE masks to 0, which is remapped to 1 so the ID is
        // never zero.
        int newMusicId = url.hashCode() & Integer.MAX_VALUE;
        musicId = newMusicId == 0 ? 1 : newMusicId;

        ((MutableStateFlow) statusState).setValue(MusicPlayStatus.LOADING);
        ((MutableStateFlow) urlState).setValue(url);
        ((MutableStateFlow) positionState).setValue(0);
        ((MutableStateFlow) durationState).setValue(0);

        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(musicId, url);
        param.publish = true;
        param.loopCount = 0;
        // The observer is registered before startPlayMusic so it is already in place when playback
        // begins.
        getAudioEffectManager().setMusicObserver(musicId, new MusicPlayCallback(this, musicId, handler, url, sequence));
        getAudioEffectManager().startPlayMusic(param);
    }

    @Override
    public void stopPlay() {
        TranscriberEventHelper.forwardToClient(logger, "API: stopPlay", "message", 0, "API: stopPlay");
        Object obj = ((MutableStateFlow) urlState).getValue();
        // A null URL means no track is loaded; stop, pause, resume, seek, volume and pitch all use
        // this check to skip the engine.
        if (obj == null) return;
        getAudioEffectManager().stopPlayMusic(musicId);
        getAudioEffectManager().setMusicObserver(musicId, null);

        ((MutableStateFlow) statusState).setValue(MusicPlayStatus.IDLE);
        ((MutableStateFlow) urlState).setValue(null);
        ((MutableStateFlow) positionState).setValue(0);
        ((MutableStateFlow) durationState).setValue(0);
    }

    @Override
    public void pausePlay() {
        TranscriberEventHelper.forwardToClient(logger, "API: pausePlay", "message", 0, "API: pausePlay");
        Object obj = ((MutableStateFlow) urlState).getValue();
        if (obj == null) return;
        getAudioEffectManager().pausePlayMusic(musicId);

        ((MutableStateFlow) statusState).setValue(MusicPlayStatus.PAUSED);
    }

    @Override
    public void resumePlay() {
        TranscriberEventHelper.forwardToClient(logger, "API: resumePlay", "message", 0, "API: resumePlay");
        Object obj = ((MutableStateFlow) urlState).getValue();
        if (obj == null) return;
        getAudioEffectManager().resumePlayMusic(musicId);

        ((MutableStateFlow) statusState).setValue(MusicPlayStatus.PLAYING);
    }

    @Override
    public void seek(int positionMs) {
        logger.log(0, "API: seek ms=" + positionMs);
        Object obj = ((MutableStateFlow) urlState).getValue();
        if (obj == null) return;
        getAudioEffectManager().seekMusicToPosInMS(musicId, positionMs);
    }

    @Override
    public void setMusicVolume(int volume) {
        logger.log(0, "API: setMusicVolume volume=" + volume);
        ((MutableStateFlow) volumeState).setValue(volume);

        Object obj = ((MutableStateFlow) urlState).getValue();
        if (obj == null) return;
        getAudioEffectManager().setMusicPlayoutVolume(musicId, volume);
        getAudioEffectManager().setMusicPublishVolume(musicId, volume);
    }

    @Override
    public void setPitch(double pitch) {
        logger.log(0, "API: setPitch pitch=" + pitch);
        Object obj = ((MutableStateFlow) urlState).getValue();
        if (obj == null) return;
        // The engine takes a float, so the double pitch is narrowed.
        getAudioEffectManager().setMusicPitch(musicId, (float) pitch);
    }

    @Override
    public void addMusicListener(MusicListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            // A listener that is already present is not added again, so it gets one call per
            // event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeMusicListener(MusicListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void beforeEnterRoom(String roomID) {
        AiMessageSender.sendMessage("beforeEnterRoom roomID=", roomID, logger, "message", 0);
    }

    @Override
    public void afterEnterRoom(Object info) {
        TranscriberEventHelper.forwardToClient(logger, "afterEnterRoom", "message", 0, "afterEnterRoom");
    }

    @Override
    public void didLeaveRoom(String roomID) {
        AiMessageSender.sendMessage("didLeaveRoom roomID=", roomID, logger, "message", 0);
        // Playback stops before the listeners are cleared; listeners must register again after a
        // later room entry.
        stopPlay();
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Shared by the store and MusicPlayCallback. Listeners are called on a copy of the list while
     * its lock is held.
     */
    public static void notifyPlayError(MusicStoreImpl store, String url, int errCode) {
        synchronized (store.listeners) {
            Iterator iterator = new ArrayList(store.listeners).iterator();
            while (iterator.hasNext()) {
                ((MusicListener) iterator.next()).onPlayError(url, errCode);
            }
        }
    }
}
