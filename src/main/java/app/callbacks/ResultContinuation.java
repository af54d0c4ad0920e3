package app.callbacks;

public final class ResultContinuation extends Fa.c_2 {
    public Object result;
    public int label;
    public final TuiLoginManager owner;

    public ResultContinuation(TuiLoginManager tuiLoginManager, Fa.c_2 continuation) {
        super(continuation);
        this.owner = tuiLoginManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters login with null as the first argument; this state object carries the result
        // and label.
        return this.owner.login(null, this);
    }
}
