/*
 * Static helpers that cast an AppCompatDelegate to AppCompatDelegateImpl to read or write its
 * action-mode fields and to call its back-callback update. Any other delegate type makes them
 * throw ClassCastException. fadeOutListener returns an animator listener that undoes an action
 * mode's context bar once its fade-out ends.
 */
package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Public reads and writes of AppCompatDelegateImpl's package-private action-mode state, for app
 * code that wraps an action mode's callback as the delegate's own wrapper does
 * (app.picture.preview.CallbackBridge: end of the action mode, the context bar's fade-out).
 */
public final class ActionModeFades {
    private ActionModeFades() {
    }

    public static PopupWindow actionModePopup(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mActionModePopup;
    }

    public static Window window(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mWindow;
    }

    public static Runnable showActionModePopup(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mShowActionModePopup;
    }

    public static ActionBarContextView actionModeView(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mActionModeView;
    }

    public static ViewPropertyAnimatorCompat fadeAnim(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mFadeAnim;
    }

    public static void setFadeAnim(AppCompatDelegate delegate, ViewPropertyAnimatorCompat anim) {
        ((AppCompatDelegateImpl) delegate).mFadeAnim = anim;
    }

    public static AppCompatCallback appCompatCallback(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mAppCompatCallback;
    }

    public static ActionMode actionMode(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mActionMode;
    }

    public static void setActionMode(AppCompatDelegate delegate, ActionMode mode) {
        ((AppCompatDelegateImpl) delegate).mActionMode = mode;
    }

    public static ViewGroup subDecor(AppCompatDelegate delegate) {
        return ((AppCompatDelegateImpl) delegate).mSubDecor;
    }

    public static void updateBackInvokedCallbackState(AppCompatDelegate delegate) {
        ((AppCompatDelegateImpl) delegate).updateBackInvokedCallbackState();
    }

    /**
     * The end of the context bar's fade-out: the bar is hidden, its popup dismissed (or its parent's
     * insets asked for again), its mode killed, and the fade forgotten.
     */
    public static ViewPropertyAnimatorListener fadeOutListener(AppCompatDelegate delegate) {
        // The fields are read when the animation ends, not when the listener is built, so the
        // listener sees whatever popup, view and fade the delegate holds at that moment.
        final AppCompatDelegateImpl impl = (AppCompatDelegateImpl) delegate;
        return new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                impl.mActionModeView.setVisibility(View.GONE);
                // A bar shown in a popup is dismissed; a bar placed inside the layout instead has
                // its parent's insets dispatched again.
                if (impl.mActionModePopup != null) {
                    impl.mActionModePopup.dismiss();
                } else if (impl.mActionModeView.getParent() instanceof View) {
                    ViewCompat.requestApplyInsets((View) impl.mActionModeView.getParent());
                }
                impl.mActionModeView.killMode();
                // This expects mFadeAnim still to be set when the animation ends; if it was
                // already cleared, this line throws NullPointerException. The listener is detached
                // before the field is cleared.
                impl.mFadeAnim.setListener(null);
                impl.mFadeAnim = null;
                // Insets are requested again on the sub decor after the bar is gone, so its
                // content is laid out against the current insets.
                ViewCompat.requestApplyInsets(impl.mSubDecor);
            }
        };
    }
}
