package app.callbacks;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import kotlin.text.StringsKt;

public final class OpenGiftMoreItem extends InputMoreItem {
    public final String userId;
    public final Context context;

    public OpenGiftMoreItem(String str, Context context) {
        super();
        this.userId = str;
        this.context = context;
    }

    @Override
    public final void onAction(String str, int i) {
        String userId = this.userId;
        // The action arguments are ignored. Nothing happens when StringsKt.isBlank(userId) is true, when no
        // ChatActions are registered, or when the context is null.
        if (StringsKt.isBlank(userId)) {
            return;
        }
        LantaRenStatusProvider.ChatActions chatActions = LantaRenStatusProvider.getChatActions();
        if (chatActions != null) {
            Context context = this.context;
            if (context == null) {
                return;
            }
            chatActions.openGift(context, userId);
        }
    }
}
