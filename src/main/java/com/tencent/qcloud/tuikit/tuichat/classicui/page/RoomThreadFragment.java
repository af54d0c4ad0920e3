/*
 * Shows one conversation inside a room panel, built from the arguments that create stores.
 * onCreateView turns those arguments into a group or one-to-one ChatInfo with a draft and
 * initialises the base view. It then wires a matching presenter to chatView before applying the
 * room design. The presenter chosen there is the one that getPresenter returns and onDestroyView
 * cleans up.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class RoomThreadFragment extends TUIBaseChatFragment {
    private ChatPresenter presenter;

    /**
     * Packs the peer id, title, group flag and draft text under keys that onCreateView reads back,
     * so the keys must match.
     */
    public static RoomThreadFragment create(String target, String title, boolean group, String draft) {
        Bundle bundle = new Bundle();
        bundle.putString("peer", target);
        bundle.putString("title", title);
        bundle.putBoolean("group", group);
        bundle.putString("draft", draft);
        RoomThreadFragment fragment = new RoomThreadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty so no chat background is applied.
     */
    @Override
    public void initChatViewBackground() {}

    @Override
    public ChatPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the base setup with an inflater from the host activity. Its return value is
        // ignored, and baseView is returned at the end.
        super.onCreateView(LayoutInflater.from(requireActivity()), container, savedInstanceState);
        boolean group = requireArguments().getBoolean("group");
        ChatInfo info;
        if (group) {
            info = new GroupChatInfo();
        } else {
            info = new C2CChatInfo();
        }
        chatInfo = info;
        chatInfo.setId(requireArguments().getString("peer"));
        chatInfo.setChatName(requireArguments().getString("title"));
        DraftInfo draftInfo = new DraftInfo();
        draftInfo.setDraftText(requireArguments().getString("draft"));
        chatInfo.setDraft(draftInfo);
        super.initView();
        // Leaving the panel dismisses the parent only when it is a DialogFragment. Otherwise the
        // callback does nothing.
        chatView.setRoomPanelExit(() -> {
            if (getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
            }
        });
        if (group) {
            GroupChatPresenter presenter = new GroupChatPresenter();
            this.presenter = presenter;
            // Each presenter gets its listeners and view before its chat info. Only the one-to-one
            // presenter also receives the typing listener.
            presenter.initListener();
            chatView.setPresenter(presenter);
            presenter.setGroupInfo((GroupChatInfo) chatInfo);
        } else {
            C2CChatPresenter presenter = new C2CChatPresenter();
            this.presenter = presenter;
            presenter.initListener();
            chatView.setPresenter(presenter);
            presenter.setChatInfo((C2CChatInfo) chatInfo);
            presenter.setTypingListener(chatView.mTypingListener);
        }
        chatView.setChatInfo(chatInfo);

        chatView.applyRoomDesign(getChildFragmentManager());
        return baseView;
    }

    @Override
    public void onDestroyView() {
        // Only the one-to-one presenter has its event listener removed here, before the base view
        // is torn down.
        if (presenter instanceof C2CChatPresenter) {
            ((C2CChatPresenter) presenter).removeC2CChatEventListener();
        }
        super.onDestroyView();
    }
}
