/*
 * Keeps the state of a suspended SeatEmojiManager.handleSeatEmojiMessage call across a suspension.
 * The emoji id, parsed JSON, user id and matched gift item are saved here, with the resumed value
 * and label.
 */
package app.dradario;

import com.brinobex.voice.core.network.GiftEmojiItem;

import org.json.JSONObject;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GiftContinuation extends ContinuationImpl {

    public String emojiId;
    public JSONObject json;
    public String userId;
    public GiftEmojiItem item;
    public Object result;
    public int label;

    public GiftContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        SeatEmojiManager manager = SeatEmojiManager.INSTANCE;
        // Resuming calls handleSeatEmojiMessage with null arguments and this record; the fields
        // above hold that call's state.
        return SeatEmojiManager.handleSeatEmojiMessage(null, null, null, this);
    }
}
