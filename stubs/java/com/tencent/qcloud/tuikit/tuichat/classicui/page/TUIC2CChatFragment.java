// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.view.View;
import android.widget.PopupMenu;

import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import java.util.List;

/** The one-to-one chat page. */
public class TUIC2CChatFragment extends TUIBaseChatFragment {
    private final C2CChatPresenter presenter = new C2CChatPresenter();

    @Override
    public ChatPresenter getPresenter() {
        return presenter;
    }

    /** Shows the "more" items under the anchor; a picked item acts for the chat. */
    public static void p(TUIC2CChatFragment fragment, View anchor, String chatId, List items) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, ((InputMoreItem) items.get(i)).getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            ((InputMoreItem) items.get(item.getItemId())).onAction(chatId, item.getItemId());
            return true;
        });
        menu.show();
    }
}
