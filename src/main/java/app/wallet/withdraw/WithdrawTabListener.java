package app.wallet.withdraw;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;

import java.util.Set;

/**
 * Toggles tab styling through styleTabChip: true on select, false on unselect. Reselecting leaves
 * the tab unchanged.
 */
public final class WithdrawTabListener implements OnTabSelectedListener {
   @Override
   public final void onTabReselected(Tab tab) {
   }

   @Override
   public final void onTabSelected(Tab tab) {
      Set walletSerials = WalletPageBinder.walletSerials;
      WalletPageBinder.INSTANCE.styleTabChip(tab, true);
   }

   @Override
   public final void onTabUnselected(Tab tab) {
      Set walletSerials = WalletPageBinder.walletSerials;
      WalletPageBinder.INSTANCE.styleTabChip(tab, false);
   }
}
