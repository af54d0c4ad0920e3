/*
 * Handles two header buttons, told apart by kind. Kind 0 opens wallet page 112 with the flag set
 * to false; any other kind opens a small drop-down menu anchored to the clicked view. Both actions
 * are skipped while the page reports a submission in progress, so taps during a submit do nothing.
 * Both menu items share one PayoutInfoLambda, which starts the records job on the host's view
 * lifecycle.
 */
package app.wallet.withdraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.textfield.AttachStateListener;
import app.verify.VerifyManager;
import ui.home.DesignPageFragment;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final int kind;

    public final WalletDesignPage page;

    public final DesignPageFragment host;

    @Override
    public final void onClick(View view) {
        DesignPageFragment host = this.host;
        WalletDesignPage page = this.page;
        switch (kind) {
            case 0:
                if (!page.getSubmitting()) {
                    WalletPageBinder.openWalletPage(host, 112, false);
                }
                return;
            default:
                if (!page.getSubmitting()) {
                    PayoutInfoLambda onItemSelected = new PayoutInfoLambda(host);
                    Context context = view.getContext();
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setBackground(VerifyManager.roundRectDrawable(-1, 14, 0, 12));
                    // Clipping to the outline keeps the pressed backgrounds of the items inside
                    // the rounded corners of the layout's background.
                    layout.setClipToOutline(true);
                    layout.setPadding(WalletDialogs.dp(4, context), WalletDialogs.dp(4, context),
                            WalletDialogs.dp(4, context), WalletDialogs.dp(4, context));
                    // The width is fixed at 144dp and the height wraps the items. The final true
                    // makes the window focusable, so it takes input away from the page while it is
                    // shown.
                    PopupWindow window = new PopupWindow(layout, WalletDialogs.dp(144, context),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The window gets a new drawable built from the layout's constant state
                    // instead of sharing the layout's own instance. If the background has no
                    // constant state, the window is given no background.
                    Drawable.ConstantState constantState = layout.getBackground().getConstantState();
                    window.setBackgroundDrawable(constantState != null ? constantState.newDrawable() : null);
                    // Touches outside the popup dismiss it.
                    window.setOutsideTouchable(true);
                    window.setElevation(WalletDialogs.dp(6, context));
                    // Withdraw records
                    WalletDialogs.addMenuItem(layout, context, window, onItemSelected, "\u63d0\u73b0\u8bb0\u5f55", true);
                    // Customer service
                    WalletDialogs.addMenuItem(layout, context, window, onItemSelected, "\u5ba2\u670d", false);
                    // An AttachStateListener built with code 7 and this window is registered on
                    // the anchor view. The dismiss listener receives the same view and listener
                    // instance, which pairs that registration with the window's dismissal.
                    AttachStateListener attachListener = new AttachStateListener(7, window);
                    view.addOnAttachStateChangeListener(attachListener);
                    window.setOnDismissListener(new DetachOnDismissListener(view, attachListener));
                    // Shows the menu below the anchor, aligned to its end edge and shifted by a
                    // negative 8dp horizontal offset.
                    window.showAsDropDown(view, -WalletDialogs.dp(8, context), 0, Gravity.END);
                }
                return;
        }
    }

    public PopupMenuClickListener(WalletDesignPage walletDesignPage, DesignPageFragment designPageFragment, int i) {
        this.kind = i;
        this.page = walletDesignPage;
        this.host = designPageFragment;
    }
}
