package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import collections.BooleanBox;
import collections.IntBox;
import collections.LongBox;
import collections.ObjectBox;
import com.brinobex.voice.core.network.RedPacketTierDto;

import java.util.LinkedHashSet;

/**
 * Click handler for one red-packet tier row. The boxes are shared mutable holders, so writing a
 * box's value is seen by every listener holding the same box.
 */
public final class RedPacketSendClickListener implements android.view.View.OnClickListener {

    public final ObjectBox $currentTierId;

    public final RedPacketTierDto $tier;

    public final LinearLayout $container;

    public final ObjectBox $tierList;

    public final ObjectBox $currentSendType;

    public final IntBox $selectedCount;

    public final View $view;

    public final ObjectBox $selectedGift;

    public final String $title;

    public final TextView $summaryView;

    public final BooleanBox $busy;

    public final n1_2 $host;

    public final ObjectBox $currentRecipientIds;

    public final IntBox $index;

    public final IntBox $selectedValue;

    public final LongBox $balance;

    public final boolean $isGroupMode;

    public final boolean $isAnonymous;

    public final LinkedHashSet $selectedRecipientIds;

    public final String $subtitleText;

    public RedPacketSendClickListener(ObjectBox currentTierId, RedPacketTierDto tier, LinearLayout container, ObjectBox tierList, ObjectBox currentSendType, IntBox selectedCount, View view, ObjectBox selectedGift, String title, TextView summaryView, BooleanBox busy, n1_2 host, ObjectBox currentRecipientIds, IntBox index, IntBox selectedValue, LongBox balance, boolean isGroupMode, boolean isAnonymous, LinkedHashSet selectedRecipientIds, String subtitleText) {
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
        // The tier id is stored first because both redraws below read currentTierId to decide what
        // is selected.
        this.$currentTierId.value = this.$tier.getId();
        // The tier list is redrawn so the highlight moves to the clicked tier.
        GiftPanel.renderRedPacketTiers(this.$container, this.$tierList, this.$currentSendType, this.$currentTierId, this.$selectedCount, this.$view, this.$selectedGift, this.$title, this.$summaryView, this.$busy, this.$host, this.$currentRecipientIds, this.$index, this.$selectedValue, this.$balance, this.$isGroupMode, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText);
        // The send button is refreshed after the tier change so its state reflects the new tier.
        GiftPanel.updateSendButton(this.$view, this.$selectedGift, this.$currentSendType, this.$selectedCount, this.$currentTierId, this.$title, this.$summaryView, this.$busy, this.$host, this.$currentRecipientIds, this.$index, this.$selectedValue, this.$balance, this.$isGroupMode, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText);
    }

}
