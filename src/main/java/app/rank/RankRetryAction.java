/*
 * Retry callback that reloads the rank controller through loadPage(true) when invoked as a
 * Function0.
 */
package app.rank;

import kotlin.jvm.functions.Function0;
import gift.playback.RankStatusController;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RankRetryAction extends Lambda implements Function0 {

    public final int index;
    public final RankStatusController host;

    public RankRetryAction(RankStatusController rankStatusController, int i) {
        super(0);
        this.index = i;
        this.host = rankStatusController;
    }

    @Override
    public final Object invoke() {
        // Index 0 and every other index make the same loadPage(true) call, so index does not
        // change what happens.
        switch (this.index) {
            case 0:
                this.host.loadPage(true);
                return Unit.INSTANCE;
            default:
                this.host.loadPage(true);
                return Unit.INSTANCE;
        }
    }
}
