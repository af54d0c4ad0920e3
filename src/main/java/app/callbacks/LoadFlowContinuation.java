package app.callbacks;

public final class LoadFlowContinuation extends Fa.c_2 {
    public String userId;
    public Object result;
    public int label;

    public LoadFlowContinuation(Da.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and re-enters fetchCurrentRoom with null arguments and this state
        // object. userId keeps its value across suspensions.
        this.label |= Integer.MIN_VALUE;
        LoginManager loginManager = LoginManager.INSTANCE;
        return LoginManager.fetchCurrentRoom(null, null, this);
    }
}
