/*
 * Resumes a withdrawal when a fragment result arrives. Each delivery calls
 * WalletPageBinder.submitWithdraw with the captured draft, the shared plan, selection and rate
 * refs, and the views.
 */
package app.wallet.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentResultListener;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.state.LantaRenHelper;
import kotlin.jvm.internal.Ref;
import ui.home.DesignPageFragment;

public final class WithdrawResultListener implements FragmentResultListener {
    public final LantaRenHelper draft;

    public final WalletDesignPage page;

    public final EditText amountField;

    public final Ref.ObjectRef plans;

    public final Ref.IntRef selected;

    public final View view;

    public final DesignPageFragment host;

    public final View panel;

    public final Ref.LongRef coinPerYuan;

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        // The request key and bundle are ignored, so every result delivered to this listener
        // triggers the same submit, whatever it contained.
        WalletPageBinder.submitWithdraw(draft, selected, coinPerYuan, plans, view, panel, amountField, host, page);
    }

    /**
     * The parameter order differs from the submitWithdraw argument order, so wiring by position
     * needs care.
     */
    public WithdrawResultListener(WalletDesignPage walletDesignPage, LantaRenHelper accountDraft, EditText editText, Ref.ObjectRef objectRef, Ref.IntRef intRef, View view, DesignPageFragment designPageFragment, View view2, Ref.LongRef longRef) {
        this.page = walletDesignPage;
        this.draft = accountDraft;
        this.amountField = editText;
        this.plans = objectRef;
        this.selected = intRef;
        this.view = view;
        this.host = designPageFragment;
        this.panel = view2;
        this.coinPerYuan = longRef;
    }
}
