/*
 * On each ON_RESUME, starts the conversation load through PageBinder.startConversationLoad when
 * the chat SDK reports no logged-in user or when the shared PageBinder.presenter is null. The
 * constructor captures the fragment, gateway holder, adapter, view, owner, refresh layout and
 * application once. Each qualifying resume passes those same captured values on, and other
 * lifecycle events are ignored.
 */
package app.inbox;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;
import com.brinobex.voice.VoiceApplication;

import ui.home.DesignPageFragment;
import app.callbacks.LoginManager;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Starts the conversation load on resume when not logged in or no presenter exists yet.
 */
public final class ConversationResumeObserver implements LifecycleEventObserver {
    /**
     * The holder itself is passed on rather than its element, so the load sees whatever the holder
     * contains at resume time.
     */
    public final ObjectRef gatewayRef;
    public final LifecycleOwner uiHost;
    public final DesignPageFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View view;
    public final VoiceApplication application;
    public final ConversationListAdapter chatHost;

    public ConversationResumeObserver(DesignPageFragment designPageFragment, ObjectRef objectRef, ConversationListAdapter conversationListAdapter, View view, LifecycleOwner owner, SwipeRefreshLayout swipeRefreshLayout, VoiceApplication voiceApplication) {
        this.chatHost = conversationListAdapter;
        this.gatewayRef = objectRef;
        this.application = voiceApplication;
        this.uiHost = owner;
        this.fragment = designPageFragment;
        this.view = view;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onStateChanged(LifecycleOwner uiHost, Lifecycle.Event event) {
        ConversationListAdapter chatHost = this.chatHost;
        ObjectRef tuiMessageGateway = this.gatewayRef;
        VoiceApplication application = this.application;
        LifecycleOwner uiHost2 = this.uiHost;
        DesignPageFragment fragment = this.fragment;
        View view = this.view;
        ConversationListAdapter chatHost2 = chatHost;
        if (event == Lifecycle.Event.ON_RESUME) {
            LoginManager loginManager = LoginManager.INSTANCE;
            boolean isUserLogined = TUILogin.isUserLogined();
            ConversationPresenter conversationPresenter = PageBinder.presenter;
            // Example: a logged-in user with a presenter already set skips the load, while a
            // presenter cleared by ConversationDestroyObserver or a logged-out user triggers it
            // again on the next resume.
            if (!isUserLogined || conversationPresenter == null) {
                PageBinder.startConversationLoad(fragment, tuiMessageGateway, chatHost2, view, uiHost2, this.refreshLayout, application);
            }
        }
    }
}
