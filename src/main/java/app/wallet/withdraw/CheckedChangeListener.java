/*
 * Sends every check change of a plan option to WalletPageBinder.onPlanChanged. The call carries
 * the shared plan list, the selected index box, the coin-per-yuan box, the amount field and the
 * account draft, so the work is done against Ref state shared with the withdraw listeners.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.state.LantaRenHelper;
import kotlin.jvm.internal.Ref;
import ui.home.DesignPageFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.ObjectRef plans;

    public final Ref.IntRef selected;

    public final View view;

    public final DesignPageFragment host;

    public final View panel;

    public final WalletDesignPage page;

    public final Ref.LongRef coinPerYuan;

    public final EditText amountField;

    public final LantaRenHelper draft;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Both the button and the checked flag are ignored, so unchecking an option makes exactly
        // the same call as checking one.
        WalletPageBinder.onPlanChanged(draft, selected, coinPerYuan, plans, view, panel, amountField, host, page);
    }

    public CheckedChangeListener(Ref.ObjectRef objectRef, Ref.IntRef intRef, View view, DesignPageFragment designPageFragment, View view2, WalletDesignPage walletDesignPage, Ref.LongRef longRef, EditText editText, LantaRenHelper lantaRenHelper) {
        this.plans = objectRef;
        this.selected = intRef;
        this.view = view;
        this.host = designPageFragment;
        this.panel = view2;
        this.page = walletDesignPage;
        this.coinPerYuan = longRef;
        this.amountField = editText;
        this.draft = lantaRenHelper;
    }
}
