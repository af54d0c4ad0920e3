/*
 * Forwards lifecycle callbacks to the target chosen by action. For an IxnoZaView, resume re-checks
 * activity, pause stops the refresher, and destroy also removes its back-stack listener. For a
 * ShortVideoController, resume marks it resumed and resumes playback. Pause marks it not resumed,
 * updates playback, pauses the current player and shows its loading overlay. Destroy stops the
 * comment watcher, releases all players and detaches the RecyclerView's adapter and snap helper.
 */
package app.home;

import com.tencent.rtmp.TXVodPlayer;

import app.lantaren.video.PlaybackTimer;
import app.lantaren.video.ShortVideoAdapter;
import app.lantaren.video.ShortVideoController;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * action 0 drives a IxnoZaView. Any other value drives a ShortVideoController.
 */
public final class LifecycleObserverAdapter implements DefaultLifecycleObserver {

    public LifecycleObserverAdapter(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    public final int action;
    public final Object target;
    @Override public final void onResume(LifecycleOwner owner) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "owner");
                ((IxnoZaView)target).updateActive();
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "owner");
                ShortVideoController controller = (ShortVideoController) target;
                controller.resumed = true;
                controller.resumePlayback();
                break;
        }
    }

    @Override public final void onPause(LifecycleOwner owner) {
        switch (action) {
            case 0:
                RefreshController refresher = ((IxnoZaView)target).refresher;
                refresher.setActive(false);
                break;
            default:
                ShortVideoController controller = (ShortVideoController) target;
                controller.resumed = false;
                controller.updatePlayback();
                int position = controller.currentPosition;
                // A negative currentPosition skips pausing and the loading overlay.
                if (position >= 0) {
                    ShortVideoAdapter adapter = controller.adapter;
                    TXVodPlayer player = adapter.getPlayer(position);
                    if (player != null) {
                        player.pause();
                    }
                    // The loading overlay stays visible on the paused item while in the
                    // background.
                    adapter.setLoadingVisible(position, true);
                }
                break;
        }
    }

    @Override public final void onDestroy(LifecycleOwner owner) {
        switch (action) {
            case 0:
                IxnoZaView view = (IxnoZaView) target;
                view.refresher.setActive(false);
                // Removal must pass the same listener instance that was registered, which is why
                // the view keeps it in a field; afterwards back-stack changes no longer reach the
                // view.
                view.fragment.getParentFragmentManager().removeOnBackStackChangedListener(view.backStackListener);
                break;
            default:
                ShortVideoController controller = (ShortVideoController) target;
                controller.resumed = false;
                PlaybackTimer watcher = controller.commentWatcher;
                watcher.active = false;
                watcher.restart();
                controller.adapter.releaseAll();
                // The adapter and snap helper are detached after all players are released.
                controller.recyclerView.setAdapter(null);
                controller.snapHelper.attachToRecyclerView(null);
                break;
        }
    }
}
