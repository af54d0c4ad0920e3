package app.livekit.lanritor;

public final class RefreshContinuation extends internal.Continuation {
    public Object result;
    public int resumeLabel;
    public final LanriTorBackgroundWidgetsView owner;

    public RefreshContinuation(LanriTorBackgroundWidgetsView view, internal.Continuation continuation) {
        super(continuation);
        this.owner = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top label bit marks a resume, so refresh reuses this frame. Its result is returned
        // unchanged.
        this.resumeLabel |= Integer.MIN_VALUE;
        return LanriTorBackgroundWidgetsView.refresh(this.owner, this);
    }
}
