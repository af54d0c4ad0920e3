/*
 * Success action for a seat-taking call. Kind 0 logs the seat-change message and any other kind
 * logs the direct take-seat message, each with the seat index appended. For example, kind 1 with
 * index 2 logs "直接上麦成功 index=2".
 */
package app.beltavex;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// 上麦成功后记录日志
public final class SeatToast extends Lambda implements Function0 {
    public final int kind;
    public final SeatController presenter;
    public final int index;

    public SeatToast(SeatController seatController, int index, int kind) {
        super(0);
        this.kind = kind;
        this.presenter = seatController;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String concat = "换麦成功 index=" + this.index;
                // Calling getClass throws on a null presenter before logging. logTakeSeat is
                // static.
                this.presenter.getClass();
                SeatController.logTakeSeat(concat);
                return Unit.INSTANCE;
            }
            default: {
                String concat = "直接上麦成功 index=" + this.index;
                this.presenter.getClass();
                SeatController.logTakeSeat(concat);
                return Unit.INSTANCE;
            }
        }
    }
}
