/*
 * Immutable value that ties one gift event to the full-screen asset chosen for it and to the
 * JobGroup whose buffered events follow it; the manager queues these in fullScreenQueue and takes
 * them out one at a time.
 */
package gift.playback;

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;

import app.lantaren.ui.LantaRenGiftIm;

import java.util.Objects;

public final class FullJob {

    public final LantaRenGiftIm event;

    public final GiftEffectAsset asset;

    public final JobGroup group;

    public FullJob(LantaRenGiftIm event, GiftEffectAsset asset, JobGroup group) {
        super();
        this.event = event;
        this.asset = asset;
        this.group = group;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FullJob)) return false;
        FullJob that = (FullJob) other;
        if (!Objects.equals(this.event, that.event)) return false;
        if (!Objects.equals(this.asset, that.asset)) return false;
        if (!Objects.equals(this.group, that.group)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual multiplier of 31, so jobs that are equal under
        // equals also hash alike.
        return (this.event.hashCode() * 31 + this.asset.hashCode()) * 31 + this.group.hashCode();
    }

    @Override
    public String toString() {
        return "FullJob(event=" + this.event + ", asset=" + this.asset + ", group=" + this.group + ")";
    }
}
