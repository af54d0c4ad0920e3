/*
 * Suspension state for RoomAccessChecker.checkRoomPassword. It keeps the checker plus the context,
 * room id, application, user id and target across suspensions. On resumption it stores the result,
 * sets the sign bit of resumeState and calls checkRoomPassword again with two nulls and itself.
 */
package app.room;

import android.content.Context;

import com.brinobex.voice.VoiceApplication;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationContinuation extends ContinuationImpl {
    public Object target;
    public Context context;
    public String roomId;
    public VoiceApplication application;
    public String userId;
    public Object result;
    public int resumeState;
    public final RoomAccessChecker this$0;

    public ApplicationContinuation(RoomAccessChecker checker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = checker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.checkRoomPassword(null, null, this);
    }
}
