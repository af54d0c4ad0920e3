/*
 * Saved state for resuming WalletPageBinder.loadForHost after it suspends; page and tag keep its
 * values across the suspension.
 */
package app.wallet.withdraw;

import androidx.fragment.app.Fragment;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WithdrawSuspendState extends ContinuationImpl {
  public Fragment page;
  
  public String tag;
  
  public Object result;
  
  public int labelBits;
  
  public WithdrawSuspendState(Continuation continuation) {
    super(continuation);
  }
  
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Stores the resumed result and sets the top bit of labelBits, then re-enters loadForHost with
    // this object as its continuation.
    this.labelBits |= Integer.MIN_VALUE;
    Set set = WalletPageBinder.walletSerials;
    return WalletPageBinder.loadForHost((Fragment)null, (String)null, this);
  }
}
