/*
 * Binds a click on a song row to one of two static handlers on
 * KaraokeOrderedListAdapter.SongViewHolder, passing the adapter and the SongInfo captured when the
 * listener was built.
 */
package io.trtc.tuikit.atomicx.karaoke.view.adapter;

import android.view.View;

import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;

public final class SongItemClickListener implements View.OnClickListener {
    public final int actionId;
    public final KaraokeOrderedListAdapter adapter;
    /**
     * Fixed at construction, so every click through this instance reports the same song.
     */
    public final TUISongListManager.SongInfo songInfo;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects m592onBind$lambda1; every other id runs m593onBind$lambda2.
        switch (this.actionId) {
            case 0:
                KaraokeOrderedListAdapter.SongViewHolder.m592onBind$lambda1(this.adapter, this.songInfo, view);
                return;
            default:
                KaraokeOrderedListAdapter.SongViewHolder.m593onBind$lambda2(this.adapter, this.songInfo, view);
                return;
        }
    }

    public SongItemClickListener(KaraokeOrderedListAdapter karaokeOrderedListAdapter, TUISongListManager.SongInfo songInfo, int i) {
        this.actionId = i;
        this.adapter = karaokeOrderedListAdapter;
        this.songInfo = songInfo;
    }
}
