/*
 * Follows activity lifecycle callbacks to keep one floating room bubble on the current screen
 * while an audio session runs, and to find or reopen the room activity for a room id. Static
 * fields hold the shared state: the bubble, the top and resumed activities, a weak reference to
 * the latest LantaRenActivity, and a pending join. tryResumeRoom records the pending join.
 * onActivityCreated binds it to a new room activity, and onActivityResumed posts a RoomEnterTask
 * carrying it. onActivityDestroyed drops each of these references, and each HeartbeatManager
 * dialog, tied to the dying activity.
 */
package app.room;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.ui.splash.SplashActivity;

import app.join.PendingJoin;
import app.dradario.RelativeManager;
import app.session.AudioSessionManager;
import app.task.RoomEnterTask;
import app.ui.task.ActivityTask;
import app.lantaren.pk.HeartbeatManager;
import app.lantaren.pk.HeartbeatResultRefresher;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import kotlin.text.StringsKt;

public final class FloatingWindowManager implements Application.ActivityLifecycleCallbacks {

    public static Application application;
    /**
     * The single bubble. Its context is the activity it was built for, and updateFloatingWindow
     * replaces it when a different activity shows it.
     */
    public static FloatingRoomView floatingView;
    /**
     * The last resumed activity. Unlike resumedActivity, it survives a pause and is cleared only
     * when that activity is destroyed.
     */
    public static Activity topActivity;
    /**
     * Non-null only from an activity's resume until that same activity pauses or is destroyed.
     */
    public static Activity resumedActivity;
    /**
     * Held weakly so a finished room activity can be collected. It is set for each created
     * LantaRenActivity and cleared when that activity is destroyed.
     */
    public static WeakReference roomActivityRef;
    /**
     * Set by tryResumeRoom. Its activityRef can be null until onActivityCreated binds a matching
     * room activity. It is cleared when its activity is destroyed or when the resume attempt
     * throws.
     */
    public static PendingJoin pendingJoin;
    public static final FloatingWindowManager INSTANCE = new FloatingWindowManager();

    /**
     * Shows the floating view only while an audio session is active and the activity is live and
     * not a room, fullscreen or splash screen. Reaching a LantaRenActivity releases the view
     * instead.
     */
    public static void updateFloatingWindow(Activity activity) {
        boolean sessionActive = AudioSessionManager.isSessionActive();
        ViewGroup viewGroup = null;
        // A room activity releases the bubble even while a session runs. The other excluded cases
        // return without touching the bubble, leaving it where it is.
        if (!sessionActive || activity.isFinishing() || activity.isDestroyed() || (activity instanceof LantaRenActivity) || (activity instanceof BaseFullscreenActivity) || (activity instanceof SplashActivity)) {
            if (activity instanceof LantaRenActivity) {
                FloatingRoomView floatingRoomView = floatingView;
                if (floatingRoomView != null) {
                    floatingRoomView.detachAndRelease();
                }
                floatingView = null;
            }
            return;
        }
        // The bubble is added directly to the decor view. Without a window or a ViewGroup decor,
        // nothing is shown.
        Window window = activity.getWindow();
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        ViewGroup root;
        if (decorView instanceof ViewGroup) {
            root = (ViewGroup) decorView;
        } else {
            root = null;
        }
        if (root == null) {
            return;
        }
        FloatingRoomView floatingRoomView = floatingView;
        if (floatingRoomView == null) {
            floatingRoomView = new FloatingRoomView(activity);
            floatingView = floatingRoomView;
        }
        floatingRoomView.refreshRoomInfo();
        // The bubble is detached from any earlier parent first, because addView throws
        // IllegalStateException for a child that already has a parent.
        ViewParent parent = floatingRoomView.getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.removeView(floatingRoomView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.BOTTOM | Gravity.END
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        // Margins are converted from dp to pixels. At a density of 3.0 this gives a 300 px bottom
        // margin and a 48 px right margin.
        layoutParams.bottomMargin = (int) (activity.getResources().getDisplayMetrics().density * 100.0f);
        layoutParams.rightMargin = (int) (activity.getResources().getDisplayMetrics().density * 16.0f);
        // A bubble just created above always has this activity as its context, so this branch only
        // runs for a bubble reused from another activity. Example: built on activity A and now
        // shown on B, it is released, which clears its handler, and a new bubble is built for B.
        if (floatingRoomView.getContext() != activity) {
            // the view belongs to another activity: replace it with a fresh one
            FloatingRoomView oldView = floatingView;
            if (oldView != null) {
                oldView.detachAndRelease();
            }
            FloatingRoomView newView = new FloatingRoomView(activity);
            newView.refreshRoomInfo();
            root.addView(newView, layoutParams);
            floatingView = newView;
            return;
        }
        root.addView(floatingRoomView, layoutParams);
    }

    /**
     * Returns the activity that should handle entry to roomId, or null. A blank id or an id other
     * than RoomManager.currentRoomId gives null. A source that is not a BaseFullscreenActivity is
     * returned itself. Otherwise the tracked room activity is used only if it is alive, in the
     * source's task and opened for the same room id; it is brought forward and returned, and in
     * every other case the result is null.
     */
    public static Activity findRoomActivity(Activity source, String roomId) {
        if (!StringsKt.isBlank(roomId)) {
            if (Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
                if (source instanceof BaseFullscreenActivity) {
                    Reference reference = roomActivityRef;
                    if (reference != null) {
                        Activity activity = (LantaRenActivity) reference.get();
                        if (activity != null) {
                            if (activity.isFinishing() || activity.isDestroyed()
                                    || activity.getTaskId() != ((BaseFullscreenActivity) source).getTaskId()
                                    || !Intrinsics.areEqual(activity.getIntent().getStringExtra("intent_key_room_id"), roomId)) {
                                activity = null;
                            }
                            if (activity != null) {
                                // Copying the activity's own intent keeps the room id extra that
                                // was just compared.
                                Intent intent = new Intent(activity.getIntent());
                                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                                intent.setFlags(603979776);
                                intent.putExtra("intent_key_foreground_only", true);
                                source.startActivity(intent);
                                return activity;
                            }
                        }
                    }
                    return null;
                }
                return source;
            }
        }
        return null;
    }

    /**
     * Closes every live LifecycleSwitchMap owned by the room activity, then posts a
     * RoomCreateDispatcher on that activity's decor view. A null roomId or no host activity means
     * nothing is closed or posted.
     */
    public static void dispatchRoomEntry(Activity source, String roomId, String nickname) {
        if (roomId == null) {
            return;
        }
        Activity roomActivity = findRoomActivity(source, roomId);
        if (roomActivity == null) {
            return;
        }
        ArrayList lifecycleSwitchMaps = LifecycleSwitchMap.lifecycleSwitchMaps;
        ArrayList switchMaps = new ArrayList<>();
        // Cleared weak references are skipped here but stay in the shared list.
        for (WeakReference weakReference : (ArrayList<WeakReference>) lifecycleSwitchMaps) {
            LifecycleSwitchMap switchMap = (LifecycleSwitchMap) weakReference.get();
            if (switchMap != null) {
                switchMaps.add(switchMap);
            }
        }
        ArrayList matching = new ArrayList<>();
        // newest first
        for (int index = switchMaps.size() - 1; index >= 0; index--) {
            Object item = switchMaps.get(index);
            if (((LifecycleSwitchMap) item).owner == roomActivity) {
                matching.add(item);
            }
        }
        // Maps are closed from the copied list rather than the shared lifecycleSwitchMaps list.
        for (LifecycleSwitchMap switchMap : (ArrayList<LifecycleSwitchMap>) matching) {
            switchMap.close();
        }
        LifecycleOwner owner = roomActivity instanceof LifecycleOwner ? (LifecycleOwner) roomActivity
                : null;
        // Nothing is posted unless the activity is an LifecycleOwner. The switch maps
        // above are closed either way.
        if (owner == null) {
            return;
        }
        // Posting to the decor view runs the dispatcher on the UI thread after the current work.
        // When the source was fullscreen, this happens after the room activity was restarted in
        // findRoomActivity.
        roomActivity.getWindow().getDecorView().post(new RoomCreateDispatcher(0, owner, roomActivity, roomId, nickname));
    }

    /**
     * Returns false unless roomId is the current room and there is either a live room activity
     * opened for it or an active audio session in it. Otherwise a PendingJoin is recorded, holding
     * the activity weakly if there is one, and one route is taken: restart via RoomManager, a
     * direct post, or relaunching the activity's intent. It returns true unless that step throws.
     */
    public static boolean tryResumeRoom(Activity context, String roomId, String password) {
        if (!Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
            return false;
        }
        Reference reference = roomActivityRef;
        Activity lantaRenActivity;
        if (reference == null || (lantaRenActivity = (LantaRenActivity) reference.get()) == null || lantaRenActivity.isFinishing()
                || lantaRenActivity.isDestroyed() || !Intrinsics.areEqual(lantaRenActivity.getIntent().getStringExtra("intent_key_room_id"), roomId)) {
            lantaRenActivity = null;
        }
        boolean sessionOngoing;
        if (AudioSessionManager.isSessionActive() && Intrinsics.areEqual(AudioSessionManager.roomId, roomId)) {
            sessionOngoing = true;
        } else {
            sessionOngoing = false;
        }
        if (lantaRenActivity == null && !sessionOngoing) {
            return false;
        }
        // With only a session and no room activity, the join starts unbound. onActivityCreated
        // attaches it later.
        WeakReference activityRef = lantaRenActivity != null ? new WeakReference<>(lantaRenActivity) : null;
        PendingJoin join = pendingJoin = new PendingJoin(roomId, password, activityRef);
        boolean resumed;
        try {
            if (sessionOngoing) {
                RoomManager.startRoomActivity(context);
            } else if (resumedActivity == lantaRenActivity) {
                PendingJoin pendingJoin2 = pendingJoin;
                if (pendingJoin2 != null) {
                    lantaRenActivity.getWindow().getDecorView().post(new RoomEnterTask(12, pendingJoin2, lantaRenActivity));
                }
            } else {
                // The activity exists but is not resumed. Relaunching its intent brings it back,
                // and onActivityResumed then posts the pending join.
                Intent intent = new Intent(lantaRenActivity.getIntent());
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
                intent.putExtra("intent_key_foreground_only", true);
                context.startActivity(intent);
            }
            resumed = true;
        } catch (Throwable th) {
            // Compared by identity so a newer pending join set in the meantime is kept.
            if (pendingJoin == join) {
                pendingJoin = null;
            }
            resumed = false;
        }
        return resumed;
    }

    /**
     * Start, stop and state-save events need no handling here.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Only room activities matter. The newest one becomes roomActivityRef. A pending join that has
     * no activity yet and names the same room in this activity's intent extra is bound to it.
     * Example: tryResumeRoom during a session with no room activity leaves activityRef null, and
     * the LantaRenActivity later created for that room fills it here.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PendingJoin pendingJoin2;
        if (!(activity instanceof LantaRenActivity)) {
            return;
        }
        roomActivityRef = new WeakReference<>(activity);
        PendingJoin pendingJoin3 = pendingJoin;
        if (pendingJoin3 != null && pendingJoin3.activityRef == null && Intrinsics.areEqual(pendingJoin3.roomId, activity.getIntent().getStringExtra("intent_key_room_id"))) {
            pendingJoin2 = pendingJoin3;
        } else {
            pendingJoin2 = null;
        }
        if (pendingJoin2 != null) {
            pendingJoin2.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * With an active session, updateFloatingWindow decides about the bubble. Without a session,
     * reaching a room activity releases the bubble, refreshes the heartbeat result if
     * HeartbeatManager has a room id, and resets reveal state and RelativeManager. Every room
     * activity then gets the pending join posted, if any, plus an ActivityTask.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        // Both fields are set before the bubble logic runs, so they already point at this activity
        // during updateFloatingWindow.
        topActivity = activity;
        resumedActivity = activity;
        if (AudioSessionManager.isSessionActive()) {
            updateFloatingWindow(activity);
        } else if (activity instanceof LantaRenActivity) {
            FloatingRoomView floatingRoomView = floatingView;
            if (floatingRoomView != null) {
                floatingRoomView.detachAndRelease();
            }
            floatingView = null;
            if (HeartbeatManager.roomId != null) {
                // The refresh runs in HeartbeatManager's scope, and this callback does not wait
                // for it.
                BuildersKt.launch(HeartbeatManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeartbeatResultRefresher(false, null));
            }
            HeartbeatManager.revealState.reset();
            RelativeManager.refresh();
        }
        if (activity instanceof LantaRenActivity) {
            PendingJoin pendingJoin2 = pendingJoin;
            // pendingJoin is not cleared here, so every resume of a room activity posts it again
            // while it stays set.
            if (pendingJoin2 != null) {
                activity.getWindow().getDecorView().post(new RoomEnterTask(12, pendingJoin2, activity));
            }
            activity.getWindow().getDecorView().post(new ActivityTask(activity, 1));
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The identity check keeps the entry intact when another activity has been resumed since.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /**
     * Drops every static reference that points at the dying activity, so those fields no longer
     * keep it reachable. Dialogs owned by it are dismissed as well.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        Dialog dialog = null;
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        Reference roomReference = roomActivityRef;
        if ((roomReference != null ? (LantaRenActivity) roomReference.get() : null) == activity) {
            roomActivityRef = null;
        }
        PendingJoin pendingJoin2 = pendingJoin;
        Reference joinReference;
        LantaRenActivity joinActivity;
        if (pendingJoin2 != null && (joinReference = pendingJoin2.activityRef) != null) {
            joinActivity = (LantaRenActivity) joinReference.get();
        } else {
            joinActivity = null;
        }
        if (joinActivity == activity) {
            pendingJoin = null;
        }
        // When the top activity dies, the bubble is only removed from its parent; its handler
        // queue is cleared below only if the bubble was built for this activity.
        if (topActivity == activity) {
            FloatingRoomView floatingRoomView = floatingView;
            ViewParent parent;
            if (floatingRoomView != null) {
                parent = floatingRoomView.getParent();
            } else {
                parent = null;
            }
            ViewGroup viewGroup;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                viewGroup.removeView(floatingView);
            }
            topActivity = null;
        }
        FloatingRoomView floatingRoomView2 = floatingView;
        // A bubble built for the dying activity is fully released, so the next
        // updateFloatingWindow builds a fresh one.
        if ((floatingRoomView2 != null ? floatingRoomView2.getContext() : null) == activity) {
            FloatingRoomView floatingRoomView3 = floatingView;
            if (floatingRoomView3 != null) {
                floatingRoomView3.detachAndRelease();
            }
            floatingView = null;
        }
        Dialog modeDialog = HeartbeatManager.modeDialog;
        // Dismissing the mode dialog also forgets lastSeatKey. The seat dialog below is dismissed
        // and cleared the same way, but only when this activity owns it.
        if ((modeDialog != null ? modeDialog.getOwnerActivity() : null) == activity) {
            Dialog modeDialog2 = HeartbeatManager.modeDialog;
            if (modeDialog2 != null) {
                modeDialog2.dismiss();
            }
            HeartbeatManager.modeDialog = null;
            HeartbeatManager.lastSeatKey = null;
        }
        Dialog seatDialog = HeartbeatManager.seatDialog;
        if (seatDialog != null) {
            if (seatDialog.getOwnerActivity() == activity) {
                dialog = seatDialog;
            }
            if (dialog != null) {
                dialog.dismiss();
                HeartbeatManager.seatDialog = null;
            }
        }
    }
}
