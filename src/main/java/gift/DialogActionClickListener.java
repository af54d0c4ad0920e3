/*
 * Handles clicks for three unrelated actions in one class. Each constructor fixes mode and stores
 * its arguments in shared, loosely typed slots, which onClick casts back for its branch. Mode 0
 * switches the gift panel to the GIFT tab, restyles the six tab labels and asks the chooser for
 * all categories. Mode 1 starts a points exchange: it reuses a pending exchange from preferences
 * or builds a new one, sets isSending and opens a confirmation dialog whose confirm action goes to
 * WalletActionLambda. Mode 2 asks the user to confirm deleting the background currently shown in
 * the pager.
 */
package gift;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.DialogHelper;
import app.wallet.withdraw.WalletActionLambda;
import app.wallet.withdraw.WalletPageBinder;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomBackgroundItem;
import com.brinobex.voice.ui.wallet.WalletDesignPage;
import ui.home.DesignPageFragment;
import ui.home.LedgerAndBackgroundAdapter;

import java.util.ArrayList;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Triple;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2. It decides how onClick interprets every slot
     * field below.
     */
    public final int mode;
    public final BooleanRef isSending;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    /**
     * The slots primary through extraRef hold different types in each mode. Casting one inside the
     * wrong branch throws ClassCastException, so a new mode must keep its constructor's slot
     * layout in step with its branch.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final KeyEvent.Callback dialogOrView;
    public final Object extraRef;

    /**
     * Mode 0 constructor. The three Refs go to primary, secondary and tertiary. The six tab labels
     * go to labelA, labelB, labelC, extra, dialogOrView and extraRef, which is the order
     * updateTabStyles receives them in.
     */
    public DialogActionClickListener(BooleanRef isSending, ObjectRef panel, ObjectRef catalogType, ObjectRef chooseCategory, TextView tabGift, TextView tabPrivilege, TextView tabAnimated, TextView tabFashion, TextView tabEntry, TextView tabZodiac) {
        this.mode = 0;
        this.isSending = isSending;
        this.primary = panel;
        this.secondary = catalogType;
        this.tertiary = chooseCategory;
        this.labelA = tabGift;
        this.labelB = tabPrivilege;
        this.labelC = tabAnimated;
        this.extra = tabFashion;
        this.dialogOrView = tabEntry;
        this.extraRef = tabZodiac;
    }

    @Override
    public final void onClick(View it) {
        String backgroundId;
        switch (this.mode) {
            case 0:
                BooleanRef isSending = this.isSending;
                Intrinsics.checkNotNullParameter(isSending, "$isSending");
                ObjectRef panel = (ObjectRef) this.primary;
                Intrinsics.checkNotNullParameter(panel, "$panel");
                ObjectRef catalogType = (ObjectRef) this.secondary;
                Intrinsics.checkNotNullParameter(catalogType, "$catalogType");
                ObjectRef chooseCategory = (ObjectRef) this.tertiary;
                Intrinsics.checkNotNullParameter(chooseCategory, "$chooseCategory");
                // Ignored while a send is running, with no feedback to the user.
                if (!isSending.element) {
                    panel.element = "GIFT";
                    catalogType.element = "ANIMATED";
                    // Restyling happens after panel is set to GIFT, so updateTabStyles reads the
                    // new tab from the same Ref.
                    GiftPanel.updateTabStyles(this.labelA, this.labelB, this.labelC, (TextView) this.extra, (TextView) this.dialogOrView, (TextView) this.extraRef, panel);
                    // The chooser receives ALL rather than GIFT, so this tab lists every category.
                    // A null chooser throws after the tab styles have already changed.
                    Object categoryChooser = chooseCategory.element;
                    if (categoryChooser != null) {
                        ((Function1) categoryChooser).invoke("ALL");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chooseCategory");
                        throw null;
                    }
                }
                return;
            case 1:
                BooleanRef isSending2 = this.isSending;
                WalletDesignPage fragment2 = (WalletDesignPage) this.primary;
                DesignPageFragment fragment = (DesignPageFragment) this.secondary;
                String fiatAmountDigits = (String) this.extra;
                LongRef accountInfo2 = (LongRef) this.extraRef;
                // Returns when either the shared flag or the wallet page reports a submission in
                // progress, so a quick second tap cannot open a second dialog.
                if (isSending2.element || fragment2.getSubmitting()) {
                    return;
                }
                // A disabled confirm button makes the tap a no-op, even though it is still
                // clickable as a view.
                if (this.labelA.isEnabled()) {
                    SharedPreferences prefs = (SharedPreferences) this.tertiary;
                    // When readPendingExchange finds a stored triple for fiatAmountDigits, that
                    // triple is used as it is and the input field is not parsed again.
                    Triple pending = WalletPageBinder.readPendingExchange(prefs, fiatAmountDigits);
                    EditText editText = (EditText) this.dialogOrView;
                    if (pending == null) {
                        // parseExchangeAmount receives the input and the balance held in
                        // accountInfo. A null result means no usable amount, and the tap ends
                        // without a dialog and without setting the flag.
                        Number coinsLong = WalletPageBinder.parseExchangeAmount(editText, accountInfo2.element);
                        if (coinsLong != null) {
                            long amount = coinsLong.longValue();
                            // Points and coins are the same number here, so exchanging 500 points
                            // offers 500 coins. The random UUID becomes the third element of the
                            // new triple.
                            Long points = amount;
                            Long coins = amount;
                            String requestId = UUID.randomUUID().toString();
                            pending = new Triple(points, coins, requestId);
                        } else {
                            pending = null;
                        }
                        if (pending == null) {
                            return;
                        }
                    }
                    // The flag is set before the dialog opens. Both the confirm action and the
                    // cancel action receive isSending2.
                    isSending2.element = true;
                    Context context = fragment.requireContext();
                    String confirmMessage = "确认兑换 " + pending.getFirst() + " 积分，获得 " + pending.getSecond() + " 金币？";
                    Intrinsics.checkNotNull(context);
                    DialogHelper.showConfirmDialogWithDefaults(context, confirmMessage, "确认积分兑换", null, null, 0, new WalletActionLambda(isSending2, prefs, fiatAmountDigits, pending, fragment2, fragment, editText, this.labelB, accountInfo2, this.labelC, this.labelA), new com.ss.android.melrevan.activity.b_2(14, isSending2), 120);
                    return;
                }
                return;
            default:
                ArrayList allBackgrounds = (ArrayList) this.primary;
                BooleanRef isSending3 = this.isSending;
                FragmentActivity fragment3 = (FragmentActivity) this.extra;
                Dialog dialog = (Dialog) this.dialogOrView;
                LedgerAndBackgroundAdapter adapter3 = (LedgerAndBackgroundAdapter) this.extraRef;
                ViewPager2 pager = (ViewPager2) this.secondary;
                // getOrNull returns null when the pager index is outside the list. That ends the
                // tap instead of throwing, as does a background without an id.
                RoomBackgroundItem background3 = (RoomBackgroundItem) CollectionsKt.getOrNull(allBackgrounds, pager.getCurrentItem());
                if (background3 != null && (backgroundId = background3.getBackgroundId()) != null) {
                    String currentId = (String) this.tertiary;
                    // Deletion is offered only with a non-blank currentId, a deletable background
                    // and no send in progress. Otherwise nothing is shown.
                    if (currentId != null && !StringsKt.isBlank(currentId) && background3.getDeletable() && !isSending3.element) {
                        int voiceDanger = R.color.voice_danger;
                        // The confirm button uses the danger colour. WalletActionLambda captures
                        // the backgroundId read at tap time, not the page shown when the user
                        // confirms.
                        DialogHelper.showConfirmDialogWithDefaults(fragment3, "将从本房的可选列表移除。如果正在使用，会保留到下次更换。", "删除这张背景？", null, "删除", voiceDanger, new WalletActionLambda(isSending3, fragment3, allBackgrounds, pager, this.labelA, currentId, this.labelB, this.labelC, dialog, adapter3, backgroundId), null, 328);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 constructor. primary is the wallet page, secondary the fragment, tertiary the
     * preferences, extra the amount key, dialogOrView the amount input and extraRef the balance
     * box.
     */
    public DialogActionClickListener(BooleanRef isSending, WalletDesignPage walletPage, TextView confirmButton, DesignPageFragment fragment, SharedPreferences prefs, String fiatAmountDigits, EditText amountInput, LongRef accountInfo, TextView labelB, TextView labelC) {
        this.mode = 1;
        this.isSending = isSending;
        this.primary = walletPage;
        this.labelA = confirmButton;
        this.secondary = fragment;
        this.tertiary = prefs;
        this.extra = fiatAmountDigits;
        this.dialogOrView = amountInput;
        this.extraRef = accountInfo;
        this.labelB = labelB;
        this.labelC = labelC;
    }

    /**
     * Mode 2 constructor. primary holds the background list, secondary the pager, tertiary
     * currentId, extra the activity, dialogOrView the dialog and extraRef the adapter.
     */
    public DialogActionClickListener(ArrayList allBackgrounds, ViewPager2 pager, String currentId, BooleanRef isSending, FragmentActivity fragment, TextView labelA, TextView labelB, TextView labelC, Dialog dialog, LedgerAndBackgroundAdapter adapter) {
        this.mode = 2;
        this.primary = allBackgrounds;
        this.secondary = pager;
        this.tertiary = currentId;
        this.isSending = isSending;
        this.extra = fragment;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.dialogOrView = dialog;
        this.extraRef = adapter;
    }
}
