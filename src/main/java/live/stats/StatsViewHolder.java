/*
 * Item holder for a per-user stats row that looks up seven views once: the user info block, user
 * ID, video resolution, bitrate and frame rate, and audio sample rate and bitrate. It keeps them
 * as final fields so binding code does not repeat findViewById.
 */
package live.stats;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class StatsViewHolder extends RecyclerView.ViewHolder {
    public final TextView audioBitrateText;
    public final TextView bitrateText;
    public final TextView fpsText;
    public final TextView resolutionText;
    public final TextView sampleRateText;
    public final LinearLayout userInfoLayout;
    public final TextView userIdText;

    /**
     * Each lookup is checked right away, so a layout missing any of these IDs fails here with a
     * NullPointerException rather than later during binding.
     */
    public StatsViewHolder(View view) {
        super(view);
        View v = view.findViewById(R.id.ll_user_info);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.userInfoLayout = (LinearLayout) v;
        View v2 = view.findViewById(R.id.tv_user_id);
        Intrinsics.checkNotNullExpressionValue(v2, "findViewById(...)");
        this.userIdText = (TextView) v2;
        View v3 = view.findViewById(R.id.tv_video_resolution);
        Intrinsics.checkNotNullExpressionValue(v3, "findViewById(...)");
        this.resolutionText = (TextView) v3;
        View v4 = view.findViewById(R.id.tv_video_bitrate);
        Intrinsics.checkNotNullExpressionValue(v4, "findViewById(...)");
        this.bitrateText = (TextView) v4;
        View v5 = view.findViewById(R.id.tv_video_fps);
        Intrinsics.checkNotNullExpressionValue(v5, "findViewById(...)");
        this.fpsText = (TextView) v5;
        View v6 = view.findViewById(R.id.tv_audio_sample_rate);
        Intrinsics.checkNotNullExpressionValue(v6, "findViewById(...)");
        this.sampleRateText = (TextView) v6;
        View v7 = view.findViewById(R.id.tv_audio_bitrate);
        Intrinsics.checkNotNullExpressionValue(v7, "findViewById(...)");
        this.audioBitrateText = (TextView) v7;
    }
}
