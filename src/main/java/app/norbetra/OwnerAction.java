/*
 * A no-argument function that runs one of three refresh actions on a LanriTorPresenter, chosen by
 * mode. Every branch returns Unit.
 */
package app.norbetra;

import android.os.Handler;

import app.callbacks2.ReadyState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OwnerAction extends Lambda implements Function0 {
    public final LanriTorPresenter owner;
    public final int mode;

    public OwnerAction(LanriTorPresenter owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Mode 0 refreshes the panel, mode 1 updates the PK gap and the seats, and any other value
        // invalidates.
        switch (mode) {
            case 0:
                LanriTorPresenter mic = owner; mic.refreshPanel();
                return Unit.INSTANCE;
            case 1:
                LanriTorPresenter pk = owner;

                Handler handler = ReadyState.mainHandler;
                boolean hostReady = ReadyState.hostReady;
                // The gap is on only when the host is ready and the guest is not.
                pk.seatGrid.setPkGap(hostReady && !ReadyState.guestReady);
                pk.updateSeats();
                return Unit.INSTANCE;
            default:
                LanriTorPresenter overlay = owner;
                overlay.invalidate();
                return Unit.INSTANCE;
        }
    }

}
