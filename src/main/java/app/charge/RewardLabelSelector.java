/*
 * Maps a FirstChargeReward to its label; the shared labelSelector instance is built with arity 1
 * to match invoke, and a null reward makes the null check throw.
 */
package app.charge;

import com.brinobex.voice.core.network.FirstChargeReward;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class RewardLabelSelector extends Lambda implements Function1 {
    public static final RewardLabelSelector labelSelector = new RewardLabelSelector(1);

    @Override
    public final Object invoke(Object obj) {
        FirstChargeReward firstChargeReward = (FirstChargeReward) obj;
        Intrinsics.checkNotNullParameter(firstChargeReward, "it");
        return firstChargeReward.getLabel();
    }

    public RewardLabelSelector(int arity) {
        super(arity);
    }
}
