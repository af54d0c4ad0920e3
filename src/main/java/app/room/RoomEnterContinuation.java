/*
 * A continuation that resumes RoomManager.setupRoomSession. invokeSuspend stores the result, sets
 * label's top bit and calls setupRoomSession again with null or false arguments and itself, so the
 * resumed call reads its state from this object's fields.
 */
package app.room;

import android.content.Context;

import com.brinobex.voice.core.network.LiveEnterDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomEnterContinuation extends ContinuationImpl {
    public RoomManager managerLocal;
    public Context context;
    public LiveEnterDto enterDto;
    public String roomId;
    public boolean retrying;
    public boolean foregroundOnly;
    public Object result;
    public int label;
    public final RoomManager roomManager;

    public RoomEnterContinuation(RoomManager roomManager, ContinuationImpl continuation) {
        super(continuation);
        this.roomManager = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.roomManager.setupRoomSession(null, null, false, false, null, this);
    }
}
