/*
 * Refreshes the withdraw form each time its lifecycle owner resumes, then starts a fresh account
 * load. It holds the same Ref holders and views as the callback it creates, so the form refresh
 * and the later wallet callback act on one set of state.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import java.util.Set;

import app.face.state.LantaRenHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import ui.home.DesignPageFragment;

public final class WithdrawLifecycleObserver implements DefaultLifecycleObserver {
  public final DesignPageFragment draftState;
  
  public final WalletDesignPage page;
  
  public final LantaRenHelper draft;
  
  public final EditText amountInput;
  
  public final ObjectRef plans;
  
  public final IntRef selectedIndex;
  
  public final View anchorView;
  
  public final View rootView;
  
  public final LongRef amountState;
  
  public final WithdrawPlanModel planModel;
  
  public WithdrawLifecycleObserver(IntRef selectedIndex, LantaRenHelper draft, ObjectRef plans, WithdrawPlanModel planModel, LongRef amountState, View anchorView, DesignPageFragment draftState, View rootView, WalletDesignPage page, EditText amountInput) {
    this.draftState = draftState;
    this.page = page;
    this.draft = draft;
    this.amountInput = amountInput;
    this.plans = plans;
    this.selectedIndex = selectedIndex;
    this.anchorView = anchorView;
    this.rootView = rootView;
    this.amountState = amountState;
    this.planModel = planModel;
  }
  
  public final void onResume(LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    // The form is refreshed right away from the values already held, before the account load can
    // deliver new ones.
    WalletPageBinder.refreshWithdrawForm(this.draft, this.selectedIndex, this.amountState, this.plans, this.anchorView, this.rootView, this.amountInput, this.draftState, this.page);
    Set set = WalletPageBinder.walletSerials;
    // A new wallet-path callback is built on every resume. When the load delivers a wallet, the
    // callback updates the balance and plan model and schedules the page load.
    WalletLoadCallback callback = new WalletLoadCallback(this.amountState, this.page, this.planModel, this.plans, this.selectedIndex, this.anchorView, this.draftState, this.rootView, this.amountInput, this.draft);
    WalletPageBinder.scheduleAccountLoad(this.draftState, callback);
  }
}
