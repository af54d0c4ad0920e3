/*
 * Reacts to shared preference changes for three targets. The playback manager and the bottom menu
 * follow the block_sound key, and the root view resets effect playback when block_effect is
 * switched on. Other keys are ignored.
 */
package gift.playback;

import android.content.SharedPreferences;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;

import app.liveroom.actions.DelayedActionRunnable;
import app.ui.support.TaskRunnable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Preference change listener whose behaviour is selected by {@code kind}; {@code target} is the
 * object the selected behaviour works on.
 */
public final class PreferenceChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Selects the branch: 0 for the manager, 1 for the root view, and any other value for the
     * bottom menu.
     */
    public final int kind;
    public final Object target;

    public PreferenceChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (kind) {
            case 0: {
                GiftPlaybackManager manager = (GiftPlaybackManager) target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // The hash comparison is a quick precheck; equals confirms the key before a task
                // is posted to the manager's main handler.
                if (key != null && key.hashCode() == 1227395805 && key.equals("block_sound")) {
                    manager.mainHandler.post(new TaskRunnable(11, manager));
                    break;
                }
                break;
            }
            case 1: {
                LantaRenRootView rootView = (LantaRenRootView) target;
                Intrinsics.checkNotNullParameter(rootView, "this$0");
                // Only turning the setting on resets playback; turning it off, or a missing
                // manager, changes nothing.
                if (Intrinsics.areEqual(key, "block_effect") && sharedPreferences.getBoolean("block_effect", false)) {
                    GiftPlaybackManager giftPlaybackManager = rootView.getEffectManager();
                    if (giftPlaybackManager != null) {
                        giftPlaybackManager.reset();
                        break;
                    }
                }
                break;
            }
            default: {
                BottomMenuView menu = (BottomMenuView) target;
                Intrinsics.checkNotNullParameter(menu, "this$0");
                // A null key means the preferences were cleared.
                if (key == null || (key.hashCode() == 1227395805 && key.equals("block_sound"))) {
                    // Posting moves the update onto the menu's UI message queue instead of running
                    // it inside the preference callback.
                    menu.post(new DelayedActionRunnable(23, menu));
                    break;
                }
                break;
            }
        }
    }
}
