/*
 * Arms the completion timeout of a playback attempt, and does nothing once the attempt can no
 * longer play. Kind 0 sets a fixed six-second icon timeout. Any other kind logs the first frame
 * and derives the timeout from the asset's travel duration or play duration.
 */
package gift.playback;

import android.util.Log;

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

/** Starts the completion timeout of a playback attempt while it can still play. */
public final class CompletionTimer extends Lambda implements Function0 {
    public final int kind;
    public final GiftPlaybackAttempt owner;

    public CompletionTimer(GiftPlaybackAttempt owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                GiftPlaybackAttempt owner = this.owner;
                if (owner.canPlay()) {
                    GiftPlaybackAttempt.scheduleTimeout(owner, 6000L, "icon_completion");
                }
                return Unit.INSTANCE;
            }
            default: {
                GiftPlaybackAttempt owner = this.owner;
                if (owner.canPlay()) {
                    Log.i("GiftPlayback", "first_frame " + owner.description);
                    boolean flying = owner.flying;
                    GiftEffectAsset asset = owner.asset;
                    long rawNumber;
                    // Flying attempts use the travel duration as it is; only the play duration
                    // gets the 30-second fallback.
                    if (flying) {
                        rawNumber = asset.getTravelDurationMs();
                    } else {
                        // A non-positive duration falls back to 30 seconds.
                        long durationMs = asset.getDurationMs();
                        Long positiveDuration = durationMs;
                        if (durationMs <= 0L) {
                            positiveDuration = null;
                        }
                        rawNumber = positiveDuration != null ? positiveDuration.longValue() : 30000L;
                    }
                    // The duration is clamped to 100..60000 ms and given 2000 ms of slack: a play
                    // duration of 0 gives 30000 and then 32000, 90000 gives 62000, and a travel
                    // time of 50 gives 2100.
                    GiftPlaybackAttempt.scheduleTimeout(owner, RangesKt.coerceIn(rawNumber, 100L, 60000L) + 2000, "completion");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
