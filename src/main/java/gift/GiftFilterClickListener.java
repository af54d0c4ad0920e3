/*
 * Resets the gift panel to its exclusive tab on click. The three category refs are set to fixed
 * keys and the six labels are restyled. Then the old gift, icon and pageIndex are cleared, and
 * GiftPanel.updateQuantityView, refreshGiftSelection and updateSendButton recompute the panel from
 * those refs before the reload. Nearly all state lives in Kotlin Ref objects and LinkedHashSets
 * shared by reference with the other panel actions, so the order of writes matters: each helper
 * reads values that the steps before it wrote.
 */
package gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Click listener that resets the category refs and reloads the gift list
 * under "EXCLUSIVE". Does nothing unless exclusiveMode is set and no load is running.
 *
 * Mainly:
 *   1. Update visual state of the category tabs
 *   2. Reset gift selection state (selectedGift / giftIcon / pageIndex)
 *   3. Refresh the quantity view, the gift selection and the send button
 *   4. Ask the panel to reload the gift list under "EXCLUSIVE" via reloadCallback
 */
public final class GiftFilterClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. When false, every click returns at once.
     */
    public final boolean exclusiveMode;
    /**
     * Read on each click. While true the click is dropped, and the same ref is passed to
     * refreshGiftSelection and updateSendButton.
     */
    public final BooleanRef loadingFlag;
    public final ObjectRef exclusiveCategory;
    public final ObjectRef relationCategory;
    public final ObjectRef allCategory;
    public final ObjectRef giftIcon;
    public final ObjectRef selectedGift;
    public final IntRef pageIndex;
    /**
     * Holds the Function1 that receives the category key. It is read at click time, so a later
     * replacement is honoured.
     */
    public final ObjectRef reloadCallback;
    public final TextView exclusiveLabel;
    public final TextView relationLabel;
    public final TextView allLabel;
    public final TextView countLabel;
    public final TextView tipLabel;
    public final TextView hintLabel;
    public final boolean visible;
    public final boolean enabledFlag;
    public final View rootView;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final boolean showSeats;
    /**
     * This set and pendingIds are passed by reference into refreshGiftSelection and are not
     * changed directly in this class.
     */
    public final LinkedHashSet selectedIds;
    public final LinkedHashSet pendingIds;
    public final ObjectRef lastCategory;
    public final BooleanRef busyFlag;
    public final ObjectRef countText;
    public final BooleanRef refreshFlag;
    public final n1_2 scope;
    public final ObjectRef giftListHolder;
    public final IntRef sortIndex;
    public final ObjectRef sortKey;
    public final String roomId;
    public final TextView balanceLabel;
    public final IntRef counter;
    public final LongRef lastTime;
    public final String userId;

    public GiftFilterClickListener(
            boolean exclusiveMode,
            BooleanRef loadingFlag,
            ObjectRef exclusiveCategory,
            ObjectRef relationCategory,
            ObjectRef allCategory,
            ObjectRef giftIcon,
            ObjectRef selectedGift,
            IntRef pageIndex,
            ObjectRef reloadCallback,
            TextView exclusiveLabel,
            TextView relationLabel,
            TextView allLabel,
            TextView countLabel,
            TextView tipLabel,
            TextView hintLabel,
            boolean visible,
            boolean enabledFlag,
            View rootView,
            TextView titleLabel,
            TextView subtitleLabel,
            boolean showSeats,
            LinkedHashSet selectedIds,
            LinkedHashSet pendingIds,
            ObjectRef lastCategory,
            BooleanRef busyFlag,
            ObjectRef countText,
            BooleanRef refreshFlag,
            n1_2 scope,
            ObjectRef giftListHolder,
            IntRef sortIndex,
            ObjectRef sortKey,
            String roomId,
            TextView balanceLabel,
            IntRef counter,
            LongRef lastTime,
            String userId
    ) {
        this.exclusiveMode = exclusiveMode;
        this.loadingFlag = loadingFlag;
        this.exclusiveCategory = exclusiveCategory;
        this.relationCategory = relationCategory;
        this.allCategory = allCategory;
        this.giftIcon = giftIcon;
        this.selectedGift = selectedGift;
        this.pageIndex = pageIndex;
        this.reloadCallback = reloadCallback;
        this.exclusiveLabel = exclusiveLabel;
        this.relationLabel = relationLabel;
        this.allLabel = allLabel;
        this.countLabel = countLabel;
        this.tipLabel = tipLabel;
        this.hintLabel = hintLabel;
        this.visible = visible;
        this.enabledFlag = enabledFlag;
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.showSeats = showSeats;
        this.selectedIds = selectedIds;
        this.pendingIds = pendingIds;
        this.lastCategory = lastCategory;
        this.busyFlag = busyFlag;
        this.countText = countText;
        this.refreshFlag = refreshFlag;
        this.scope = scope;
        this.giftListHolder = giftListHolder;
        this.sortIndex = sortIndex;
        this.sortKey = sortKey;
        this.roomId = roomId;
        this.balanceLabel = balanceLabel;
        this.counter = counter;
        this.lastTime = lastTime;
        this.userId = userId;
    }

    @Override
    public void onClick(final View v) {
        // Example: exclusiveMode true with loadingFlag false goes on. If either check fails, every
        // ref and view is left as it was.
        if (!exclusiveMode || loadingFlag.element) return;
        // These writes come first because every helper below receives exclusiveCategory and would
        // otherwise see the previous tab's key.
        exclusiveCategory.element = "EXCLUSIVE";
        relationCategory.element = "RELATION";
        allCategory.element = "ALL";
        GiftPanel.updateTabStyles(
                exclusiveLabel,
                relationLabel,
                allLabel,
                countLabel,
                tipLabel,
                hintLabel,
                exclusiveCategory
        );
        // Runs while giftIcon still holds the old icon. Clearing giftIcon first would hand null to
        // this call.
        GiftPanel.updateTabBackground(visible, (ImageView) giftIcon.element, false);
        selectedGift.element = null;
        giftIcon.element = null;
        // pageIndex goes back to 1 before the three refresh calls, so none of them sees the
        // previous gift's value.
        pageIndex.element = 1;
        GiftPanel.updateQuantityView(
                enabledFlag,
                rootView,
                pageIndex,
                titleLabel,
                selectedGift,
                exclusiveCategory
        );
        // Receives both id sets and the busy, refresh and loading flags. The selection refresh
        // therefore works from the same shared state that the click guard checks.
        GiftPanel.refreshGiftSelection(
                pageIndex,
                subtitleLabel,
                showSeats,
                titleLabel,
                enabledFlag,
                selectedIds,
                pendingIds,
                lastCategory,
                busyFlag,
                countText,
                refreshFlag,
                selectedGift,
                exclusiveCategory,
                rootView,
                scope,
                giftListHolder,
                sortIndex,
                sortKey,
                roomId,
                balanceLabel,
                loadingFlag,
                counter,
                lastTime,
                userId
        );
        // Runs after the selection refresh, and the reload through reloadCallback comes last with
        // the literal "EXCLUSIVE", so the views already show the reset state when the new list is
        // requested.
        GiftPanel.updateSendButton(
                rootView,
                exclusiveCategory,
                giftListHolder,
                sortIndex,
                sortKey,
                roomId,
                balanceLabel,
                loadingFlag,
                scope,
                selectedGift,
                pageIndex,
                counter,
                lastTime,
                enabledFlag,
                showSeats,
                selectedIds,
                userId
        );
        ((Function1) reloadCallback.element).invoke("EXCLUSIVE");
    }
}
