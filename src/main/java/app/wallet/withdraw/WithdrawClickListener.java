/*
 * Starts a withdrawal from one of three buttons, told apart by kind. Kinds 0 and 1 set the draft's
 * owner to a channel and submit at once through WalletPageBinder.submitWithdraw. Kind 2, built by
 * the second constructor, looks at the stored owner: for "bank" it opens page 159, otherwise it
 * shows the account dialog with an AccountSavedCallback that holds the same shared draft, refs and
 * views.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.state.LantaRenHelper;
import kotlin.jvm.internal.Ref;
import ui.home.DesignPageFragment;

public final class WithdrawClickListener implements View.OnClickListener {
    public final LantaRenHelper draft;

    public final EditText text;

    public final Ref.IntRef selected;

    public final Ref.ObjectRef plans;

    public final WalletDesignPage page;

    public final DesignPageFragment payment;

    public final View panel;

    public final Ref.LongRef coinPerYuan;

    public final View view;

    public final int kind;

    /**
     * Takes the kind explicitly; the other constructor always sets it to 2.
     */
    public WithdrawClickListener(LantaRenHelper accountDraft, WalletDesignPage walletDesignPage, EditText editText,
                                 Ref.ObjectRef objectRef, Ref.IntRef intRef, View view, DesignPageFragment designPageFragment,
                                 View view2, Ref.LongRef longRef, int i) {
        this.kind = i;
        this.draft = accountDraft;
        this.page = walletDesignPage;
        this.text = editText;
        this.plans = objectRef;
        this.selected = intRef;
        this.view = view;
        this.payment = designPageFragment;
        this.panel = view2;
        this.coinPerYuan = longRef;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The owner is set before submitWithdraw, so the submission reads the channel that
                // was just chosen from the shared draft.
                draft.owner = "alipay";
                WalletPageBinder.submitWithdraw(draft, selected, coinPerYuan, plans, this.view, panel, text, payment, page);
                return;
            case 1:
                draft.owner = "bank";
                WalletPageBinder.submitWithdraw(draft, selected, coinPerYuan, plans, this.view, panel, text, payment, page);
                return;
            default:
                // The owner must be non-null here, or equals throws NullPointerException. Only the
                // exact string "bank" takes this branch.
                if (draft.owner.equals("bank")) {
                    WalletPageBinder.openWalletPage(payment, 159, true);
                } else {
                    // Other channels need the account details confirmed before withdrawing.
                    WalletDialogs.showAccountDialog(payment, false, draft,
                            new AccountSavedCallback(page, draft, text, plans, selected, this.view, payment, panel, coinPerYuan));
                }
                return;
        }
    }

    /**
     * Always builds kind 2, and takes its parameters in a different order from the first
     * constructor.
     */
    public WithdrawClickListener(Ref.ObjectRef objectRef, Ref.IntRef intRef, View view, DesignPageFragment designPageFragment, View view2, WalletDesignPage walletDesignPage, Ref.LongRef longRef, EditText editText, LantaRenHelper lantaRenHelper) {
        kind = 2;
        draft = lantaRenHelper;
        payment = designPageFragment;
        page = walletDesignPage;
        text = editText;
        plans = objectRef;
        selected = intRef;
        this.view = view;
        panel = view2;
        coinPerYuan = longRef;
    }
}
