package app.home;

public final class FetchContinuation extends Fa.c_2 {
    public FetchContinuation(SocialLandingFragment fragment, Fa.c_2 continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    public final SocialLandingFragment fragment;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= 0x80000000;
        // This re-enters fetch with this frame; null fills the first argument on resumption.
        Object fetch =
                SocialLandingFragment.fetch(this.fragment, null, this);
        // The suspension marker passes through unwrapped. Any other value is wrapped in za.i.
        if (fetch == Ea.a_2.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return new za.i(fetch);
    }
}
