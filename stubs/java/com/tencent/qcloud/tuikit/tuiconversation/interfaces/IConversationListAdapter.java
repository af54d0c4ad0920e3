// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface IConversationListAdapter {
    ConversationInfo getItem(int position);

    void onDataSourceChanged(List<ConversationInfo> conversationInfoList);

    void onItemChanged(int position);

    void onConversationChanged(List<ConversationInfo> conversationInfoList);

    void onLoadingStateChanged(boolean isLoading);
}
