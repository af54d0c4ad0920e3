/*
 * Switches the gift panel to the red packet tab. Unless the shared closing flag is set, a tap
 * clears the preview, sets the active tab to "RED_PACKET", increments a shared counter, restyles
 * the six tab labels, clears the selection and pending item, refreshes the send button and draws
 * the red packet tiers into the layout. Unlike the backpack tab, a repeat tap runs the whole
 * sequence again. Its Ref holders are shared with the other panel listeners, so each write here is
 * seen by them.
 */
package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class RedPacketClickListener implements View.OnClickListener {
    public final BooleanRef closing;
    /**
     * Preview holder; set to null on each accepted tap.
     */
    public final ObjectRef previewRef;
    public final ObjectRef activeTab;
    /**
     * IntRef counter raised by one on each accepted tap, e.g. 3 becomes 4, so a value read before
     * a tap differs from the one after it.
     */
    public final IntRef managers;
    public final ObjectRef selection;
    public final ObjectRef pendingRef;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;
    public final TextView fourthTab;
    public final TextView fifthTab;
    public final TextView sixthTab;
    public final View panel;
    public final ObjectRef giftPrice;
    public final IntRef quantity;
    public final ObjectRef giftRef;
    public final String gift;
    public final TextView summaryView;
    public final n1_2 task;
    public final IntRef countRef;
    public final IntRef roundRef;
    public final LongRef timeRef;
    public final boolean isGift;
    public final boolean isDooms;
    public final LinkedHashSet recipient;
    public final String scene;
    public final LinearLayout layout;
    /**
     * Handed to renderRedPacketTiers along with the price, gift and quantity refs.
     */
    public final ObjectRef extra;

    public RedPacketClickListener(BooleanRef booleanRef, ObjectRef objectRef, ObjectRef objectRef2, IntRef intRef, ObjectRef objectRef3, ObjectRef objectRef4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, ObjectRef objectRef5, IntRef intRef2, ObjectRef objectRef6, String str, TextView textView7, n1_2 task, IntRef intRef3, IntRef intRef4, LongRef longRef, boolean z, boolean z2, LinkedHashSet linkedHashSet, String str2, LinearLayout linearLayout, ObjectRef objectRef7) {
        this.closing = booleanRef;
        this.previewRef = objectRef;
        this.activeTab = objectRef2;
        this.managers = intRef;
        this.selection = objectRef3;
        this.pendingRef = objectRef4;
        this.firstTab = textView;
        this.secondTab = textView2;
        this.thirdTab = textView3;
        this.fourthTab = textView4;
        this.fifthTab = textView5;
        this.sixthTab = textView6;
        this.panel = view;
        this.giftPrice = objectRef5;
        this.quantity = intRef2;
        this.giftRef = objectRef6;
        this.gift = str;
        this.summaryView = textView7;
        this.task = task;
        this.countRef = intRef3;
        this.roundRef = intRef4;
        this.timeRef = longRef;
        this.isGift = z;
        this.isDooms = z2;
        this.recipient = linkedHashSet;
        this.scene = str2;
        this.layout = linearLayout;
        this.extra = objectRef7;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanRef booleanRef = this.closing;
        ObjectRef objectRef = this.previewRef;
        ObjectRef objectRef2 = this.activeTab;
        IntRef intRef = this.managers;
        ObjectRef objectRef3 = this.selection;
        ObjectRef objectRef4 = this.pendingRef;
        View view2 = this.panel;
        // Throws before any state changes if the captured panel view is null.
        Intrinsics.checkNotNullParameter(view2, "$view");
        ObjectRef objectRef5 = this.giftPrice;
        IntRef intRef2 = this.quantity;
        ObjectRef objectRef6 = this.giftRef;
        n1_2 task = this.task;
        IntRef intRef3 = this.countRef;
        IntRef intRef4 = this.roundRef;
        LongRef longRef = this.timeRef;
        LinkedHashSet linkedHashSet = this.recipient;
        ObjectRef objectRef7 = this.extra;
        // While closing is true a tap does nothing.
        if (!booleanRef.element) {
            // The preview is cleared before any redraw, so none of the calls below see the
            // previous tab's preview.
            objectRef.element = null;
            // The tab name is written before updateTabStyles and updateSendButton so both read
            // "RED_PACKET".
            objectRef2.element = "RED_PACKET";
            intRef.element++;
            GiftPanel.updateTabStyles(this.firstTab, this.secondTab, this.thirdTab, this.fourthTab, this.fifthTab, this.sixthTab, objectRef2);
            // Selection and pending item are cleared before updateSendButton, so the button is
            // refreshed with no gift chosen.
            objectRef3.element = null;
            objectRef4.element = null;
            GiftPanel.updateSendButton(view2, objectRef2, objectRef5, intRef2, objectRef6, this.gift, this.summaryView, booleanRef, task, objectRef3, intRef3, intRef4, longRef, this.isGift, this.isDooms, linkedHashSet, this.scene);
            // Tiers are drawn last, with every argument updateSendButton receives plus the layout
            // and the extra holder.
            GiftPanel.renderRedPacketTiers(this.layout, objectRef7, objectRef5, objectRef6, intRef2, view2, objectRef2, this.gift, this.summaryView, booleanRef, task, objectRef3, intRef3, intRef4, longRef, this.isGift, this.isDooms, linkedHashSet, this.scene);
        }
    }
}
