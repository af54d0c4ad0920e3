package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * Switches the gift sheet to the backpack tab, or reloads it if that tab is already showing.
 */
public final class BackpackClickListener implements View.OnClickListener {
    public final Na.t closing;
    public final Na.y_2 activeTab;
    public final Na.y_2 loadBackpack;
    public final Na.y_2 selection;
    public final Na.y_2 pendingRef;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;
    public final TextView fourthTab;
    public final TextView fifthTab;
    public final TextView sixthTab;
    public final View panel;
    public final Na.y_2 giftPrice;
    public final Na.w_2 quantity;
    public final Na.y_2 giftRef;
    public final String gift;
    public final TextView summaryView;
    public final n1_2 task;
    public final Na.w_2 countRef;
    public final Na.w_2 roundRef;
    public final Na.x_2 timeRef;
    public final boolean isGift;
    public final boolean isDooms;
    public final LinkedHashSet recipients;
    public final String scene;
    public final Na.y_2 catalogRef;
    public final Na.y_2 pageRef;
    public final Na.y_2 stateRef;
    public final LinearLayout layout;

    public BackpackClickListener(Na.t booleanRef, Na.y_2 objectRef, Na.y_2 objectRef2, Na.y_2 objectRef3, Na.y_2 objectRef4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view, Na.y_2 objectRef5, Na.w_2 intRef, Na.y_2 objectRef6, String str, TextView textView7, n1_2 task, Na.w_2 intRef2, Na.w_2 intRef3, Na.x_2 longRef, boolean z, boolean z2, LinkedHashSet linkedHashSet, String str2, Na.y_2 objectRef7, Na.y_2 objectRef8, Na.y_2 objectRef9, LinearLayout linearLayout) {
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
        Na.t booleanRef = this.closing;
        Na.y_2 objectRef = this.activeTab;
        Na.y_2 objectRef2 = this.loadBackpack;
        Na.y_2 objectRef3 = this.selection;
        Na.y_2 objectRef4 = this.pendingRef;
        View view2 = this.panel;
        // The panel must be non-null; the check fails before any state changes.
        Intrinsics.checkNotNullParameter(view2, "$view");
        Na.y_2 objectRef5 = this.giftPrice;
        Na.w_2 intRef = this.quantity;
        Na.y_2 objectRef6 = this.giftRef;
        n1_2 task = this.task;
        Na.w_2 intRef2 = this.countRef;
        Na.w_2 intRef3 = this.roundRef;
        Na.x_2 longRef = this.timeRef;
        LinkedHashSet linkedHashSet = this.recipients;
        Na.y_2 objectRef7 = this.catalogRef;
        Na.y_2 objectRef8 = this.pageRef;
        Na.y_2 objectRef9 = this.stateRef;
        // Ignored while the sheet is closing.
        if (!booleanRef.a) {
            // Tapping the backpack tab again only reloads its contents.
            if (Intrinsics.areEqual(objectRef.a, "BACKPACK")) {
                Object obj = objectRef2.a;
                // The backpack loader must be assigned before this tab can be tapped. If it is
                // unset, the tap ends in an exception on both paths rather than a silent no-op.
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadBackpack");
                    throw null;
                }
                ((Function0) obj).invoke();
                return;
            }
            // Set before styling and the send button update, since both receive this reference.
            objectRef.a = "BACKPACK";
            GiftPanel.updateTabStyles(this.firstTab, this.secondTab, this.thirdTab, this.fourthTab, this.fifthTab, this.sixthTab, objectRef);
            // Both selections are cleared so the send button does not offer a gift from the
            // previous tab.
            objectRef3.a = null;
            objectRef4.a = null;
            GiftPanel.updateSendButton(view2, objectRef, objectRef5, intRef, objectRef6, this.gift, this.summaryView, booleanRef, task, objectRef3, intRef2, intRef3, longRef, this.isGift, this.isDooms, linkedHashSet, this.scene);
            // The loading placeholder is rendered before the load starts.
            GiftPanel.renderCatalogState(objectRef, objectRef7, objectRef8, objectRef9, this.layout, "正在加载背包…");
            // Unlike the red packet tab, no counter is bumped here; only the loader runs.
            Object obj2 = objectRef2.a;
            if (obj2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadBackpack");
                throw null;
            }
            ((Function0) obj2).invoke();
        }
    }
}
