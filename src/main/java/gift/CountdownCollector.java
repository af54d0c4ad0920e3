/*
 * Collects Long values from a flow and acts only when the value is non-null and the stored
 * session's user id equals userId. An accepted value is written into the shared lastTime ref,
 * formatted into countdownLabel with GiftPanel.formatPrice, and then GiftPanel.updateSendButton
 * recomputes the send button. The Ref fields are shared by reference with the code that built this
 * collector, so the write to lastTime is visible to every other holder of that ref, including the
 * updateSendButton call that follows. Values that arrive for another session or with no session
 * are dropped and change nothing.
 */
package gift;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import im.session.UserSession;

import com.brinobex.voice.VoiceApplication;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Takes a new value for the signed-in user only: stores it, shows it
 * formatted in the label and refreshes the send button.
 */
public final class CountdownCollector implements FlowCollector {
    public final VoiceApplication app;
    public final String userId;
    public final LongRef lastTime;
    public final TextView countdownLabel;
    public final boolean showSeconds;
    public final View rootView;
    public final ObjectRef startRef;
    public final ObjectRef endRef;
    public final IntRef counter;
    public final ObjectRef sortRef;
    public final String roomId;
    public final TextView titleLabel;
    public final BooleanRef balanceRef;
    public final n1_2 scope;
    public final ObjectRef keyRef;
    public final IntRef sortCounter;
    public final IntRef sortCounter2;
    public final boolean showTip;
    public final boolean enabledFlag;
    public final LinkedHashSet selectedIds;
    public final String userId2;

    public CountdownCollector(VoiceApplication app, String userId, LongRef lastTime, TextView countdownLabel, boolean showSeconds, View rootView, ObjectRef startRef, ObjectRef endRef, IntRef counter, ObjectRef sortRef, String roomId, TextView titleLabel, BooleanRef balanceRef, n1_2 scope, ObjectRef keyRef, IntRef sortCounter, IntRef sortCounter2, boolean showTip, boolean enabledFlag, LinkedHashSet selectedIds, String userId2) {
        this.app = app;
        this.userId = userId;
        this.lastTime = lastTime;
        this.countdownLabel = countdownLabel;
        this.showSeconds = showSeconds;
        this.rootView = rootView;
        this.startRef = startRef;
        this.endRef = endRef;
        this.counter = counter;
        this.sortRef = sortRef;
        this.roomId = roomId;
        this.titleLabel = titleLabel;
        this.balanceRef = balanceRef;
        this.scope = scope;
        this.keyRef = keyRef;
        this.sortCounter = sortCounter;
        this.sortCounter2 = sortCounter2;
        this.showTip = showTip;
        this.enabledFlag = enabledFlag;
        this.selectedIds = selectedIds;
        this.userId2 = userId2;
    }

    @Override
    public final Object emit(Object obj, Continuation p2) {
        // The cast assumes the flow emits Long or null. A null value skips all work.
        Long value = (Long) obj;
        if (value != null) {
            UserSession session = this.app.getContainer().sessionStore.getSession();
            // A missing session becomes null here, so the check passes with no session only if
            // userId is also null. For example, session user "a" against userId "b" drops the
            // value.
            if (Intrinsics.areEqual(session != null ? session.userId : null, this.userId)) {
                // This is stored before the button refresh because lastTime is also an argument to
                // updateSendButton, so the button works from the new value.
                this.lastTime.element = value;
                TextView label = this.countdownLabel;
                if (label != null) {
                    // The label is optional. A null label skips the text, but the button refresh
                    // below still runs.
                    label.setText(GiftPanel.formatPrice(value.longValue(), this.showSeconds));
                }

                GiftPanel.updateSendButton(this.rootView, this.startRef, this.endRef, this.counter, this.sortRef, this.roomId, this.titleLabel, this.balanceRef, this.scope, this.keyRef, this.sortCounter, this.sortCounter2, this.lastTime, this.showTip, this.enabledFlag, this.selectedIds, this.userId2);
            }
        }

        // The method returns Unit without suspending, so the continuation is not used.
        return Unit.INSTANCE;
    }
}
