package gift;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;

/**
 * Recomputes the send button after every edit of the quantity field, including programmatic
 * setText calls. The before and on-change callbacks are left empty.
 */
public final class QuantityTextWatcher implements TextWatcher {
    public final View value;
    public final Na.y_2 activeTab;
    public final Na.y_2 giftPrice;
    public final Na.w_2 recipient;
    public final Na.y_2 giftRef;
    public final String gift;
    public final TextView view;
    public final Na.t closing;
    public final n1_2 task;
    public final Na.y_2 selection;
    public final Na.w_2 countRef;
    public final Na.w_2 roundRef;
    public final Na.x_2 timeRef;
    public final boolean isGift;
    public final boolean isDooms;
    public final LinkedHashSet managers;
    public final String senders;

    public QuantityTextWatcher(View view, Na.y_2 objectRef, Na.y_2 objectRef2, Na.w_2 intRef, Na.y_2 objectRef3, String str, TextView textView, Na.t booleanRef, n1_2 task, Na.y_2 objectRef4, Na.w_2 intRef2, Na.w_2 intRef3, Na.x_2 longRef, boolean z, boolean z2, LinkedHashSet linkedHashSet, String str2) {
        this.value = view;
        this.activeTab = objectRef;
        this.giftPrice = objectRef2;
        this.recipient = intRef;
        this.giftRef = objectRef3;
        this.gift = str;
        this.view = textView;
        this.closing = booleanRef;
        this.task = task;
        this.selection = objectRef4;
        this.countRef = intRef2;
        this.roundRef = intRef3;
        this.timeRef = longRef;
        this.isGift = z;
        this.isDooms = z2;
        this.managers = linkedHashSet;
        this.senders = str2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        View view = this.value;
        Na.y_2 objectRef = this.activeTab;
        Na.y_2 objectRef2 = this.giftPrice;
        Na.w_2 intRef = this.recipient;
        n1_2 task = this.task;
        Na.y_2 objectRef3 = this.selection;
        Na.w_2 intRef2 = this.countRef;
        Na.w_2 intRef3 = this.roundRef;
        Na.x_2 longRef = this.timeRef;
        boolean z = this.isGift;
        boolean z2 = this.isDooms;
        LinkedHashSet linkedHashSet = this.managers;
        String str = this.senders;
        // Arguments must follow updateSendButton's parameter order: the gift reference comes
        // before the gift string and summary view. RedPacketClickListener and
        // BackpackClickListener use the same order.
        GiftPanel.updateSendButton(view, objectRef, objectRef2, intRef, this.giftRef, this.gift, this.view, this.closing, task, objectRef3, intRef2, intRef3, longRef, z, z2, linkedHashSet, str);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
