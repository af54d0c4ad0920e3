package gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that resets the category refs and reloads the gift list
 * under "ALL". Does nothing unless exclusiveMode is set and no load is running.
 *
 * Mainly:
 *   1. Update visual state of the category tabs
 *   2. Reset gift selection state (selectedGift / giftIcon / pageIndex)
 *   3. Refresh the quantity view, the gift selection and the send button
 *   4. Ask the panel to reload the gift list under "ALL" via reloadCallback
 */
public final class GiftFilterClickListener implements View.OnClickListener {
    /**
     * exclusiveMode is fixed at construction; while it is false every click on this listener is
     * ignored.
     */
    public final boolean exclusiveMode;
    public final Na.t loadingFlag;
    public final Na.y_2 exclusiveCategory;
    public final Na.y_2 relationCategory;
    public final Na.y_2 allCategory;
    public final Na.y_2 giftIcon;
    public final Na.y_2 selectedGift;
    public final Na.w_2 pageIndex;
    public final Na.y_2 reloadCallback;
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
    public final LinkedHashSet selectedIds;
    public final LinkedHashSet pendingIds;
    public final Na.y_2 lastCategory;
    public final Na.t busyFlag;
    public final Na.y_2 countText;
    public final Na.t refreshFlag;
    public final n1_2 scope;
    public final Na.y_2 giftListHolder;
    public final Na.w_2 sortIndex;
    public final Na.y_2 sortKey;
    public final String roomId;
    public final TextView balanceLabel;
    public final Na.w_2 counter;
    public final Na.x_2 lastTime;
    public final String userId;

    public GiftFilterClickListener(
            boolean exclusiveMode,
            Na.t loadingFlag,
            Na.y_2 exclusiveCategory,
            Na.y_2 relationCategory,
            Na.y_2 allCategory,
            Na.y_2 giftIcon,
            Na.y_2 selectedGift,
            Na.w_2 pageIndex,
            Na.y_2 reloadCallback,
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
            Na.y_2 lastCategory,
            Na.t busyFlag,
            Na.y_2 countText,
            Na.t refreshFlag,
            n1_2 scope,
            Na.y_2 giftListHolder,
            Na.w_2 sortIndex,
            Na.y_2 sortKey,
            String roomId,
            TextView balanceLabel,
            Na.w_2 counter,
            Na.x_2 lastTime,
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
        // Returns without touching any state when exclusiveMode is false or loadingFlag is set, so
        // a click during a running load leaves tabs, selection and list as they are.
        if (!exclusiveMode || loadingFlag.a) return;
        // All three category values are rewritten before the tabs are styled; updateTabStyles
        // receives exclusiveCategory, which at that point holds "EXCLUSIVE".
        exclusiveCategory.a = "EXCLUSIVE";
        relationCategory.a = "RELATION";
        allCategory.a = "ALL";
        GiftPanel.updateTabStyles(
                exclusiveLabel,
                relationLabel,
                allLabel,
                countLabel,
                tipLabel,
                hintLabel,
                exclusiveCategory
        );
        // Must run before giftIcon is cleared below: it receives giftIcon's current value cast to
        // ImageView, and after the reset that value is null.
        GiftPanel.updateTabBackground(visible, (ImageView) giftIcon.a, false);
        // The selected gift, the icon and pageIndex (back to 1) are reset before the three refresh
        // calls, because updateQuantityView, refreshGiftSelection and updateSendButton all read
        // selectedGift and pageIndex.
        selectedGift.a = null;
        giftIcon.a = null;
        pageIndex.a = 1;
        GiftPanel.updateQuantityView(
                enabledFlag,
                rootView,
                pageIndex,
                titleLabel,
                selectedGift,
                exclusiveCategory
        );
        // Receives loadingFlag and scope as well, the same objects this listener checks and holds.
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
        // the literal "ALL", so the views already show the reset state when the new list is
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
        ((Function1) reloadCallback.a).invoke("ALL");
    }
}
