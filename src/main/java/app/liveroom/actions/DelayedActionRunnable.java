/*
 * Runs one of many deferred UI or library actions, chosen by actionType, on a single target object
 * supplied at construction. Each case casts target to the type it expects, so a mismatched pair
 * throws ClassCastException, and actionType values outside 0 to 28 take the default branch. Most
 * cases only forward to a method of the target's own class. A few decide first, such as moving the
 * audience activity's task to the front, settling a swipe row, or delivering a Lottie task result.
 * Two reflection helpers reach a library field and a library method that have no public access.
 */
package app.liveroom.actions;

import app.inbox.MomentDetailController;
import app.lantaren.ui.BottomSheetController;
import app.lantaren.ui.HeadlineBanner;
import app.lantaren.ui.HeartbeatBar;
import app.util5.StringUtils;
import app.util5.StringUtils2;

import android.app.ActivityManager;
import android.app.Dialog;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.utils.Logger;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveLayoutManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view.MessageBarrageView;
import com.tencent.cloud.tuikit.roomkit.view.main.speechtotext.SpeechToTextSubtitleView;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.ConferenceDurationView;
import com.tencent.cloud.tuikit.roomkit.view.main.videodisplay.VolumeIndicatorBorder;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.MinimalistToast;
import com.tencent.qcloud.tuikit.tuicallkit.manager.feature.CallingBellFeature;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.CameraView;
import com.tencent.qcloud.tuikit.tuichat.component.pinned.GroupPinnedView;
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.ChatReplyDialogFragment;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;
import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView;
import com.brinobex.voice.ui.message.ConversationSwipeLayout;

import kotlin.jvm.functions.Function0;

import io.trtc.tuikit.atomicx.callview.public_.hint.HintView;
import io.trtc.tuikit.atomicx.karaoke.store.KaraokeStore;
import com.callanex.uikit.livekit.component.karaoke.view.KaraokeControlView;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

import lantaren.startup.RoomNameEditor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DelayedActionRunnable implements Runnable {
    public final int actionType;
    public final Object target;

    public DelayedActionRunnable(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void run() {
        InputMethodManager imm;
        // Stays false unless the manufacturer comparison in case 0 holds.
        boolean isMatchingDevice = false;
        switch (actionType) {
            case 0:
                Logger2 logger = VideoLiveAudienceActivity.f;
                VideoLiveAudienceActivity activity = (VideoLiveAudienceActivity) target;
                // Throws NullPointerException for a null target, and the later cases that repeat
                // this check behave the same.
                Intrinsics.checkNotNullParameter(activity, "");
                try {
                    if (StringUtils2.equalsNullSafe(Build.MANUFACTURER, "")) {
                        String model = Build.MODEL;
                        // Either exact model match sets the flag outright; otherwise
                        // StringUtils.contains on the model decides.
                        if (StringUtils2.equalsNullSafe(model, "") || StringUtils2.equalsNullSafe(model, "")) {
                            isMatchingDevice = true;
                        } else {
                            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                            isMatchingDevice = StringUtils.contains((CharSequence) model, (CharSequence) "", true);
                        }
                    }
                    // The comparison is exact, so SDK levels above 35 also go to g.
                    boolean isAndroid15 = Build.VERSION.SDK_INT == 35;
                    // moveTaskToFront is used only when the device test passes, the SDK level is
                    // exactly 35 and d is not -1; any other combination goes straight to g.
                    if (isMatchingDevice && isAndroid15 && activity.d != -1) {
                        Object systemService = activity.getApplicationContext().getSystemService("activity");
                        // If the service is not an ActivityManager, no task is moved, but the info
                        // line is still logged and g is not called.
                        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                        if (activityManager != null) {
                            activityManager.moveTaskToFront(activity.d, 1);
                        }
                        logger.info("bringTaskToFront by moveTaskToFront, cachedTaskId=" + activity.d);
                    } else {
                        activity.g();
                    }
                    return;
                } catch (Exception e) {
                    // Any exception in this case, including one from moveTaskToFront, is logged
                    // and falls back to g.
                    logger.info("bringTaskToFront failed: " + e + ", fallback to intent");
                    activity.g();
                    return;
                }
            case 1:
                ConversationSwipeLayout openedLayout = ConversationSwipeLayout.openedLayout;
                ConversationSwipeLayout swipeLayout = (ConversationSwipeLayout) target;
                Intrinsics.checkNotNullParameter(swipeLayout, "");
                int scrollX = swipeLayout.getScrollX();
                int deleteWidth = swipeLayout.deleteWidth;
                // The row snaps open when dragged at least half the delete width: with deleteWidth
                // 200, scrollX 100 opens and 99 closes. Integer division rounds down, so a width
                // of 201 also needs only 100.
                if (scrollX >= deleteWidth / 2) {
                    swipeLayout.smoothScrollTo(deleteWidth, 0);
                    // Only the opening path records the row in the shared static field.
                    ConversationSwipeLayout.openedLayout = swipeLayout;
                    return;
                } else {
                    swipeLayout.close(true);
                    return;
                }
            case 2:
                Dialog dialog = (Dialog) target;
                // Only a dialog that is still showing is dismissed, so a late run leaves an
                // already closed dialog alone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 3:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) target;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "");
                // With no activity resumed, the process is paused; with none started either, it
                // is stopped too.
                lifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                // Stop is dispatched only after pause, so observers see ON_PAUSE ahead of ON_STOP.
                lifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 4:
                // The time picker's radial layout lays its children out again (updateLayoutParams).
                callDeclared(target, "updateLayoutParams");
                return;
            case 5:
                // Cases 5 to 17 and case 27 do nothing but cast target and pass it to a static
                // method of the target's own class.
                TUILiveBattleManagerImpl.f((TUILiveBattleManagerImpl) target);
                return;
            case 6:
                TUILiveConnectionManagerImpl.h((TUILiveConnectionManagerImpl) target);
                return;
            case 7:
                TUILiveLayoutManagerImpl.a((TUILiveLayoutManagerImpl) target);
                return;
            case 8:
                TUIRoomEngineImpl.x((TUIRoomDefine.ActionCallback) target);
                return;
            case 9:
                MessageBarrageView.a((MessageBarrageView) target);
                return;
            case 10:
                SpeechToTextSubtitleView.a((SpeechToTextSubtitleView) target);
                return;
            case 11:
                ConferenceDurationView.f((ConferenceDurationView) target);
                return;
            case 12:
                VolumeIndicatorBorder.a((VolumeIndicatorBorder) target);
                return;
            case 13:
                MinimalistToast.a((MinimalistToast) target);
                return;
            case 14:
                CallingBellFeature.a((CallingBellFeature) target);
                return;
            case 15:
                CameraView.a((CameraView) target);
                return;
            case 16:
                GroupPinnedView.PinnedMessageListPopWindow.a((GroupPinnedView.PinnedMessageListPopWindow) target);
                return;
            case 17:
                ChatReplyDialogFragment.g((ChatReplyDialogFragment) target);
                return;
            case 18: {
                // Hands the finished task's value or error to a copy of the matching listeners
                LottieTask task = (LottieTask) target;
                // A task with no result yet delivers nothing.
                LottieResult result = task.getResult();
                if (result != null) {
                    Object value = result.getValue();
                    if (value != null) {
                        synchronized (task) {
                            // Listeners run on a copy of the set, so one that adds or removes
                            // listeners during onResult does not disturb the loop. A null from
                            // privateField makes the copy throw NullPointerException.
                            for (Iterator iterator = new ArrayList<>((Set) privateField(task, "successListeners")).iterator(); iterator.hasNext();) {
                                LottieListener listener = (LottieListener) iterator.next();
                                listener.onResult(value);
                            }
                        }
                    } else {
                        Throwable exception = result.getException();
                        synchronized (task) {
                            ArrayList list = new ArrayList<>((Set) privateField(task, "failureListeners"));
                            // A failure with no failure listeners is logged as a warning instead
                            // of being dropped silently.
                            if (list.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception);
                            } else {
                                for (Object listener : list) {
                                    ((LottieListener) listener).onResult(exception);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 19:
                BottomSheetController bottomSheetController = (BottomSheetController) target;
                Intrinsics.checkNotNullParameter(bottomSheetController, "");
                // onDismiss runs only while the controller's dismissing flag is set; otherwise
                // this run does nothing.
                if (bottomSheetController.dismissing) {
                    bottomSheetController.onDismiss.invoke();
                    return;
                }
                return;
            case 20:
                // The target is a Kotlin ObjectRef whose element holds the zero-argument function
                // to run.
                ObjectRef paintRows = (ObjectRef) target;
                Intrinsics.checkNotNullParameter(paintRows, "$paintRows");
                Function0 zeroArgFunction = (Function0) paintRows.element;
                // A set function is invoked. An unset one throws
                // UninitializedPropertyAccessException naming paintRows, so the throw null after
                // it is never reached.
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("paintRows");
                    throw null;
                }
            case 21:
                HeadlineBanner headlineBanner = (HeadlineBanner) target;
                Intrinsics.checkNotNullParameter(headlineBanner, "");
                headlineBanner.dismiss();
                return;
            case 22:
                HeartbeatBar heartbeatBar = (HeartbeatBar) target;
                Intrinsics.checkNotNullParameter(heartbeatBar, "");
                // The layout is applied only while the bar is active.
                if (heartbeatBar.active) {
                    heartbeatBar.applyLayout();
                    return;
                }
                return;
            case 23:
                int w = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView = (BottomMenuView) target;
                Intrinsics.checkNotNullParameter(bottomMenuView, "");
                bottomMenuView.updateSpeakerButton();
                return;
            case 24:
                LiveInfoEditView liveInfoEditView = (LiveInfoEditView) target;
                Intrinsics.checkNotNullParameter(liveInfoEditView, "");
                // No keyboard is requested when the service is not an InputMethodManager.
                Object liveInfoInputService = liveInfoEditView.getContext().getSystemService("input_method");
                imm = liveInfoInputService instanceof InputMethodManager ? (InputMethodManager) liveInfoInputService : null;
                if (imm != null) {
                    imm.showSoftInput(liveInfoEditView.getStreamNameEdit(), 1);
                    return;
                }
                return;
            case 25:
                MomentDetailController momentDetailController = (MomentDetailController) target;
                Intrinsics.checkNotNullParameter(momentDetailController, "");
                momentDetailController.scrollToComments();
                return;
            case 26:
                RoomNameEditor roomNameEditor = (RoomNameEditor) target;
                Intrinsics.checkNotNullParameter(roomNameEditor, "");
                Object editorInputService = roomNameEditor.getContext().getSystemService("input_method");
                if (editorInputService instanceof InputMethodManager) {
                    imm = (InputMethodManager) editorInputService;
                } else {
                    imm = null;
                }
                // editRoomName is checked only once a keyboard service exists; if it is unset,
                // UninitializedPropertyAccessException is thrown.
                if (imm != null) {
                    EditText editText = roomNameEditor.editRoomName;
                    if (editText != null) {
                        imm.showSoftInput(editText, 1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("editRoomName");
                        throw null;
                    }
                }
                return;
            case 27:
                HintView.e((HintView) target);
                return;
            case 28:
                // The music player's completion, posted to the main thread: the song sung now
                // ends and the next ordered one comes up (a guess: the store's only step of that kind).
                ((KaraokeStore) target).skipSong();
                return;
            default:
                // The voice room keeps its karaoke controls hidden (a guess: the view holds no controls).
                ((KaraokeControlView) target).setVisibility(android.view.View.GONE);
                return;
        }
    }

    /**
     * A library field that has no getter (LottieTask's listener sets), read by name; null if the
     * library renames it.
     */
    private static Object privateField(Object owner, String name) {
        // Walks from the runtime class upward because getDeclaredField sees only fields declared
        // by that exact class; the first class that declares the name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                // An access failure returns null at once instead of trying a superclass.
                return null;
            }
        }
        // Also null when no class in the chain declares the field.
        return null;
    }

    /** Calls a library view's non-public no-argument method by name; nothing if it is gone. */
    private static void callDeclared(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                // getDeclaredMethod with no parameter types finds only the no-argument overload.
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                method.invoke(target);
                return;
            } catch (NoSuchMethodException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                // NoSuchMethodException is itself a ReflectiveOperationException, so it must be
                // caught first. This broader catch also takes InvocationTargetException, so an
                // exception thrown inside the invoked method is dropped.
                return;
            }
        }
    }
}
