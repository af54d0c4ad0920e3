// Stand-in for the chat UI kit's one-to-one chat screen (com.tencent.qcloud.tuikit.tuichat), which
// TUICore.startActivity opens by this name with the kit's chat extras (chatId, chatName, faceUrl,
// chatType). The kit's own screen is not in the tree: this one shows the app's chat page (design
// page 83) for chatId, and below it the kit's part: one plain control per action the app registers
// for the chat screen (LantaRenStatusProvider.ChatActions), then the input's more menu, the items the
// app's ChatInputMoreDataSource adds. Youth mode closes it by this name, as the app's lifecycle hooks do.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinobex.voice.core.common.DesignPage;
import com.brinobex.voice.core.common.DesignPages;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.util.ViewportActivity;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;

import java.util.ArrayList;
import java.util.List;

import ui.home.GiftCoverUtils;

public class TUIC2CChatActivity extends ViewportActivity {
    /** The peer's open room, as the app's status provider tells it ("" while none is known). */
    private String peerRoomId = "";
    /**
     * What the kit's service sends (a quick phrase, a card) shows in the open chat as the kit draws its own messages:
     * the app's page draws each message its IM listener hears for this chat.
     */
    private final ITUINotification sent = (key, subKey, param) -> {
        Object message = param == null ? null : param.get("v2TIMMessage");
        if (message instanceof V2TIMMessage) V2TIMManager.getMessageManager().showSent((V2TIMMessage) message);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        FrameLayout page = new FrameLayout(this);
        page.setId(R.id.fl_container);
        screen.addView(page, new LinearLayout.LayoutParams(-1, 0, 1f));
        HorizontalScrollView bar = new HorizontalScrollView(this);
        bar.addView(kitControls(chatId == null ? "" : chatId));
        screen.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        setContentView(screen);
        TUICore.registerEvent(TUIChatService.EVENT_KEY_MESSAGE_EVENT, TUIChatService.EVENT_SUB_KEY_SEND_MESSAGE_SUCCESS, sent);
        LantaRenStatusProvider provider = LantaRenStatusProvider.getInstance();
        if (provider != null && chatId != null) {
            provider.queryFollowRoom(chatId, info -> runOnUiThread(() -> peerRoomId = info == null || info.roomId == null ? "" : info.roomId));
        }
        // On recreation the fragment manager restores the page.
        if (savedInstanceState != null) return;
        DesignPage chatPage = DesignPages.INSTANCE.bySerial(83);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, GiftCoverUtils.newGiftDetailFragment(chatPage.getImageId(), false, null, chatId, null, null, 0), chatPage.getLayoutName())
                .commit();
    }

    @Override
    protected void onDestroy() {
        TUICore.unRegisterEvent(sent);
        super.onDestroy();
    }

    /** Each control calls the app's hook when tapped, with this chat's peer; without registered actions it does nothing. */
    private LinearLayout kitControls(String chatId) {
        LinearLayout row = new LinearLayout(this);
        add(row, "充值", actions -> actions.openCoinRecharge(this));
        add(row, "设置", actions -> actions.openSettings(this, chatId));
        add(row, "资料", actions -> actions.openProfile(this, chatId));
        add(row, "快捷语", actions -> actions.openQuickMessages(this, chatId, (text, onSent) -> {
            TUIChatService.getInstance().sendMessage(ChatMessageBuilder.buildTextMessage(text), chatId, ChatInfo.TYPE_C2C, false);
            onSent.run();
        }));
        add(row, "邀请进房", actions -> actions.inviteRoom(this, chatId));
        add(row, "下单", actions -> actions.openOrder(this, chatId, null));
        add(row, "送礼", actions -> actions.openGift(this, chatId));
        // The app's hook takes the room first, then the user followed into it (LantaRenChatActions.joinRoom).
        add(row, "进房", actions -> actions.joinRoom(this, peerRoomId, chatId));
        add(row, "首充", actions -> actions.sendFirstShare(chatId));
        TUIChatConfigClassic.ChatInputMoreDataSource more = TUIChatConfigClassic.getChatInputMoreDataSource();
        if (more != null) {
            ChatInfo info = new C2CChatInfo();
            info.setId(chatId);
            List<InputMoreItem> items = new ArrayList<>(more.inputBarShouldAddNewItemToMoreMenuOfInfo(info));
            items.sort((a, b) -> b.getPriority() - a.getPriority());
            for (InputMoreItem item : items) {
                Button button = new Button(this);
                button.setText(item.getName());
                button.setOnClickListener(v -> item.onAction(chatId, 0));
                row.addView(button);
            }
        }
        return row;
    }

    private interface Hook {
        void call(LantaRenStatusProvider.ChatActions actions);
    }

    private void add(LinearLayout row, String label, Hook hook) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            LantaRenStatusProvider.ChatActions actions = LantaRenStatusProvider.getChatActions();
            if (actions != null) hook.call(actions);
        });
        row.addView(button);
    }
}
