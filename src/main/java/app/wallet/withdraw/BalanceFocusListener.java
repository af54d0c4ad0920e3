/*
 * Recomputes the wallet balance display whenever the amount field's focus changes, by passing its
 * captured state to WalletPageBinder.updateBalances. The balance is held in a Kotlin Ref.LongRef,
 * a mutable box that the builder can share with other listeners, so a value written through one
 * holder is seen by the others.
 */
package app.wallet.withdraw;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import kotlin.jvm.internal.Ref;

public final class BalanceFocusListener implements View.OnFocusChangeListener {
    public final Ref.LongRef balance;

    public final EditText amountField;

    public final WalletDesignPage page;

    public final SharedPreferences prefs;

    public final TextView balanceView;

    public final TextView pointsView;

    public final String user;

    public final TextView coinView;

    @Override
    public void onFocusChange(View view, boolean z) {
        // Runs on both focus gain and focus loss because the flag is ignored. The arguments go out
        // in the constructor's order: textView becomes balanceView, textView2 becomes coinView and
        // textView3 becomes pointsView.
        WalletPageBinder.updateBalances(balance, prefs, amountField, balanceView, coinView, pointsView, page, user);
    }

    public BalanceFocusListener(Ref.LongRef longRef, SharedPreferences sharedPreferences, EditText editText, TextView textView, TextView textView2, TextView textView3, WalletDesignPage walletDesignPage, String str) {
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
