/*
 * A three-argument callback whose kind picks one of three uses. Kind 0 sends the message in first
 * to the peer of the card in second through the IM message manager. Its CallbackDispatcher
 * completes the continuation in fourth through the ref in third. Kind 1 and every other kind read
 * a boolean success flag. They then post a ShareResultRunnable to the UI thread of the sharing
 * activity or dialog, with the friend, the poster view and the tag. The runnable variant is 4 for
 * the activity and 5 for the dialog.
 */
package app.face.state;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.brinobex.voice.core.network.FriendDto;
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;

import app.dispatch2.CallbackDispatcher;
import app.dispatch2.ShareResultRunnable;
import app.norrelor.NorreLorDialog;
import app.room.BaseAuctionPresenter;

import android.app.Activity;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class SendMessageFunction extends Lambda implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SendMessageFunction(final int kind, final Object first, final Object second, final Object third, final Object fourth) {
        super(3);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.kind) {
            default: {
                // The boolean cast throws if the first argument is not a Boolean.
                final boolean booleanValue = (Boolean)o;
                ((Number)o2).intValue();
                final String s = (String)o3;
                final BaseAuctionPresenter shareDialog = (NorreLorDialog)this.first;
                final Activity activity = shareDialog.activity;
                final String imTag = (String)this.fourth;
                final FriendDto friend = (FriendDto)this.second;
                final View poster = (View)this.third;
                // runOnUiThread runs the runnable at once when already on the UI thread, and
                // otherwise posts it there.
                activity.runOnUiThread(new ShareResultRunnable(shareDialog, friend, booleanValue, poster, imTag, 5));
                return Unit.INSTANCE;
            }
            case 1: {
                final boolean booleanValue = (Boolean)o;
                ((Number)o2).intValue();
                final String message = (String)o3;
                final Activity lantaRenShareFriendsActivity = (LantaRenShareFriendsActivity)this.first;
                final FriendDto friendDto = (FriendDto)this.second;
                final View view = (View)this.third;
                final String imTag = (String)this.fourth;
                // Same as the dialog path, but the activity itself is the host, and runnable
                // variant 4 is used.
                lantaRenShareFriendsActivity.runOnUiThread(new ShareResultRunnable(lantaRenShareFriendsActivity, friendDto, booleanValue, view, imTag, 4));
                return Unit.INSTANCE;
            }
            case 0: {
                final String first = (String)o;
                final String second = (String)o2;
                final String third = (String)o3;
                // Each string is only checked for null; a null argument throws before anything is
                // sent.
                Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
                Intrinsics.checkNotNullParameter(third, "<anonymous parameter 2>");
                // A null groupID makes this a one-to-one send to the card's peer, with priority 2,
                // onlineUserOnly false and no offline push info. The result reaches the
                // continuation through CallbackDispatcher variant 2.
                V2TIMManager.getMessageManager().sendMessage((V2TIMMessage)this.first, ((PendingGiftCard)this.second).peer, null, 2, false, null, new CallbackDispatcher(2, (ObjectRef)this.third, (CancellableContinuationImpl)this.fourth));
                return Unit.INSTANCE;
            }
        }
    }

}
