/*
 * Receives the audio engine's playback events for one startPlay call and mirrors them into the
 * shared state flows of a MusicStoreImpl. Each instance carries the store's sequence value from
 * when it was made. State writes happen only while that value still equals store.sequence, so
 * events from a replaced track cannot overwrite the current one. A successful start applies the
 * stored volume and reports success to the caller's handler. A failed start or a completion resets
 * the flows to idle, then notifies MusicListener instances through the store's listener list.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.liteav.audio.TXAudioEffectManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.MusicListener;
import io.trtc.tuikit.atomicxcore.api.device.MusicPlayStatus;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.ArrayList;
import java.util.Iterator;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MusicPlayCallback implements TXAudioEffectManager.TXMusicPlayObserver {
    public final MusicStoreImpl store;
    public final int musicId;
    public final CompletionHandler handler;
    public final String url;
    /**
     * Holds the value of store.sequence when this callback was created. A later startPlay raises
     * store.sequence, and from then on this callback's state writes are skipped.
     */
    public final long sequence;

    public MusicPlayCallback(MusicStoreImpl store, int musicId,
                      CompletionHandler handler, String url, long sequence) {
        this.store = store;
        this.musicId = musicId;
        this.handler = handler;
        this.url = url;
        this.sequence = sequence;
    }

    @Override
    public void onStart(int id, int errCode) {
        if (errCode == 0) {
            if (store.sequence == sequence) {
                ((MutableStateFlow) store.statusState).setValue(MusicPlayStatus.PLAYING);
            }
            // Per-track volumes are set from volumeState once the start succeeds, so the started
            // track plays at the value the store holds; playout and publish volume get the same
            // number.
            MusicStoreImpl.getAudioEffectManager().setMusicPlayoutVolume(musicId, ((Number) ((MutableStateFlow) store.volumeState).getValue()).intValue());
            MusicStoreImpl.getAudioEffectManager().setMusicPublishVolume(musicId, ((Number) ((MutableStateFlow) store.volumeState).getValue()).intValue());
            // The caller's handler, and on failure the error listeners, are called even when the
            // sequence no longer matches; only the state writes are guarded.
            CompletionHandler completionHandler = handler;
            if (completionHandler != null) {
                completionHandler.onSuccess();
            }
        } else {
            if (store.sequence == sequence) {
                ((MutableStateFlow) store.statusState).setValue(MusicPlayStatus.IDLE);
                ((MutableStateFlow) store.urlState).setValue(null);
                ((MutableStateFlow) store.positionState).setValue(0);
                ((MutableStateFlow) store.durationState).setValue(0);
            }
            CompletionHandler completionHandler = handler;
            if (completionHandler != null) {
                completionHandler.onFailure(errCode, "");
            }
            MusicStoreImpl.notifyPlayError(store, url, errCode);
        }
    }

    @Override
    public void onPlayProgress(int id, long curPtsMs, long durationMs) {
        if (store.sequence != sequence) {
            return;
        }
        ((MutableStateFlow) store.positionState).setValue((int) curPtsMs);
        // A duration of zero or less is skipped so it never replaces a known one; both position
        // and duration are narrowed from long milliseconds to int.
        if (durationMs > 0 && ((Number) ((MutableStateFlow) store.durationState).getValue()).intValue() != (int) durationMs) {
            ((MutableStateFlow) store.durationState).setValue((int) durationMs);
        }
    }

    @Override
    public void onComplete(int id, int errCode) {
        if (store.sequence != sequence) {
            store.logger.log(0, "onComplete ignored: sequence mismatch (current=" + store.sequence + ", callback=" + sequence + ")");
            return;
        }
        ((MutableStateFlow) store.statusState).setValue(MusicPlayStatus.IDLE);
        ((MutableStateFlow) store.urlState).setValue(null);
        ((MutableStateFlow) store.positionState).setValue(0);
        ((MutableStateFlow) store.durationState).setValue(0);

        if (errCode == 0) {
            synchronized (store.listeners) {
                // The list is copied before iterating so a listener may add or remove listeners
                // during the callback without disturbing the loop; the lock is still held while
                // listeners run.
                Iterator iterator = new ArrayList(store.listeners).iterator();
                while (iterator.hasNext()) {
                    ((MusicListener) iterator.next()).onPlayCompleted(url);
                }
            }
        } else {
            MusicStoreImpl.notifyPlayError(store, url, errCode);
        }
    }
}
