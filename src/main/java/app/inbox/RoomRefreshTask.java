/*
 * Swipe-to-refresh listener that calls PageBinder.startConversationLoad with the fragment, gateway
 * holder, adapter, view, owner, refresh layout and application captured at construction.
 * ConversationResumeObserver makes the same call, but only when there is no logged-in user or no
 * shared presenter. This listener reloads on every refresh without either check.
 */
package app.inbox;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinobex.voice.VoiceApplication;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Restarts the conversation load with the captured page state.
 */
public final class RoomRefreshTask implements OnRefreshListener {
    /**
     * The holder is kept rather than its element, so a gateway placed into it after construction
     * still reaches the load.
     */
    public final ObjectRef gatewayRef;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    public final ConversationListAdapter chatHost;
    public final SwipeRefreshLayout refreshLayout;
    public final View view;
    public final LifecycleOwner uiHost;

    public RoomRefreshTask(DesignPageFragment designPageFragment, ObjectRef objectRef, ConversationListAdapter conversationListAdapter, View view, LifecycleOwner owner, SwipeRefreshLayout swipeRefreshLayout, VoiceApplication voiceApplication) {
        this.chatHost = conversationListAdapter;
        this.gatewayRef = objectRef;
        this.application = voiceApplication;
        this.uiHost = owner;
        this.fragment = designPageFragment;
        this.view = view;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onRefresh() {
        ConversationListAdapter chatHost = this.chatHost;
        ObjectRef tuiMessageGateway = this.gatewayRef;
        VoiceApplication application = this.application;
        LifecycleOwner uiHost = this.uiHost;
        DesignPageFragment fragment = this.fragment;
        View view = this.view;
        // The arguments go in a different order from the constructor's, matching the call in
        // ConversationResumeObserver.
        PageBinder.startConversationLoad(fragment, tuiMessageGateway, chatHost, view, uiHost, this.refreshLayout, application);
    }
}
