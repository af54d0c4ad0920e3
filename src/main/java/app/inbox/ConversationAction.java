/*
 * Three shared singleton callbacks differ only in their type field, which invoke switches on. Each
 * one casts its argument to the type its branch expects and returns Unit.
 */
package app.inbox;

import app.common.MultiCaseLambda;
import app.util3.CommonUtils;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Shared one-argument actions. START_CHAT opens the chat screen for a
// conversation, UPDATE_TIME stores a non-negative value in the shared state
// holder and notifies the session callback, LOG_TEXT only checks its argument.
public final class ConversationAction extends Lambda implements Function1 {
    public static final ConversationAction START_CHAT = new ConversationAction(1, 0);
    public static final ConversationAction UPDATE_TIME = new ConversationAction(1, 1);
    public static final ConversationAction LOG_TEXT = new ConversationAction(1, 2);
    public final int type;

    /**
     * The first argument goes to Lambda as the arity, and every constant passes 1.
     */
    public ConversationAction(int i, int i2) {
        super(i);
        this.type = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ConversationInfo info = (ConversationInfo) obj;
                Intrinsics.checkNotNullParameter(info, "it");
                TUIConversationUtils.startChatActivity(info);
                return Unit.INSTANCE;
            case 1:
                // Any Number is accepted and widened to long, and a negative value is stored as 0;
                // for example, -5 becomes 0 while 30 stays 30.
                long longValue = ((Number) obj).longValue();
                ChatStateHolder chatStateHolder = LoginStateManager.store;
                // The write and its change notification run under the holder's lock, so code
                // synchronized on the same holder cannot run between them.
                synchronized (chatStateHolder) {
                    chatStateHolder.value = CommonUtils.coerceAtLeastLong(longValue, 0L);
                    chatStateHolder.notifyValueChanged();
                }
                // The session callback is read once and runs outside the lock; when none is set,
                // the update is still stored.
                MultiCaseLambda multiCaseLambda = LoginStateManager.sessionHolder;
                if (multiCaseLambda != null) {
                    multiCaseLambda.invoke();
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
        }
    }
}
