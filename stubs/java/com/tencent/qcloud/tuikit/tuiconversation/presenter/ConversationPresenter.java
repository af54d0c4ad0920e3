// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.util.ArrayList;
import java.util.List;

/** Keeps the conversation list of the logged-in user and hands it to the adapter. */
public class ConversationPresenter {
    private static final int PAGE = 100;

    private final List<ConversationInfo> list = new ArrayList<>();
    private final ConversationProvider provider = new ConversationProvider();
    private IConversationListAdapter adapter;
    private int showType;
    private long nextSeq;
    private boolean finished;
    private boolean loading;
    private V2TIMConversationListener listener;

    /** 0 shows every conversation; other types are kept for the kit's folded lists. */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setAdapter(IConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setConversationListener() {
        listener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                update(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                update(conversationList);
            }

            @Override
            public void onConversationDeleted(List<String> conversationIDList) {
                for (String id : conversationIDList) remove(id);
                publish();
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(listener);
    }

    public void destroy() {
        if (listener != null) V2TIMManager.getConversationManager().removeConversationListener(listener);
        listener = null;
        adapter = null;
    }

    /** Whether the last page of conversations has been loaded. */
    public boolean isLoadFinished() {
        return finished;
    }

    public void loadMoreConversation() {
        if (loading || finished) return;
        loading = true;
        if (adapter != null) adapter.onLoadingStateChanged(true);
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                loading = false;
                nextSeq = result.getNextSeq();
                finished = result.isFinished();
                update(result.getConversationList());
                if (adapter != null) adapter.onLoadingStateChanged(false);
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                if (adapter != null) adapter.onLoadingStateChanged(false);
            }
        });
    }

    /** Refreshes the marks of the rows already shown, from the service. */
    public void loadMarkedConversation() {
        List<String> ids = new ArrayList<>();
        for (ConversationInfo info : list) ids.add(info.getConversationId());
        if (ids.isEmpty()) return;
        V2TIMManager.getConversationManager().getConversationList(ids, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                update(conversations);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void deleteConversation(ConversationInfo info) {
        provider.deleteConversation(info.getConversationId(), new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                remove(info.getConversationId());
                publish();
            }
        });
    }

    public static String getMessageDisplayString(TUIMessageBean bean) {
        String text = bean == null ? null : bean.onGetDisplayString();
        return text == null ? "" : text;
    }

    private void remove(String conversationId) {
        list.removeIf(c -> c.getConversationId().equals(conversationId));
    }

    private void update(List<V2TIMConversation> conversations) {
        List<ConversationInfo> changed = new ArrayList<>();
        for (V2TIMConversation c : conversations) {
            remove(c.getConversationID());
            if (c.getMarkList().contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE)) continue;
            ConversationInfo info = ConversationUtils.convertV2TIMConversation(c);
            list.add(info);
            changed.add(info);
        }
        list.sort((a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        publish();
        if (adapter != null && !changed.isEmpty()) adapter.onConversationChanged(changed);
    }

    private void publish() {
        if (adapter == null) return;
        adapter.onDataSourceChanged(new ArrayList<>(list));
        adapter.onItemChanged(-1);
    }
}
