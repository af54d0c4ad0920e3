/*
 * Reacts to the IM SDK's connection success by scheduling a refresh on the UI thread for the
 * presenter it was built for. kind selects the target. 0 expects an AuctionQueueManager and posts
 * an OwnerCallback. Any other value expects an AuctionQueuePresenter and posts a FlushTask. A
 * mismatched target fails the cast.
 */
package app.auction;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMSDKListener;

import app.auction.queue.AuctionQueuePresenter;
import app.auction.queue.FlushTask;

import app.room.BaseAuctionPresenter;

public final class ConnectListener extends V2TIMSDKListener {
    public final int kind;
    public final Activity activity;
    public final BaseAuctionPresenter target;

    public ConnectListener(int kind, Activity activity, BaseAuctionPresenter target) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onConnectSuccess() {
        switch (this.kind) {
            case 0:
                OwnerCallback callback = new OwnerCallback((AuctionQueueManager) this.target, 0);
                this.activity.runOnUiThread(callback);
                return;
            default:
                FlushTask task = new FlushTask((AuctionQueuePresenter) this.target, 0);
                this.activity.runOnUiThread(task);
                return;
        }
    }
}
