/*
 * One MediaPlayer prepared listener serves two owners, and kind selects the cast. Kind 0 starts a
 * TextureGiftPlayer's media once it is prepared, unless playback already finished. If start
 * throws, the exception is reported and the player fails with media_start. Any other kind treats
 * owner as an EditSession: a player that is no longer the session's current one is released, and
 * the current one is started and its callback told TRUE.
 */
package gift.playback;

import android.media.MediaPlayer;
import android.util.Log;

import app.background.EditSession;
import app.lifecycle.ErrorHandler;
import app.profile2.RowActionHandler;
import app.report.StatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Object owner; public final int kind;

    public MediaPreparedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                TextureGiftPlayer player = (TextureGiftPlayer) owner;
                Intrinsics.checkNotNullParameter(player, "this$0");
                // If playback finished while preparing, the prepared player is left unstarted.
                if (!player.finished.get()) {
                    Log.i("GiftPlayback", "media_prepared " + player.tag);
                    try {
                        mediaPlayer.start();
                        return;
                    } catch (Exception e) {
                        try {
                            // Reporting failures are swallowed here so that player.fail still
                            // runs.
                            ErrorHandler errorHandler = StatUtils.cachedService;
                            if (errorHandler != null) {
                                errorHandler.invoke("gift.alpha.start", e);
                            }
                        } catch (Throwable error) {
                            ResultKt.createFailure(error);
                        }
                        player.fail("media_start", e);
                        return;
                    }
                }
                return;
            default:
                EditSession session = (EditSession) owner;
                Intrinsics.checkNotNullParameter(session, "this$0");
                // A stale player that finished preparing after being replaced is released, so it
                // never plays over the current one.
                if (((MediaPlayer) session.editor) != mediaPlayer) {
                    mediaPlayer.release();
                    return;
                }
                // closed is cleared before start and before the callback, so anything the callback
                // triggers sees an open session.
                session.closed = false;
                mediaPlayer.start();
                ((RowActionHandler) session.owner).invoke(Boolean.TRUE);
                return;
        }
    }
}
