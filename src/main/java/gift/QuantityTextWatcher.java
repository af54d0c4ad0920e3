/*
 * Keeps the send button in step with the quantity field: after every edit it calls
 * GiftPanel.updateSendButton with the same shared refs and flags the tab listeners use. It never
 * reads the edited text itself, so updateSendButton must get the quantity from its own arguments.
 * The before-change and on-change callbacks are empty, so only a finished edit triggers a refresh.
 */
package gift;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class QuantityTextWatcher implements TextWatcher {
    /**
     * Panel view, passed as the first argument of updateSendButton.
     */
    public final View value;
    public final ObjectRef activeTab;
    public final ObjectRef giftPrice;
    public final IntRef recipient;
    public final ObjectRef giftRef;
    public final String gift;
    public final TextView view;
    public final BooleanRef closing;
    public final n1_2 task;
    public final ObjectRef selection;
    public final IntRef countRef;
    public final IntRef roundRef;
    public final LongRef timeRef;
    public final boolean isGift;
    public final boolean isDooms;
    /**
     * managers and senders fill the argument positions where the tab listeners pass the recipient
     * set and scene.
     */
    public final LinkedHashSet managers;
    public final String senders;

    public QuantityTextWatcher(View view, ObjectRef objectRef, ObjectRef objectRef2, IntRef intRef, ObjectRef objectRef3, String str, TextView textView, BooleanRef booleanRef, n1_2 task, ObjectRef objectRef4, IntRef intRef2, IntRef intRef3, LongRef longRef, boolean z, boolean z2, LinkedHashSet linkedHashSet, String str2) {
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
        ObjectRef objectRef = this.activeTab;
        ObjectRef objectRef2 = this.giftPrice;
        IntRef intRef = this.recipient;
        n1_2 task = this.task;
        ObjectRef objectRef3 = this.selection;
        IntRef intRef2 = this.countRef;
        IntRef intRef3 = this.roundRef;
        LongRef longRef = this.timeRef;
        boolean z = this.isGift;
        boolean z2 = this.isDooms;
        LinkedHashSet linkedHashSet = this.managers;
        String str = this.senders;
        GiftPanel.updateSendButton(view, objectRef, objectRef2, intRef, this.giftRef, this.gift, this.view, this.closing, task, objectRef3, intRef2, intRef3, longRef, z, z2, linkedHashSet, str);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
