/*
 * Kotlin three-argument function run when a swipe on the tier carousel ends. It takes the drag
 * distance, the velocity and a cancelled flag, finds the index of the selected tier, and chooses a
 * step of -1, 0 or +1. It then selects the tier at that index, limited to the list's range,
 * animating only when the panel can show an animation.
 */
package app.gift2;

import android.animation.ValueAnimator;

import com.brinobex.voice.core.network.NobleAssetTierDto;

import java.util.Collection;
import java.util.Iterator;

import app.ui.SwipeDragLayout;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/** Picks the neighbouring tier after a swipe, or stays on the current one if the swipe was too short. */
public final class SwipeSettleAction extends Lambda implements Function3 {
    public final NobleTierPanel host;
    public final SwipeDragLayout view;

    public SwipeSettleAction(NobleTierPanel host, SwipeDragLayout view) {
        super(3);
        this.host = host;
        this.view = view;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        float distance = ((Number) o1).floatValue();
        float velocity = ((Number) o2).floatValue();
        boolean cancelled = (Boolean) o3;
        NobleTierPanel panel = this.host;
        // The dragging flag is read and cleared before anything else, so a settle with no drag
        // before it only refreshes the buttons.
        boolean wasDragging = panel.dragging;
        panel.dragging = false;
        // While purchasing or with no tiers, the selection is kept and only the buttons are
        // refreshed.
        if (wasDragging && !panel.purchasing && !panel.tiers.isEmpty()) {
            Iterator iterator = panel.tiers.iterator();
            int index = 0;
            int step;
            // Linear search for the selected code. The index becomes -1 when no tier matches, and
            // step leaves the loop as -1.
            while (true) {
                boolean hasNext = iterator.hasNext();
                step = -1;
                if (!hasNext) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(((NobleAssetTierDto) iterator.next()).getCode(), panel.getSelectedCode())) {
                    break;
                }
                index++;
            }
            // A swipe counts when its distance reaches the larger of dp(48) and 12% of the width,
            // or when it passes dp(12) and is faster than dp(650). For example, at 1000 px wide
            // with dp(48) = 144, the larger value is 144, since 12% gives 120. A leftward,
            // negative swipe gives step +1; a rightward one keeps -1.
            if (!cancelled && (Math.abs(distance) >= Math.max(panel.dp(48), view.getWidth() * 0.12F)
                    || Math.abs(distance) > panel.dp(12) && Math.abs(velocity) > panel.dp(650))) {
                if (distance < 0.0F) {
                    step = 1;
                }
            } else {
                // A cancelled swipe or one under both thresholds stays on the current tier.
                step = 0;
            }
            // The target is limited to 0..size-1. Index 0 with step -1 gives -1, which becomes 0,
            // and a not-found -1 with step +1 gives 0.
            int target = CommonUtils.coerceInIntRange(index + step, CollectionsKt.getIndices((Collection) panel.tiers));
            // The tier change animates only when the panel is attached, has a width, and animators
            // are enabled on the system.
            panel.selectTier(((NobleAssetTierDto) panel.tiers.get(target)).getCode(),
                    panel.isAttachedToWindow() && panel.getWidth() > 0 && ValueAnimator.areAnimatorsEnabled());
        } else {
            panel.updateButtons();
        }
        return Unit.INSTANCE;
    }
}
