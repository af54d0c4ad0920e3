/*
 * Adds a single gift entry to the TUIChat input "more" menu for chats of type 1, built as an
 * OpenGiftMoreItem that carries the chat id and the stored context.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ChatMoreMenuDataSource implements TUIChatConfigClassic.ChatInputMoreDataSource {
    public final Context context;

    public ChatMoreMenuDataSource(Context context) {
        this.context = context;
    }

    @Override
    public final List inputBarShouldAddNewItemToMoreMenuOfInfo(ChatInfo chatInfo) {
        Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
        // Only chats of type 1 get the gift item; every other type gets EmptyList.INSTANCE.
        if (chatInfo.getType() != 1) {
            return EmptyList.INSTANCE;
        }
        String id = chatInfo.getId();
        if (id == null) {
            // A null chat id becomes an empty string, which OpenGiftMoreItem treats as blank, so
            // tapping the item then does nothing.
            id = "";
        }
        InputMoreItem item = new OpenGiftMoreItem(id, this.context);
        Context context = this.context;
        Resources resources = context.getResources();
        int i = 0;
        if (resources != null) {
            // getIdentifier looks the drawable up by name at run time and returns 0 when it is
            // absent; the item then keeps its default icon.
            i = resources.getIdentifier("ic_w4_084_01", "drawable", context.getPackageName());
        }
        if (i != 0) {
            item.setIconResId(i);
        }
        item.setName("\u793c\u7269");
        item.setPriority(900);
        return CollectionsKt.listOf(item);
    }
}
