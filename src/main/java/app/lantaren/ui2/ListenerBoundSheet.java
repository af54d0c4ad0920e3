/*
 * Auction presenter that creates one SeatActionLambda bound to itself at construction. When
 * detached, it removes that same listener object from LiveMemberStore's shared listener
 * collection.
 */
package app.lantaren.ui2;

import android.app.Activity;

import app.clicks.SeatActionLambda;
import app.liveroom2.LiveMemberStore;
import app.room.BaseAuctionPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerBoundSheet extends BaseAuctionPresenter {
    public OnlineRosterView adapter;
    public final String tag;
    public final SeatActionLambda listener;

    public ListenerBoundSheet(Activity host, String str) {
        super(host);
        Intrinsics.checkNotNullParameter(host, "host");
        this.tag = str;
        // The listener is kept in a field so that onDetached removes the very instance created
        // here.
        this.listener = new SeatActionLambda(15, this);
    }

    @Override
    public final void onDetached() {
        LiveMemberStore instance = LiveMemberStore.instance;
        SeatActionLambda listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        LiveMemberStore.listeners.remove(listener);
    }
}
