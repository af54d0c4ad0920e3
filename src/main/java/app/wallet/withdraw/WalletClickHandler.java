/*
 * Maps eleven click action indexes to WalletPageBinder.openWalletPage calls on the captured
 * fragment. Indexes 0, 2 and 9 open 110; 1 and 6 open 109; 3 and 7 open 108; 4 and 8 open 111; 5
 * opens 165; any other index opens 112. Index 8 is the only case that passes false.
 */
package app.wallet.withdraw;

import android.view.View;

import ui.home.DesignPageFragment;

public final class WalletClickHandler implements View.OnClickListener {
    public final int action;

    public final DesignPageFragment page;

    @Override
    public final void onClick(View view) {
        DesignPageFragment page = this.page;
        switch (action) {
            case 0:
                WalletPageBinder.openWalletPage(page, 110, true);
                return;
            case 1:
                WalletPageBinder.openWalletPage(page, 109, true);
                return;
            case 2:
                WalletPageBinder.openWalletPage(page, 110, true);
                return;
            case 3:
                WalletPageBinder.openWalletPage(page, 108, true);
                return;
            case 4:
                WalletPageBinder.openWalletPage(page, 111, true);
                return;
            case 5:
                WalletPageBinder.openWalletPage(page, 165, true);
                return;
            case 6:
                WalletPageBinder.openWalletPage(page, 109, true);
                return;
            case 7:
                WalletPageBinder.openWalletPage(page, 108, true);
                return;
            case 8:
                // Opens the same page as index 4 but passes false instead of true.
                WalletPageBinder.openWalletPage(page, 111, false);
                return;
            case 9:
                WalletPageBinder.openWalletPage(page, 110, true);
                return;
            default:
                WalletPageBinder.openWalletPage(page, 112, true);
                return;
        }
    }

    public WalletClickHandler(DesignPageFragment designPageFragment, int i) {
        this.action = i;
        this.page = designPageFragment;
    }
}
