// Stand-in for the chat UI kit's one-to-one chat screen (com.tencent.qcloud.tuikit.tuichat), which
// TUICore.startActivity opens by this name with the kit's chat extras (chatId, chatName, faceUrl,
// chatType). The kit's own screen is not in the tree: this one shows the app's chat page (design
// page 83) for chatId. Youth mode closes it by this name, as the app's lifecycle hooks do.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;

import com.brinobex.voice.core.common.DesignPage;
import com.brinobex.voice.core.common.DesignPages;
import com.tencent.qcloud.tuicore.util.ViewportActivity;

import ui.home.GiftCoverUtils;

public class TUIC2CChatActivity extends ViewportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the page.
        if (savedInstanceState != null) return;
        DesignPage page = DesignPages.INSTANCE.bySerial(83);
        String chatId = getIntent().getStringExtra("chatId");
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GiftCoverUtils.newGiftDetailFragment(page.getImageId(), false, null, chatId, null, null, 0), page.getLayoutName())
                .commit();
    }
}
