/*
 * Handles dialog clicks, with the action chosen by the kind code and the type of the target. Kind
 * 0 treats the target as an ExchangeInputView: the clicked position becomes the selected tier and
 * the dialog closes. Kind 1 treats the target as an activity and opens tab page 139 of
 * MainActivity. Any other kind runs the target as a RoomTaskLambda.
 */
package app.wallet.withdraw;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brinobex.voice.ui.main.MainActivity;

import app.room.RoomTaskLambda;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    /** The last recharge order that went to a channel other than alipay and wechat (RechargeSubmitter): its number and method. */
    public static String orderNo;
    public static String paymentMethod;

    /**
     * The kind must match the runtime type of the target, or the cast in onClick throws a
     * ClassCastException.
     */
    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ExchangeInputView exchangeInputViewAll = (ExchangeInputView) obj;
                Intrinsics.checkNotNullParameter(exchangeInputViewAll, "this$0");
                // Here i is the clicked list position. selectTier uses it directly as an index
                // into the view's items, so it must be in range.
                exchangeInputViewAll.selectTier(i);
                dialogInterface.dismiss();
                break;
            case 1:
                AppCompatActivity appCompatActivity = (AppCompatActivity) obj;
                // Inside MainActivity the tab is switched in place. Elsewhere a new intent is sent
                // that carries the same page number, 139.
                if (appCompatActivity instanceof MainActivity) {
                    ((MainActivity) appCompatActivity).showTabPage(139, true, false);
                } else {
                    // 603979776 is FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP.
                    // A running MainActivity is reused and the activities above it are cleared,
                    // rather than a second copy being stacked.
                    Intent intentAddFlags = new Intent(appCompatActivity, (Class<?>) MainActivity.class).putExtra("design_serial", 139).addFlags(603979776);
                    appCompatActivity.startActivity(intentAddFlags);
                }
                break;
            default:
                ((RoomTaskLambda) obj).invoke();
                break;
        }
    }
}
