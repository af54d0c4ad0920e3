/*
 * On a MediaPlayer error, drops the holder from its GiftAudioPlayer's players map and releases the
 * player.
 */
package gift.playback;

import android.media.MediaPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final GiftAudioPlayer owner;
    public final int audioIndex;
    public final PlayerHolder holder;

    public PlayerErrorListener(GiftAudioPlayer giftAudioPlayer, int audioIndex, PlayerHolder playerHolder) {
        this.owner = giftAudioPlayer;
        this.audioIndex = audioIndex;
        this.holder = playerHolder;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        GiftAudioPlayer giftAudioPlayer = this.owner;
        Intrinsics.checkNotNullParameter(giftAudioPlayer, "this$0");
        PlayerHolder playerHolder = this.holder;
        // Removes the entry only if it still holds this holder, so a newer player for the same cue
        // index is kept.
        if (giftAudioPlayer.players.get(Integer.valueOf(this.audioIndex)) == playerHolder) {
            giftAudioPlayer.players.remove(Integer.valueOf(audioIndex));
        }
        GiftAudioPlayer.releasePlayer(playerHolder);
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
