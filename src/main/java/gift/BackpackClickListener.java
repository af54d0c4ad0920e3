/*
 * Handles a tap on the gift panel's backpack tab, using Ref holders shared with the other tab
 * listeners and GiftPanel helpers, so every write here is seen by them. When the shared closing
 * flag is false, a tap on a backpack tab that is already active only calls the stored loader
 * again. Otherwise the tap makes the tab active, restyles the six tab labels, clears the selection
 * and pending item, refreshes the send button, shows a loading state in the catalog layout and
 * then calls the loader. The loader in loadBackpack must be set before any tap reaches it, or the
 * click throws.
 */
package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class BackpackClickListener implements View.OnClickListener {
    /**
     * Shared flag; while its element is true, onClick returns without touching any state.
     */
    public final BooleanRef closing;
    /**
     * Holds the active tab's name as a string, such as "BACKPACK"; RedPacketClickListener writes
     * the same holder.
     */
    public final ObjectRef activeTab;
    /**
     * Holds a Function0 that loads the backpack; a null element makes onClick throw an
     * uninitialized-property error instead of loading.
     */
    public final ObjectRef loadBackpack;
    /**
     * Selected item for the current tab; set to null on every tab switch so nothing chosen on the
     * previous tab carries over.
     */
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
    public final LinkedHashSet recipients;
    public final String scene;
    public final ObjectRef catalogRef;
    public final ObjectRef pageRef;
    public final ObjectRef stateRef;
    public final LinearLayout layout;

    public BackpackClickListener(BooleanRef booleanRef, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, ObjectRef objectRef4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, ObjectRef objectRef5, IntRef intRef, ObjectRef objectRef6, String str, TextView textView7, n1_2 task, IntRef intRef2, IntRef intRef3, LongRef longRef, boolean z, boolean z2, LinkedHashSet linkedHashSet, String str2, ObjectRef objectRef7, ObjectRef objectRef8, ObjectRef objectRef9, LinearLayout linearLayout) {
        this.closing = booleanRef;
        this.activeTab = objectRef;
        this.loadBackpack = objectRef2;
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
        this.quantity = intRef;
        this.giftRef = objectRef6;
        this.gift = str;
        this.summaryView = textView7;
        this.task = task;
        this.countRef = intRef2;
        this.roundRef = intRef3;
        this.timeRef = longRef;
        this.isGift = z;
        this.isDooms = z2;
        this.recipients = linkedHashSet;
        this.scene = str2;
        this.catalogRef = objectRef7;
        this.pageRef = objectRef8;
        this.stateRef = objectRef9;
        this.layout = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanRef booleanRef = this.closing;
        ObjectRef objectRef = this.activeTab;
        ObjectRef objectRef2 = this.loadBackpack;
        ObjectRef objectRef3 = this.selection;
        ObjectRef objectRef4 = this.pendingRef;
        View view2 = this.panel;
        // Throws before any shared state is changed if the captured panel view is null.
        Intrinsics.checkNotNullParameter(view2, "$view");
        ObjectRef objectRef5 = this.giftPrice;
        IntRef intRef = this.quantity;
        ObjectRef objectRef6 = this.giftRef;
        n1_2 task = this.task;
        IntRef intRef2 = this.countRef;
        IntRef intRef3 = this.roundRef;
        LongRef longRef = this.timeRef;
        LinkedHashSet linkedHashSet = this.recipients;
        ObjectRef objectRef7 = this.catalogRef;
        ObjectRef objectRef8 = this.pageRef;
        ObjectRef objectRef9 = this.stateRef;
        // A tap while closing is true is ignored, so a panel being dismissed cannot switch tabs or
        // start a load.
        if (!booleanRef.element) {
            // Tapping the backpack tab again only reloads its contents.
            if (Intrinsics.areEqual(objectRef.element, "BACKPACK")) {
                // On a repeat tap the tab styles, selection and send button are left as they are;
                // only the contents are fetched again.
                Object obj = objectRef2.element;
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadBackpack");
                    throw null;
                }
                ((Function0) obj).invoke();
                return;
            }
            // The tab name is written before updateTabStyles and updateSendButton, so both read
            // "BACKPACK" from activeTab rather than the previous tab.
            objectRef.element = "BACKPACK";
            GiftPanel.updateTabStyles(this.firstTab, this.secondTab, this.thirdTab, this.fourthTab, this.fifthTab, this.sixthTab, objectRef);
            // Clearing the selection and pending item before updateSendButton means the button is
            // refreshed with no gift chosen.
            objectRef3.element = null;
            objectRef4.element = null;
            GiftPanel.updateSendButton(view2, objectRef, objectRef5, intRef, objectRef6, this.gift, this.summaryView, booleanRef, task, objectRef3, intRef2, intRef3, longRef, this.isGift, this.isDooms, linkedHashSet, this.scene);
            // Fills the catalog layout with a loading message first, so the area shows that state
            // while the loader below runs.
            GiftPanel.renderCatalogState(objectRef, objectRef7, objectRef8, objectRef9, this.layout, "正在加载背包…");
            // Same null guard as the repeat-tap path: an unset loader throws after the tab has
            // already been switched.
            Object obj2 = objectRef2.element;
            if (obj2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadBackpack");
                throw null;
            }
            ((Function0) obj2).invoke();
        }
    }
}
