package app.profile2;

public final class ProfileContinuation extends Fa.c_2 {
    public int label;
    public Object result;
    public final PublicProfilePresenter this$0;

    public ProfileContinuation(PublicProfilePresenter publicProfilePresenter, Fa.c_2 continuation) {
        super(continuation);
        this.this$0 = publicProfilePresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed result and sets the label's sign bit, so invokeSafely treats this
        // call as a resumption.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PublicProfilePresenter.invokeSafely(this.this$0, null, this);
    }
}
