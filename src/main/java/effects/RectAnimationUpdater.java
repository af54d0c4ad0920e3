package effects;

import android.graphics.RectF;

import gift.playback.RankStatusController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The progress step of a rank effect's first leg, by kind. 2: the image's centre moves linearly
 * from the source rect (the centre when there is none) to the host's centre while it grows from
 * scale 1.0 to 2.7, where the second leg (DispatchingLambda kind 10) takes it on.
 */
public final class RectAnimationUpdater extends Lambda implements Function1 {
    public final RectF startRect;
    public final RectF center;
    public final RankStatusController owner;
    public final int kind;

    public RectAnimationUpdater(RectF startRect, RectF center, RankStatusController owner, int kind) {
        super(1);
        this.startRect = startRect;
        this.center = center;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 2) {
            float progress = ((Number) value).floatValue();
            RectF start = startRect == null ? center : startRect;
            float x = start.centerX() + (center.centerX() - start.centerX()) * progress;
            float y = start.centerY() + (center.centerY() - start.centerY()) * progress;
            owner.positionImage(new RectF(x, y, x, y), 1.0f + 1.7f * progress);
        }
        return Unit.INSTANCE;
    }
}
