/*
 * Resumes TreasureManager.isTreasureEnabled after a suspension: invokeSuspend stores the resumed
 * value in result, sets the sign bit of label, and calls isTreasureEnabled again with null
 * arguments and this continuation, which carries the state it needs.
 */
package app.game.room;

import com.brinobex.voice.VoiceApplication;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomEnterContinuation extends ContinuationImpl {
    public VoiceApplication app;
    public TreasureManager roomHolder;
    public Object result;
    public final TreasureManager owner;
    public int label;
    public String roomId;
    public String roomScope;

    public RoomEnterContinuation(TreasureManager treasureManagerHost, ContinuationImpl completion) {
        super(completion);
        this.owner = treasureManagerHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isTreasureEnabled(null, null, this);
    }
}
