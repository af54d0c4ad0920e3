/*
 * Handles a category tab tap, and only while exclusiveFlag is false. It records the category in
 * exclusiveCategory, restyles the six tab labels, clears the selected gift and icon, and resets
 * pageIndex to 1. It then refreshes the quantity view and label visibility, recomputes the send
 * button, and finally passes the category to the function held in reloadCallback. The Ref fields
 * are shared with the rest of the panel, so each write here changes what the GiftPanel helpers
 * called afterwards read.
 */
package gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Switches the panel to the given gift category unless a load is running:
 * restyles the tabs, clears the gift selection, refreshes the quantity view
 * and the send button, then reloads the gifts of that category.
 */
public final class GiftCategorySelectAction extends Lambda implements Function1 {
    /**
     * While true, every tap is ignored. The same ref is also handed to updateSendButton.
     */
    public final BooleanRef exclusiveFlag;
    public final ObjectRef exclusiveCategory;
    public final ObjectRef iconRef;
    public final ObjectRef selectedGift;
    public final IntRef pageIndex;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final boolean showSeats;
    /**
     * Holds a Function1 that takes the category. It is read at call time, so a function set after
     * construction is the one used.
     */
    public final ObjectRef reloadCallback;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final TextView labelF;
    public final ObjectRef keyRef;
    public final boolean showTip;
    public final boolean enabledFlag;
    public final View rootView;
    public final ObjectRef sortRef;
    public final IntRef sortCounter;
    public final ObjectRef sortKey;
    public final String roomId;
    public final TextView countLabel;
    public final n1_2 scope;
    public final IntRef counter;
    /**
     * Passed only to updateSendButton. This action never reads or writes it.
     */
    public final LongRef filter;
    public final LinkedHashSet selectedIds;
    public final String userId;

    public GiftCategorySelectAction(BooleanRef exclusiveFlag, ObjectRef exclusiveCategory, ObjectRef iconRef, ObjectRef selectedGift, IntRef pageIndex, TextView titleLabel, TextView subtitleLabel, boolean showSeats, ObjectRef reloadCallback, TextView labelA, TextView labelB, TextView labelC, TextView labelD, TextView labelE, TextView labelF, ObjectRef keyRef, boolean showTip, boolean enabledFlag, View rootView, ObjectRef sortRef, IntRef sortCounter, ObjectRef sortKey, String roomId, TextView countLabel, n1_2 scope, IntRef counter, LongRef filter, LinkedHashSet selectedIds, String userId) {
        super(1);
        this.exclusiveFlag = exclusiveFlag;
        this.exclusiveCategory = exclusiveCategory;
        this.iconRef = iconRef;
        this.selectedGift = selectedGift;
        this.pageIndex = pageIndex;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.showSeats = showSeats;
        this.reloadCallback = reloadCallback;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.keyRef = keyRef;
        this.showTip = showTip;
        this.enabledFlag = enabledFlag;
        this.rootView = rootView;
        this.sortRef = sortRef;
        this.sortCounter = sortCounter;
        this.sortKey = sortKey;
        this.roomId = roomId;
        this.countLabel = countLabel;
        this.scope = scope;
        this.counter = counter;
        this.filter = filter;
        this.selectedIds = selectedIds;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object p1) {
        String category = (String)p1;
        Intrinsics.checkNotNullParameter(category, "cat");
        BooleanRef filter = this.exclusiveFlag;
        if (!filter.element) {
            this.exclusiveCategory.element = category;
            GiftPanel.updateTabStyles(this.labelA, this.labelB, this.labelC, this.labelD, this.labelE, this.labelF, this.keyRef);
            // This runs while iconRef still holds the old icon, so the call acts on the previously
            // selected icon. Nulling it first would pass null here.
            GiftPanel.updateTabBackground(this.showTip, (ImageView) this.iconRef.element, false);
            this.selectedGift.element = null;
            this.iconRef.element = null;
            // Reset to 1 before updateQuantityView, so the view reads 1 and not the value left
            // from the previous category.
            this.pageIndex.element = 1;
            GiftPanel.updateQuantityView(this.enabledFlag, this.rootView, this.pageIndex, this.titleLabel, this.selectedGift, this.keyRef);
            if (this.titleLabel != null) {
                // Both labels are optional. The subtitle is shown only when showSeats is true;
                // otherwise it is GONE and takes no space in the layout.
                this.titleLabel.setVisibility(View.VISIBLE);
            }
            if (this.subtitleLabel != null) {
                this.subtitleLabel.setVisibility(this.showSeats ? View.VISIBLE : View.GONE);
            }
            // This runs after every reset above, so the button is computed with no selected gift
            // and pageIndex 1.
            GiftPanel.updateSendButton(this.rootView, this.keyRef, this.sortRef, this.sortCounter, this.sortKey, this.roomId, this.countLabel, filter, this.scope, this.selectedGift, this.pageIndex, this.counter, this.filter, this.enabledFlag, this.showSeats, this.selectedIds, this.userId);
            ((Function1) this.reloadCallback.element).invoke(category);
        }
        return Unit.INSTANCE;
    }
}
