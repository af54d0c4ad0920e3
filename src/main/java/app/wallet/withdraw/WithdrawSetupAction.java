/*
 * A no-argument action that passes the shared withdraw state to one of two WalletPageBinder steps,
 * chosen by constructor: one schedules the page load, the other refreshes the withdraw form. Both
 * steps forward the same nine values in the same order. Either step therefore sees the Ref holders
 * that the callbacks and the lifecycle observer also write.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.state.LantaRenHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import ui.home.DesignPageFragment;

public final class WithdrawSetupAction extends Lambda implements Function0 {
  // 0 runs the page load step, any other value refreshes the withdraw form
  public final int stateIndex;
  public final ObjectRef plans;
  
  public final IntRef selectedIndex;
  
  public final View anchorView;
  
  public final DesignPageFragment draftState;
  
  public final View rootView;
  
  public final WalletDesignPage page;
  
  public final LongRef amountState;
  
  public final EditText amountInput;
  
  public final LantaRenHelper draft;
  
  public WithdrawSetupAction(WalletDesignPage page, LantaRenHelper draft, EditText amountInput, ObjectRef plans, IntRef selectedIndex, View anchorView, DesignPageFragment draftState, View rootView, LongRef amountState) {
    // This constructor, which takes the page first, selects the form refresh.
    super(0);
    this.stateIndex = 1;
    this.page = page;
    this.draft = draft;
    this.amountInput = amountInput;
    this.plans = plans;
    this.selectedIndex = selectedIndex;
    this.anchorView = anchorView;
    this.draftState = draftState;
    this.rootView = rootView;
    this.amountState = amountState;
  }
  
  /**
   * This constructor, which takes the plan list first, selects the page load step. The two
   * constructors differ only in argument order, so callers choose the step by signature.
   */
  public WithdrawSetupAction(ObjectRef plans, IntRef selectedIndex, View anchorView, DesignPageFragment draftState, View rootView, WalletDesignPage page, LongRef amountState, EditText amountInput, LantaRenHelper draft) {
    super(0);
    this.stateIndex = 0;
    this.plans = plans;
    this.selectedIndex = selectedIndex;
    this.anchorView = anchorView;
    this.draftState = draftState;
    this.rootView = rootView;
    this.page = page;
    this.amountState = amountState;
    this.amountInput = amountInput;
    this.draft = draft;
  }
  
  /**
   * Returns Unit to satisfy Function0; the result carries no data.
   */
  public final Object invoke() {
    switch (this.stateIndex) {
      case 0:
        WalletPageBinder.schedulePageLoad(this.draft, this.selectedIndex, this.amountState, this.plans, this.anchorView, this.rootView, this.amountInput, this.draftState, this.page);
        return Unit.INSTANCE;
      default:
        WalletPageBinder.refreshWithdrawForm(this.draft, this.selectedIndex, this.amountState, this.plans, this.anchorView, this.rootView, this.amountInput, this.draftState, this.page);
        return Unit.INSTANCE;
    } 
  }
}
