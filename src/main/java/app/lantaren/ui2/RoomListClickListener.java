/*
 * Click handler that closes a NoticeBanner through its BaseAuctionPresenter type; both values of
 * kind lead to the same close call.
 */
package app.lantaren.ui2;

import android.view.View;

import app.room.BaseAuctionPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class RoomListClickListener implements View.OnClickListener {
    public final int kind;
    public final NoticeBanner target;

    public RoomListClickListener(NoticeBanner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BaseAuctionPresenter presenter;
        switch (this.kind) {
            case 0:
                presenter = this.target;
                // Throws NullPointerException naming this$0 when the listener was built with a
                // null target, before close is called.
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.close();
                return;
            default:
                presenter = this.target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.close();
                return;
        }
    }
}
