package app.rank;

import functions.ZeroArgFunction;
import gift.playback.RankStatusController;

public final class RankRetryAction extends Na.o_2 implements ZeroArgFunction {

    public final int index;
    public final RankStatusController host;

    public RankRetryAction(RankStatusController rankStatusController, int i) {
        super(0);
        this.index = i;
        this.host = rankStatusController;
    }

    /**
     * Every index reloads with load(true), so index changes nothing here.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.host.load(true);
                return za.o_2.a;
            default:
                this.host.load(true);
                return za.o_2.a;
        }
    }
}
