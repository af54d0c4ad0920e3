/*
 * Handles a tap on one gift cell: given the gift and its icon, it does nothing while enabledFlag
 * holds true. Otherwise it refreshes the backpack count and moves the selection highlight when a
 * different gift is tapped, then lets GiftPanel refresh the selection and the send button. All
 * mutable state lives in Kotlin Ref holders passed in by the creator, so each write here is seen
 * by every other lambda sharing the same holder. GiftPanel is handed the holders themselves rather
 * than their current values.
 */
package gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import com.brinobex.voice.core.network.GiftItem;

import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Arity-two Kotlin lambda, invoked with a GiftItem and an ImageView, and it always returns Unit.
 */
public final class GiftSheetItemBinder extends Lambda implements Function2 {

    /**
     * Its element is cast to a Map from gift id to Integer stock count, and it is read only for
     * the "BACKPACK" source.
     */
    public final ObjectRef giftCounts;

    /**
     * Holds the selected GiftItem, or null before the first selection; selectedImage holds the
     * icon that was highlighted for it.
     */
    public final ObjectRef selectedGift;

    public final ObjectRef selectedImage;

    /**
     * Set to 1 whenever the selection moves to a different gift, before updateQuantityView reads
     * it.
     */
    public final IntRef selectionIndex;

    public final boolean highlighted;
    public final boolean animated;
    public final boolean showFlag;
    public final TextView titleView;
    public final TextView countView;
    public final n1_2 headerBinder;
    /**
     * invoke does its work only while this element is false.
     */
    public final BooleanRef enabledFlag;
    public final ObjectRef sourceType;
    public final IntRef countState;
    public final LongRef itemState;
    public final BooleanRef secondFlag;
    public final ObjectRef thirdState;
    public final BooleanRef fourthFlag;
    public final ObjectRef fifthState;
    public final IntRef sixthState;
    public final ObjectRef seventhState;
    public final String label;
    public final TextView badgeView;
    public final View rootView;
    public final LinkedHashSet selectedSet;
    public final LinkedHashSet pendingSet;
    public final ObjectRef firstState;
    public final String tag;

    public GiftSheetItemBinder(BooleanRef enabledFlag, ObjectRef sourceType, IntRef countState, ObjectRef giftCounts,
            ObjectRef selectedGift, ObjectRef selectedImage, IntRef selectionIndex, boolean highlighted,
            boolean animated, View rootView, TextView titleView, TextView countView, boolean showFlag,
            LinkedHashSet selectedSet, LinkedHashSet pendingSet, ObjectRef firstState, BooleanRef secondFlag,
            ObjectRef thirdState, BooleanRef fourthFlag, n1_2 headerBinder, ObjectRef fifthState,
            IntRef sixthState, ObjectRef seventhState, String label, TextView badgeView, LongRef itemState,
            String tag) {
        super(2);
        this.enabledFlag = enabledFlag;
        this.sourceType = sourceType;
        this.countState = countState;
        this.giftCounts = giftCounts;
        this.selectedGift = selectedGift;
        this.selectedImage = selectedImage;
        this.selectionIndex = selectionIndex;
        this.highlighted = highlighted;
        this.animated = animated;
        this.rootView = rootView;
        this.titleView = titleView;
        this.countView = countView;
        this.showFlag = showFlag;
        this.selectedSet = selectedSet;
        this.pendingSet = pendingSet;
        this.firstState = firstState;
        this.secondFlag = secondFlag;
        this.thirdState = thirdState;
        this.fourthFlag = fourthFlag;
        this.headerBinder = headerBinder;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.label = label;
        this.badgeView = badgeView;
        this.itemState = itemState;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Both casts throw ClassCastException on other types, and only gift is checked for null;
        // the icon is not checked.
        GiftItem gift = (GiftItem) o1;
        ImageView giftIcon = (ImageView) o2;
        Intrinsics.checkNotNullParameter(gift, "gift");


                    if (!enabledFlag.element) {
                        // For other sources countState keeps whatever value it held before. A
                        // backpack gift whose id is missing from the map sets countState to 0
                        // rather than leaving it unchanged.
                        if (Intrinsics.areEqual(sourceType.element, "BACKPACK")) {
                            Integer num = (Integer) ((Map) giftCounts.element).get(gift.getGiftId());
                            countState.element = num != null ? num.intValue() : 0;
                        }
            
                        // Ids are compared with a null-safe equals, so with no prior selection the
                        // block runs unless the new gift's id is also null. A repeat tap on the
                        // already selected gift skips the block, so its quantity is not reset to
                        // 1.
                        if (!Intrinsics.areEqual(selectedGift.element != null ? ((GiftItem) selectedGift.element).getGiftId() : null, gift.getGiftId())) {
                            // The old icon is un-highlighted before selectedImage is overwritten,
                            // because after the next assignment the old view can no longer be
                            // reached.
                            GiftPanel.updateTabBackground(highlighted, (ImageView) selectedImage.element, false);
                            selectedGift.element = gift;
                            selectedImage.element = giftIcon;
                            GiftPanel.updateTabBackground(highlighted, giftIcon, true);
                            selectionIndex.element = 1;
                            GiftPanel.updateQuantityView(animated, rootView, selectionIndex, titleView, selectedGift, sourceType);
                        }
            
                        // Runs on every tap that passes the enabled check, including a repeat tap
                        // on the same gift.
                        GiftPanel.refreshGiftSelection(selectionIndex, countView, showFlag, titleView, animated, selectedSet, pendingSet, firstState, secondFlag, thirdState, fourthFlag, selectedGift, sourceType, rootView, headerBinder, fifthState, sixthState, seventhState, label, badgeView, enabledFlag, countState, itemState, tag);
                        
                        // Runs after refreshGiftSelection, so it reads whatever that call left in
                        // the shared holders.
                        GiftPanel.updateSendButton(rootView, sourceType, fifthState, sixthState, seventhState, label, badgeView, enabledFlag, headerBinder, selectedGift, selectionIndex, countState, itemState, animated, showFlag, selectedSet, tag);

                    }
        return Unit.INSTANCE;
                
    }
}
