package app.wallet.withdraw;

import F4.d_2;
import F4.h_2;

import java.util.Set;

/**
 * Toggles tab styling through setTabState: true on select, false on unselect. Reselecting leaves
 * the tab unchanged.
 */
public final class WithdrawTabListener implements d_2 {
   @Override
   public final void onTabReselected(h_2 tab) {
   }

   @Override
   public final void onTabSelected(h_2 tab) {
      Set walletSerials = DefaultTabHandlers.walletSerials;
      DefaultTabHandlers.setTabState(tab, true);
   }

   @Override
   public final void onTabUnselected(h_2 tab) {
      Set walletSerials = DefaultTabHandlers.walletSerials;
      DefaultTabHandlers.setTabState(tab, false);
   }
}
