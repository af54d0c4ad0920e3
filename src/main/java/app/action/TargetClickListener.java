package app.action;

import android.view.View;

import app.wallet.withdraw.ExchangeInputView;

/**
 * A click listener whose kind picks the view it serves. Kind 10 is the exchange input's "all"
 * button: the whole available amount (pendingAmount) is put in the input, cursor at its end.
 */
public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TargetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 10) {
            ExchangeInputView input = (ExchangeInputView) target;
            input.input.setText(String.valueOf(input.pendingAmount));
            input.input.setSelection(input.input.getText().length());
        }
    }
}
