package app.dradario;

import app.profile.UserNameResolver;

public final class RoomJoinContinuation extends Fa.c_2 {

    public String roomId;
    public Object result;
    public int label;

    public RoomJoinContinuation(Da.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks a resume so resolveUserName continues from its saved label; roomId is kept across
        // the suspension.
        this.label |= Integer.MIN_VALUE;
        return UserNameResolver.resolveUserName(null, null, null, null, null, this);
    }
}
