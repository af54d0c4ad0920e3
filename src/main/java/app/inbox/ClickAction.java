/*
 * Picks a branch from type and casts the three untyped fields to what that branch needs. Type 0
 * dismisses a dialog and may run a follow-up. Type 1 sends the user from a page fragment to the
 * fly or gift screen for a room. Any other type dismisses a popup and hands the flag to a
 * callback. The constructors only store values; all work happens in onClick.
 */
package app.inbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import app.auction.ui.AuctionViewBinder;
import app.room.RoomManager;
import app.wallet.withdraw.PayoutInfoLambda;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity;
import ui.home.DesignPageFragment;
import ui.home.FragmentActions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Click handler shared by a dialog button, the room entry button (fly or
// gift screen) and a popup menu entry.
public final class ClickAction implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 and 1 have their own cases, and every other value falls to the
     * popup branch.
     */
    public final int type;
    /**
     * Holds a Dialog for type 0, the room id String for type 1 and a PopupWindow otherwise; it is
     * cast without checks, so a mismatch throws ClassCastException on click.
     */
    public final Object action;
    /**
     * Its meaning depends on type: for 0 it decides whether the callback runs, for 1 it picks the
     * fly screen (true) or gift screen (false), and otherwise it is passed to the callback.
     */
    public final boolean autoDismiss;
    /**
     * Holds a FragmentActions for type 0, the DesignPageFragment for type 1 and a PayoutInfoLambda
     * otherwise.
     */
    public final Object callback;

    /**
     * obj becomes action and obj2 becomes callback, while the flag comes last in the argument
     * list.
     */
    public ClickAction(int i, Object obj, Object obj2, boolean z) {
        this.type = i;
        this.action = obj;
        this.autoDismiss = z;
        this.callback = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Dialog dialog = (Dialog) this.action;
                FragmentActions fragmentActions = (FragmentActions) this.callback;
                // The dialog closes even when the flag is false, and it closes before the
                // follow-up runs.
                dialog.dismiss();
                if (this.autoDismiss) {
                    fragmentActions.invoke();
                    return;
                }
                return;
            case 1:
                String str = (String) this.action;
                boolean z = this.autoDismiss;
                DesignPageFragment designPageFragment = (DesignPageFragment) this.callback;
                // A self-muted user gets only a toast; this check runs before the room id is
                // looked at.
                if (RoomManager.selfMuted) {
                    AppToast.INSTANCE.show(R.string.ui_room_muted);
                    return;
                }
                // For a null or blank id, the fly-screen toast at the end is shown whichever
                // screen the flag picked.
                if (str != null && !StringsKt.isBlank(str)) {
                    if (z) {
                        Context requireContext = designPageFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        if (StringsKt.isBlank(str)) {
                            AppToast.INSTANCE.show(R.string.ui_fly_room_only);
                        } else {
                            Intent intent = new Intent(requireContext, (Class<?>) LantaRenFlyActivity.class);
                            intent.addFlags(268435456);
                            intent.putExtra("extra_room", str);
                            requireContext.startActivity(intent);
                        }
                    } else {
                        Context requireContext2 = designPageFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                        if (StringsKt.isBlank(str)) {
                            AppToast.INSTANCE.show(R.string.ui_gift_no_room);
                        } else {
                            Intent intent2 = new Intent(requireContext2, (Class<?>) LantaRenGiftActivity.class);
                            intent2.addFlags(268435456);
                            intent2.putExtra("extra_room_id", str);
                            intent2.putExtra("extra_owner_id", (String) null);
                            intent2.putExtra("extra_owner_name", (String) null);
                            intent2.putExtra("extra_owner_avatar", (String) null);
                            intent2.putExtra("extra_target_id", (String) null);
                            requireContext2.startActivity(intent2);
                        }
                    }
                    // The overlay is closed only after a screen starts; the toast paths return
                    // without closing it.
                    AuctionViewBinder.INSTANCE.closeOverlaySafely(designPageFragment);
                    return;
                }
                AppToast.INSTANCE.show(R.string.ui_fly_room_only);
                return;
            default:
                PopupWindow popupWindow = (PopupWindow) this.action;
                PayoutInfoLambda payoutInfoLambda = (PayoutInfoLambda) this.callback;
                popupWindow.dismiss();
                // The popup closes before the callback receives the flag boxed as a Boolean.
                payoutInfoLambda.invoke(Boolean.valueOf(this.autoDismiss));
                return;
        }
    }

    /**
     * Popup form: type 2 reaches the default branch.
     */
    public ClickAction(PopupWindow popupWindow, PayoutInfoLambda payoutInfoLambda, boolean z) {
        this.type = 2;
        this.action = popupWindow;
        this.callback = payoutInfoLambda;
        this.autoDismiss = z;
    }
}
