/*
 * A single Runnable carries one of many small UI and library jobs. An integer action selects the
 * job, which is applied to one target object. run switches on action, casts target to the type
 * that job expects and then performs the job. Whoever constructs the runnable fixes the pairing of
 * action and target, and nothing checks that pairing beyond the cast. Several jobs read live
 * state, such as seat lists, the applicant or the battle request, when run executes rather than
 * when the runnable was posted.
 */
package app.norbetra;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;
import com.callanex.uikit.livekit.component.barrage.view.EmojiEditText;
import com.callanex.uikit.livekit.features.audienceview.AudienceOverlayView;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;

import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaState;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.view.RoomParticipantView;
import io.trtc.tuikit.atomicxcore.impl.conversation.ConversationListStoreImpl;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

import app.live.ui.LiveRoomView;
import app.live2.AnchorBattleState;
import app.live2.InvitationInfo;
import app.live2.MediaStateInfo;
import app.seat.SeatAnimationController;
import app.voice.send.TrtcAudioRecorder;
import app.voice.send.TrtcEngineWrapper;
import app.misc.AppUtil;
import app.luckywheel.LuckyWheelView;
import app.barrage.ui2.EditPresenter;
import app.redpacket.ViewActionCallback;
import app.lantaren.ui2.HeartbeatFailureView;
import roomevent.RoomEventHolder;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import activity.DeferredRunnableHolder;
import androidx.activity.FullyDrawnReporter;
import emoji.FontLoader;
import androidx.emoji2.text.MetadataRepo;
import battle.BattleStartOwner;
import sudlog.SudTags;
import sudtask.ControllerTask;
import animators.LoadPackageStage;
import checkout.CheckoutTask;

import kotlin.Unit;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

/**
 * The fields are immutable after construction, so one instance runs the same job each time run is
 * called.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the job. Values 0 through 24 have their own branches, and every other value,
     * negative ones included, falls to the ViewPager2 padding job.
     */
    public final int action;
    /**
     * The object the job acts on. Its runtime type must match action, or run throws
     * ClassCastException at the cast.
     */
    public final Object target;

    public DispatchRunnable(int i, Object target) {
        this.action = i;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 1: {
                // Clears running and holds pending true only while the controller function runs.
                // If that call throws, pending stays true.
                SeatAnimationController controller = (SeatAnimationController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.running = false;
                controller.pending = true;
                controller.controller.invoke();
                controller.pending = false;
                break;
            }
            case 0: {
                LanriTorPresenter presenter = (LanriTorPresenter) target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Without a room id no store is created, and the seat list stays null.
                SelsaRaStore store = presenter.getRoomId() != null ? SelsaRaStore.Companion.create(presenter.getRoomId()) : null;
                List seatList = null;
                if (store != null) {
                    SelsaRaState state = store.getSelsaRaState();
                    if (state != null) {
                        StateFlow flow = state.getSeatList();
                        if (flow != null) {
                            // Takes the flow's current value at run time, not a snapshot from when
                            // the runnable was posted.
                            seatList = (List) flow.getValue();
                        }
                    }
                }
                // A null or empty list leaves the presenter's seats unchanged, but refresh still
                // runs on every path.
                if (seatList != null && !seatList.isEmpty()) {
                    presenter.updateSeatList(seatList);
                }
                presenter.refresh();
                break;
            }
            case 2: {
                LiveRoomView view = (LiveRoomView) target;
                Intrinsics.checkNotNullParameter(view, "this$0");
                LiveInfo liveInfo = view.liveInfo;
                // An unset liveInfo throws an uninitialized-property exception, so nothing below
                // runs.
                if (liveInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveInfo");
                    throw null;
                }
                LanriTorStore lanriTorStore = LanriTorStore.Companion.create(liveInfo.getLiveID());
                // The applicant is the store's current value for this live ID; null means there is
                // no pending applicant.
                SeatUserInfo applicantInfo = (SeatUserInfo) lanriTorStore.getLanriTorState().getApplicant().getValue();
                MediaStateInfo mediaStateInfo = view.getMediaState();
                // The invite dialog is touched only when there is no media state or its enabled
                // flag is false. Otherwise this block is skipped and only the battle state is
                // applied.
                if (mediaStateInfo == null || !((Boolean) mediaStateInfo.enabledFlow.getValue()).booleanValue()) {
                    if (applicantInfo == null) {
                        // With no applicant, an invite dialog that is already shown is dismissed;
                        // a null dialog is ignored.
                        AtomicAlertDialog dialog = view.inviteDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        // Builds the invite text from a format string and the applicant's display
                        // name, then shows the dialog for the applicant's live ID.
                        String applicantName = view.getContext().getString(
                                R.string.common_connect_inviting_append,
                                AppUtil.getDisplayName(applicantInfo)
                        );
                        Intrinsics.checkNotNullExpressionValue(applicantName, "getString(...)");
                        applicantInfo.getAvatarURL();
                        String liveID = applicantInfo.getLiveID();
                        view.showInviteDialog(applicantName, liveID);
                    }
                }
                // The battle request stays null when there is no battle state, and
                // applyBattleState still runs with that null.
                InvitationInfo battleRequest = null;
                AnchorBattleState battleState = view.getBattleState();
                if (battleState != null) {
                    battleRequest = (InvitationInfo) battleState.receivedBattleRequest.getValue();
                }
                LiveRoomView.applyBattleState(view, battleRequest);
                break;
            }
            case 3: {
                ConversationListStoreImpl impl = (ConversationListStoreImpl) target;
                // Publishes the unread total on whatever thread this runnable was posted to.
                impl.publishUnreadTotal();
                break;
            }
            case 4: {
                io.trtc.tuikit.atomicxcore.impl.extension.ImageCache cache = (io.trtc.tuikit.atomicxcore.impl.extension.ImageCache) target;
                io.trtc.tuikit.atomicxcore.impl.extension.ImageCache.trimDiskCache(cache);
                break;
            }
            case 5: {
                Function0 func = (Function0) target;
                io.trtc.tuikit.atomicxcore.impl.extension.ImageCache.runAction(func);
                break;
            }
            case 6: {
                kotlin.jvm.functions.Function1 handler2 = (kotlin.jvm.functions.Function1) target;
                // Reports failure straight to the callback, carrying the invalid-URL exception;
                // this branch attempts no download.
                handler2.invoke(new io.trtc.tuikit.atomicxcore.impl.extension.ImageDownloader.Result.Failure(io.trtc.tuikit.atomicxcore.impl.extension.InvalidUrlException.INSTANCE));
                break;
            }
            case 7: {
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                // Asks the carousel layout manager for a fresh layout pass.
                manager.requestLayout();
                break;
            }
            case 8: {
                DeferredRunnableHolder holder = (DeferredRunnableHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");

                // Runs the held runnable once and then clears it. When no runnable is held,
                // nothing happens.
                Runnable runnable = holder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                }
                break;
            }
            case 9: {
                // FullyDrawnReporter's report step is private; a reporter added and removed posts it
                // once no other reporter is pending.
                FullyDrawnReporter reporter = (FullyDrawnReporter) target;
                reporter.addReporter();
                reporter.removeReporter();
                break;
            }
            case 10: {
                FontLoader loader = (FontLoader) target;
                // If no callback is registered, the whole run returns without loading. The check
                // is made under the loader's lock.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo font = loader.retrieveFontInfo();
                    // Only result code 0 continues. Any other code becomes a RuntimeException,
                    // which the catch below turns into onFailed.
                    int resultCode = font.getResultCode();
                    if (resultCode == 2) {
                        synchronized (loader.lock) {}
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repo;
                    try {
                        // Opens two nested trace sections. Each finally block ends one, so the
                        // sections stay paired even when building the typeface or the repo throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiCompatConfig.FontProviderHelper helper = loader.helper;
                        Context context = loader.context;
                        helper.getClass();
                        FontsContractCompat.FontInfo[] fonts = {font};
                        // The typeface is built from this single font, and the font file is
                        // memory-mapped separately. The metadata repo needs both, so if either is
                        // null the load fails.
                        Typeface typeface = FontsContractCompat.buildTypeface(context, null, fonts);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = MetadataRepo.create(typeface, buffer);
                        }
                        finally {
                            Trace.endSection();
                        }
                    }
                    finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, so a callback cleared since the
                    // first check is not called.
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // cleanUp runs after success here and after failure in the catch block.
                    loader.cleanUp();
                }
                catch (Throwable e) {
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                    loader.cleanUp();
                }
                break;
            }
            case 11: {
                BattleStartOwner owner = (BattleStartOwner) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ImageView battleStartView = owner.battleStartView;
                // If battleStartView was never set, this throws instead of hiding anything.
                if (battleStartView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("battleStartView");
                    throw null;
                }
                battleStartView.setVisibility(View.GONE);
                break;
            }
            case 12: {
                TrtcAudioRecorder recorder = (TrtcAudioRecorder) target;
                Intrinsics.checkNotNullParameter(recorder, "this$0");
                // A failure to stop recording is caught and discarded, so finish(false) runs
                // either way.
                try {
                    ((TrtcEngineWrapper) recorder.engine).trtcCloud.stopAudioRecording();
                }
                catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                recorder.finish(false);
                break;
            }
            case 13: {
                com.ss.android.melrevan.activity.b_2 func3 = (com.ss.android.melrevan.activity.b_2) target;
                func3.invoke();
                break;
            }
            case 14: {
                int value = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity flyActivity = (LantaRenFlyActivity) target;
                Intrinsics.checkNotNullParameter(flyActivity, "this$0");
                flyActivity.startTicking();
                break;
            }
            case 15: {
                RoomParticipantView participantView = (RoomParticipantView) target;
                // Forces the participant view to measure and lay out through the static helper.
                io.trtc.tuikit.atomicxcore.impl.view.room.RoomParticipantViewHelper.measureAndLayout(participantView);
                break;
            }
            case 16: {
                CompletionHandler handler3 = (CompletionHandler) target;
                Intrinsics.checkNotNullParameter(handler3, "$completion");
                // Completes the caller's handler with success and no value.
                handler3.onSuccess();
                break;
            }
            case 17: {
                int viewId = BarrageStreamView.o;
                BarrageStreamView streamView = (BarrageStreamView) target;
                Intrinsics.checkNotNullParameter(streamView, "this$0");
                streamView.f();
                break;
            }
            case 18: {
                // Both log calls run for every task type; only type 5 does more.
                LogUtils.file("RealBelmeNexPackageManager", "onDownloadStart");
                SudLogger.d(SudTags.TAG, "onDownloadStart");
                ControllerTask controllerTask = (ControllerTask) target;
                // For type 5 the task's stage must be a LoadPackageStage. Every other type is only
                // logged.
                switch (controllerTask.type) {
                    case 5:
                        LogUtils.file("BelmeNexLoadingStageLoadPackage", "PackageDownloadListener.onDownloadStart");
                        SudLogger.d(LoadPackageStage.TAG, "PackageDownloadListener.onDownloadStart");
                        LoadPackageStage loadPackageStage = (LoadPackageStage) controllerTask.stage;
                        // A stopped stage ignores the event: it shows no text and sets no pending
                        // task.
                        if (!loadPackageStage.stopped) {
                            String string = loadPackageStage.context.getString(tech.sud.gip.R.string.fsm_mgp_game_loading_stage_loadPackage_game_package_download_start);
                            loadPackageStage.stageView.showText(string);
                            // Replaces any earlier pending task with a checkout task named
                            // checkoutGamePkg.
                            controllerTask.pendingTask = new CheckoutTask("checkoutGamePkg");
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 19: {
                LuckyWheelView view2 = (LuckyWheelView) target;
                Intrinsics.checkNotNullParameter(view2, "this$0");

                FrameLayout frameLayout3 = view2.overlay;
                // Empties and hides the overlay, then sets the stage back to the automatic
                // accessibility mode (0).
                frameLayout3.removeAllViews();
                frameLayout3.setVisibility(View.GONE);
                view2.stage.setImportantForAccessibility(0);
                LuckyWheelCatalogDto luckyWheelCatalogDto2 = view2.catalog;
                Unit unit3 = null;
                // With a catalog loaded, the wheel is rebound from it. With none, the draw state
                // is reset instead, so exactly one of the two runs.
                if (luckyWheelCatalogDto2 != null) {
                    view2.bindCatalog(luckyWheelCatalogDto2);
                    unit3 = Unit.INSTANCE;
                }
                if (unit3 == null) {
                    view2.resetDrawState();
                }
                break;
            }
            case 20: {
                EditPresenter presenter = (EditPresenter) target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                android.widget.EditText inputView = presenter.getInputView();
                ((android.view.inputmethod.InputMethodManager) presenter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputView, 1);
                break;
            }
            case 21: {
                HashMap data = (HashMap) target;
                Intrinsics.checkNotNullParameter(data, "$params");
                // Passes the params map to TUICore unchanged, under the live kit key and the red
                // packet badge sub-key.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_UPDATE_RED_PACKET_BADGE", data);
                break;
            }
            case 22: {
                int i3 = AudienceOverlayView.OVERLAY_FLAG;
                AudienceOverlayView view2 = (AudienceOverlayView) target;
                Intrinsics.checkNotNullParameter(view2, "this$0");
                // Refreshes the barrage stream held by the audience overlay.
                view2.barrageStreamView.refresh();
                break;
            }
            case 23: {
                RoomEventHolder holder2 = (RoomEventHolder) target;
                Intrinsics.checkNotNullParameter(holder2, "this$0");

                Boolean bool = Boolean.FALSE;
                MutableStateFlow flow = holder2.applicantFlow;
                flow.getClass();
                // Sets the applicant flag to false. A StateFlow emits nothing when its value is
                // already false.
                flow.setValue(bool);
                break;
            }
            case 24: {
                HeartbeatFailureView failureView = (HeartbeatFailureView) target;
                Intrinsics.checkNotNullParameter(failureView, "this$0");
                ViewActionCallback viewActionCallback = failureView.callback;
                if (viewActionCallback != null) {
                    // Runs the failure view's action only when a callback is set.
                    viewActionCallback.invoke();
                }
                break;
            }
            default: {
                ViewPager2 pager2 = (ViewPager2) target;
                // Pads left and right by a fifth of the pager width, using integer division. Width
                // 1080 gives 216 on each side and leaves 648 of content width; width 0 before
                // layout gives no padding.
                int width = pager2.getWidth() / 5;
                pager2.setPadding(width, 0, width, 0);
                break;
            }
        }
    }

}
