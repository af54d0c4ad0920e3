/*
 * Listens for TUI notifications and waits for the send result of one gift card message. On each
 * event it takes the "v2TIMMessage" entry from the map and checks it against the card with
 * MultiTypeCallback.isGiftMessage. Only for a matching message does it pass ref and the
 * continuation to unregisterAndResume, with a flag that tells whether the sub-key reports a
 * successful send.
 */
package app.face.state;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import app.dispatch5.MultiTypeCallback;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class MessageSendNotifier implements ITUINotification {
    public final PendingGiftCard info;
    public final ObjectRef ref;
    public final CancellableContinuationImpl callback;

    public MessageSendNotifier(MultiTypeCallback thiz, PendingGiftCard info, ObjectRef ref, CancellableContinuationImpl callback) {
        this.info = info;
        this.ref = ref;
        this.callback = callback;
    }

    @Override
    public final void onNotifyEvent(String key, String subKey, Map<String, Object> map) {
        Object obj;
        V2TIMMessage v2TIMMessage;
        // A null map, a missing key or a value that is not a message all end as null, and the
        // event is ignored.
        if (map != null) {
            obj = map.get("v2TIMMessage");
        } else {
            obj = null;
        }
        if (obj instanceof V2TIMMessage) {
            v2TIMMessage = (V2TIMMessage) obj;
        } else {
            v2TIMMessage = null;
        }
        if (v2TIMMessage != null && MultiTypeCallback.isGiftMessage(v2TIMMessage, info)) {
            // Any sub-key other than the success one counts as a failed send for a matching
            // message.
            boolean sent = Intrinsics.areEqual(subKey, "eventSubKeySendMessageSuccess");
            MultiTypeCallback.unregisterAndResume(ref, callback, sent);
        }
    }
}
