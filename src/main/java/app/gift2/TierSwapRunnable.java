/*
 * Runnable that finishes swapping the shown tier. If the panel's animationToken and selected code
 * still match the ones captured, it applies the tier. It then slides the perks container in from a
 * side offset while fading it in. Its end action clears the animating state through
 * ResetAnimatingRunnable with the same generation.
 */
package app.gift2;

import android.view.View;

import com.brinobex.voice.core.network.NobleAssetTierDto;
import kotlin.jvm.internal.Intrinsics;

/** Shows the new tier and slides its perks back in, unless another animation has started meanwhile. */
public final class TierSwapRunnable implements Runnable {
    public final int generation;
    public final NobleTierPanel host;
    public final String code;
    public final NobleAssetTierDto tier;
    public final int offset;

    public TierSwapRunnable(int generation, NobleTierPanel host, String code, NobleAssetTierDto tier, int offset) {
        this.generation = generation;
        this.host = host;
        this.code = code;
        this.tier = tier;
        this.offset = offset;
    }

    @Override
    public final void run() {
        NobleTierPanel panel = this.host;
        String code = this.code;
        NobleAssetTierDto tier = this.tier;
        int token = panel.animationToken;
        int generation = this.generation;
        // Both checks must pass: a newer animation or a different selection made in the meantime
        // stops the stale tier from being applied.
        if (generation == token && Intrinsics.areEqual(panel.getSelectedCode(), code)) {
            panel.applyTier(tier);
            View perksView = panel.perksContainer;
            // offset times dp(20) sets the start position, and its sign sets the side: -1 starts
            // 20 dp to the left.
            perksView.setTranslationX((float) offset * panel.dp(20));
            // The fade and slide last 180 ms; the end action uses the same generation, so it too
            // is ignored if a newer animation has started.
            perksView.animate().alpha(1.0F).translationX(0.0F).setDuration(180L).setInterpolator(panel.interpolator)
                    .withEndAction(new ResetAnimatingRunnable(generation, panel, 1)).start();
        }
    }
}
