/*
 * Handles a tap on one red packet tier row. It records the row's tier id in the shared
 * current-tier box, then asks GiftPanel to rebuild the tier rows in the container and to refresh
 * the send button. Both calls use the same set of shared Ref boxes, views and flags. Because those
 * boxes are also held by the panel and by other listeners, the new id is seen everywhere that
 * reads them.
 */
package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.core.network.RedPacketTierDto;

import java.util.LinkedHashSet;

public final class RedPacketSendClickListener implements android.view.View.OnClickListener {

    /**
     * Shared with the panel. It is written on each click and read by both GiftPanel calls.
     */
    public final ObjectRef $currentTierId;

    /**
     * The tier this row stands for, fixed at construction; only its id is read.
     */
    public final RedPacketTierDto $tier;

    public final LinearLayout $container;

    public final ObjectRef $tierList;

    public final ObjectRef $currentSendType;

    public final IntRef $selectedCount;

    public final View $view;

    public final ObjectRef $selectedGift;

    public final String $title;

    public final TextView $summaryView;

    public final BooleanRef $busy;

    public final n1_2 $host;

    public final ObjectRef $currentRecipientIds;

    public final IntRef $index;

    public final IntRef $selectedValue;

    public final LongRef $balance;

    public final boolean $isGroupMode;

    public final boolean $isAnonymous;

    public final LinkedHashSet $selectedRecipientIds;

    public final String $subtitleText;

    public RedPacketSendClickListener(ObjectRef currentTierId, RedPacketTierDto tier, LinearLayout container, ObjectRef tierList, ObjectRef currentSendType, IntRef selectedCount, View view, ObjectRef selectedGift, String title, TextView summaryView, BooleanRef busy, n1_2 host, ObjectRef currentRecipientIds, IntRef index, IntRef selectedValue, LongRef balance, boolean isGroupMode, boolean isAnonymous, LinkedHashSet selectedRecipientIds, String subtitleText) {
        super();
        this.$currentTierId = currentTierId;
        this.$tier = tier;
        this.$container = container;
        this.$tierList = tierList;
        this.$currentSendType = currentSendType;
        this.$selectedCount = selectedCount;
        this.$view = view;
        this.$selectedGift = selectedGift;
        this.$title = title;
        this.$summaryView = summaryView;
        this.$busy = busy;
        this.$host = host;
        this.$currentRecipientIds = currentRecipientIds;
        this.$index = index;
        this.$selectedValue = selectedValue;
        this.$balance = balance;
        this.$isGroupMode = isGroupMode;
        this.$isAnonymous = isAnonymous;
        this.$selectedRecipientIds = selectedRecipientIds;
        this.$subtitleText = subtitleText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Must come first, because both calls below read currentTierId. Swapping the order would
        // render the rows and the send button for the previous tier. Tapping the tier already
        // chosen writes the same id and just redraws.
        this.$currentTierId.element = this.$tier.getId();
        GiftPanel.renderRedPacketTiers(this.$container, this.$tierList, this.$currentSendType, this.$currentTierId, this.$selectedCount, this.$view, this.$selectedGift, this.$title, this.$summaryView, this.$busy, this.$host, this.$currentRecipientIds, this.$index, this.$selectedValue, this.$balance, this.$isGroupMode, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText);
        // Runs after the rows are rebuilt, so the send button reflects the same tier. It takes the
        // same state minus the container and the tier list.
        GiftPanel.updateSendButton(this.$view, this.$selectedGift, this.$currentSendType, this.$selectedCount, this.$currentTierId, this.$title, this.$summaryView, this.$busy, this.$host, this.$currentRecipientIds, this.$index, this.$selectedValue, this.$balance, this.$isGroupMode, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText);
    }

}
