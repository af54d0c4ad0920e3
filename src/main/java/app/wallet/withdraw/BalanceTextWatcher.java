/*
 * Recomputes the wallet balance display after each edit of the amount field, by passing the same
 * captured state as the focus listener to WalletPageBinder.updateBalances. Only afterTextChanged
 * does any work.
 */
package app.wallet.withdraw;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import kotlin.jvm.internal.Ref;

public final class BalanceTextWatcher implements TextWatcher {
    public final Ref.LongRef balance;

    public final EditText amountField;

    public final WalletDesignPage page;

    public final SharedPreferences prefs;

    public final TextView balanceView;

    public final TextView pointsView;

    public final String user;

    public final TextView coinView;

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs once per edit, after the Editable already holds the new text, so updateBalances
        // reads the amount as it now stands rather than as it was before the keystroke.
        WalletPageBinder.updateBalances(balance, prefs, amountField, balanceView, coinView, pointsView, page, user);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * The parameter order matches the updateBalances argument order: textView becomes balanceView,
     * textView2 becomes coinView and textView3 becomes pointsView.
     */
    public BalanceTextWatcher(Ref.LongRef longRef, SharedPreferences sharedPreferences, EditText editText, TextView textView, TextView textView2, TextView textView3, WalletDesignPage walletDesignPage, String str) {
        this.amountField = editText;
        this.balanceView = textView;
        this.page = walletDesignPage;
        this.balance = longRef;
        this.coinView = textView2;
        this.pointsView = textView3;
        this.prefs = sharedPreferences;
        this.user = str;
    }
}
