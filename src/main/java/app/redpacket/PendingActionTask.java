package app.redpacket;

import com.brinobex.voice.lantaren.redpacket.LantaRenGrabSuccessActivity;

import app.room.BaseAuctionPresenter;

public final class PendingActionTask extends BaseAuctionPresenter {
    public final long delayMillis;
    public final ViewActionCallback action;

    public PendingActionTask(LantaRenGrabSuccessActivity a, long j, ViewActionCallback p) {
        super(a);
        this.delayMillis = j;
        this.action = p;
    }

    /**
     * Closes this presenter once delayMillis have passed on the main thread; closing completes it,
     * which runs the action (RelayAction).
     */
    public final void start() {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this::close, delayMillis);
    }

    /**
     * On completion, control passes straight to the action callback.
     */
    @Override
    public void onComplete() {
        action.invoke();
    }

}
