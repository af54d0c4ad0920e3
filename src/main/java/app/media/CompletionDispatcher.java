/*
 * Listens for the end of MediaPlayer playback and sends it to one of five targets, chosen by the
 * kind fixed at construction. Kind 0 stops an audio recorder's playback, 1 finishes a texture gift
 * player as completed, and 2 reports completion through a video-view player's context. Kind 3
 * clears a voice holder's started flag, and any other kind releases an edit session's player. The
 * target is cast to the type its kind expects, so kind and target must be paired correctly or the
 * cast throws.
 */
package app.media;

import app.background.EditSession;

import app.face.state.ApiClient;

import gift.playback.PlaybackResult;
import gift.playback.PlayerHolder;
import gift.playback.TextureGiftPlayer;
import gift.playback.VideoViewGiftPlayer;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public CompletionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The cast and the null check run only when playback ends, not at construction, so a
        // mismatched or null target fails at that point.
        switch (kind) {
            case 0:
                AudioPlayerRecorder recorder = (AudioPlayerRecorder) target;
                Intrinsics.checkNotNullParameter(recorder, "this$0");
                recorder.stopPlayback();
                return;
            case 1:
                TextureGiftPlayer texturePlayer = (TextureGiftPlayer) target;
                Intrinsics.checkNotNullParameter(texturePlayer, "this$0");
                texturePlayer.finish(PlaybackResult.COMPLETED);
                return;
            case 2:
                VideoViewGiftPlayer videoPlayer = (VideoViewGiftPlayer) target;
                Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
                // A cancelled video player stays silent, so no completion result reaches its
                // context after cancellation.
                if (!videoPlayer.cancelled) {
                    ((ApiClient) videoPlayer.context).invoke(PlaybackResult.COMPLETED);
                    return;
                }
                return;
            case 3:
                PlayerHolder voice = (PlayerHolder) target;
                Intrinsics.checkNotNullParameter(voice, "$voice");
                voice.started = false;
                return;
            default:
                EditSession session = (EditSession) target;
                Intrinsics.checkNotNullParameter(session, "this$0");
                // The player is released only if the finished player is the one the session holds
                // now; a late completion from an earlier player leaves the current one untouched.
                if (((MediaPlayer) session.editor) == mediaPlayer) {
                    session.releasePlayer();
                    return;
                }
                return;
        }
    }
}
