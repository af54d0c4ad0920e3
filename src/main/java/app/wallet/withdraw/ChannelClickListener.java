/*
 * Sets the payout channel on click. The kind fixed at construction picks which channel string is
 * written into the shared Ref.ObjectRef. WalletPageBinder.refreshChannel then redraws from the
 * view captured at construction, not from the view that was clicked.
 */
package app.wallet.withdraw;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class ChannelClickListener implements View.OnClickListener {
    public final int kind;

    public final Ref.ObjectRef<String> channel;

    public final View view;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                channel.element = "alipay";
                WalletPageBinder.refreshChannel(this.view, channel);
                return;
            case 1:
                channel.element = "wechat";
                WalletPageBinder.refreshChannel(this.view, channel);
                return;
            // Every kind other than 0 or 1 lands here, so any higher index selects this third
            // channel string.
            default:
                channel.element = "douyin";
                WalletPageBinder.refreshChannel(this.view, channel);
                return;
        }
    }

    public ChannelClickListener(Ref.ObjectRef<String> objectRef, View view, int i) {
        this.kind = i;
        this.channel = objectRef;
        this.view = view;
    }
}
