package app.room;

import com.brinobex.voice.VoiceApplication;

import app.tornerix.Demand;

/**
 * action 0 expects a Ma.b_2 argument, and any other action expects a Demand. Both start work on
 * RoomManager.scope and return at once.
 */
public final class RoomLaunchLambda extends Na.o_2 implements Ma.b_2 {
    public final int action;
    public final VoiceApplication application;

    public RoomLaunchLambda(VoiceApplication voiceApplication, int i) {
        super(1);
        this.action = i;
        this.application = voiceApplication;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                Ma.b_2 complete = (Ma.b_2) obj;
                ec.A_2.w(RoomManager.scope, null, 0, new CompleteRequestBlock(application, complete, null), 3);
                return za.o_2.a;
            }
            default: {
                Demand demand = (Demand) obj;
                ec.A_2.w(RoomManager.scope, null, 0, new DemandRequestBlock(application, demand, null), 3);
                return za.o_2.a;
            }
        }
    }
}
