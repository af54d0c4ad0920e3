/*
 * A zero-argument callback that captures the wallet page's withdraw state and, when invoked,
 * passes all of it to WalletPageBinder.submitWithdraw. The Ref fields are mutable holders, so
 * invoke sees whatever values they hold at call time, not at construction.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.state.LantaRenHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import ui.home.DesignPageFragment;

/**
 * Runs after the account sheet saved the draft's account (WithdrawClickListener kind 2): the
 * page takes the draft's payout method and account again, as a payout row tap does.
 */
public final class AccountSavedCallback extends Lambda implements Function0 {
    public final WalletDesignPage page;
    public final LantaRenHelper draft;
    public final EditText accountInput;
    public final Ref.ObjectRef plans;
    public final Ref.IntRef selected;
    public final View view;
    public final DesignPageFragment host;
    public final View submitButton;
    public final Ref.LongRef pointsBalance;

    public AccountSavedCallback(WalletDesignPage page, LantaRenHelper draft, EditText accountInput, Ref.ObjectRef plans,
                                Ref.IntRef selected, View view, DesignPageFragment host, View submitButton, Ref.LongRef pointsBalance) {
        // Arity 0 matches the Function0 this class implements.
        super(0);
        this.page = page;
        this.draft = draft;
        this.accountInput = accountInput;
        this.plans = plans;
        this.selected = selected;
        this.view = view;
        this.host = host;
        this.submitButton = submitButton;
        this.pointsBalance = pointsBalance;
    }

    @Override
    public Object invoke() {
        // The arguments go in submitWithdraw's own order, which differs from the constructor's, so
        // any reordering must follow that method's parameter list.
        WalletPageBinder.submitWithdraw(draft, selected, pointsBalance, plans, view, submitButton, accountInput, host, page);
        // Function0 returns Object, so Unit.INSTANCE stands for Kotlin's no-value result.
        return Unit.INSTANCE;
    }
}
