/*
 * Tears down the shared conversation presenter when the observed owner reaches ON_DESTROY, then
 * clears PageBinder.presenter so that ConversationResumeObserver finds null on the next resume and
 * starts a fresh load.
 */
package app.inbox;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

/**
 * Releases the shared conversation presenter when the owner is destroyed.
 */
public final class ConversationDestroyObserver implements LifecycleEventObserver {
    public ConversationDestroyObserver() {
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ConversationPresenter conversationPresenter = PageBinder.presenter;
            if (conversationPresenter != null) {
                conversationPresenter.destroy();
            }
            // Cleared even when it was already null, so the destroyed presenter does not stay in
            // the shared field.
            PageBinder.presenter = null;
        }
    }
}
