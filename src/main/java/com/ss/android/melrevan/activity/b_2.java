package com.ss.android.melrevan.activity;

import app.auction.AuctionQueueManager;
import app.lantaren.ui.RoomInboxFragment;
import app.voice.send.VoiceRecorder;
import com.callanex.uikit.livekit.lantaren.view.topview.TopView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One small callback per kind, run on the target it was made with:
 * 2 closes the room inbox sheet (its drag-to-dismiss ended), 10 lays the top bar's header out again
 * (the online count changed its width), 11 closes the skill form's price sheet (its 取消; the price
 * stays as it was), 20 refreshes the auction queue on a queue event, 21 keeps
 * the voice message when the recording engine stopped by itself.
 */
public final class b_2 implements Function0<Unit>, Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 2:
                ((RoomInboxFragment) target).dismissAllowingStateLoss();
                break;
            case 10: {
                TopView topView = (TopView) target;
                // Before the first layout the width is 0 and the header waits for it.
                if (topView.getWidth() > 0) {
                    topView.layoutHeader(topView.getWidth());
                }
                break;
            }
            case 11:
                ((android.app.Dialog) target).dismiss();
                break;
            case 20:
                ((AuctionQueueManager) target).invalidateQueue();
                break;
            case 21:
                ((VoiceRecorder) target).stop(true);
                break;
            case 25:
                // The companion queue dialog's refresh (EffectController's guest action 0).
                ((app.auction.queue.AuctionQueuePresenter) target).invalidateQueue();
                break;
            default:
                throw new IllegalStateException("b_2 kind " + kind);
        }
        return Unit.INSTANCE;
    }

    /** As an observer the event itself is not read: the same action runs. */
    @Override
    public Unit invoke(Object event) {
        return invoke();
    }
}
