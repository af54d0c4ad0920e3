/*
 * Recomputes the conversion-rate display when the amount field's focus changes, by passing the
 * shared plan, selection and coin-per-yuan refs to WalletPageBinder.updateRate.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

public final class PlanFocusListener implements View.OnFocusChangeListener {
    public final Ref.LongRef coinPerYuan;

    public final Ref.ObjectRef plans;

    public final EditText amountField;

    public final TextView rateView;

    public final Ref.IntRef selected;

    public final View view;

    @Override
    public void onFocusChange(View view, boolean z) {
        // Fires on both focus gain and focus loss. It uses the view captured at construction, not
        // the view whose focus changed.
        WalletPageBinder.updateRate(rateView, amountField, coinPerYuan, plans, selected, this.view);
    }

    public PlanFocusListener(TextView textView, EditText editText, Ref.LongRef longRef, Ref.ObjectRef objectRef, Ref.IntRef intRef, View view) {
        this.rateView = textView;
        this.amountField = editText;
        this.coinPerYuan = longRef;
        this.plans = objectRef;
        this.selected = intRef;
        this.view = view;
    }
}
