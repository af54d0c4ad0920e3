package ui;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.ui.PaymentMethod;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * A row of the wealth card's payment method picker (app.gift2.PaymentMethodClickListener2, kind
 * 1): the first tap on any row of the dialog, while the page's view lifecycle is at least
 * STARTED, dismisses the picker and hands the row's channel to the purchase handler
 * (app.gift2.PayChannelHandler). handled is shared by all rows of one dialog.
 */
public final class PaymentRowClickListener implements View.OnClickListener {
    public final BooleanRef handled;
    public final Dialog dialog;
    public final LifecycleOwner owner;
    public final Function1 onChosen;
    public final PaymentMethod method;
    public final int kind;

    public PaymentRowClickListener(BooleanRef handled, Dialog dialog, LifecycleOwner owner, Function1 onChosen,
            PaymentMethod method, int kind) {
        this.handled = handled;
        this.dialog = dialog;
        this.owner = owner;
        this.onChosen = onChosen;
        this.method = method;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (handled.element || owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        handled.element = true;
        dialog.dismiss();
        onChosen.invoke(method.channel);
    }
}
