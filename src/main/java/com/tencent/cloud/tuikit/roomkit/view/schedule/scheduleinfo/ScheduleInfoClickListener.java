/*
 * Routes a single click to one of many unrelated targets: the constructor stores an integer case
 * and an untyped target, and onClick switches on that case, casts the target to the type that case
 * expects and acts on it. Most branches null-check the target through Intrinsics, then dismiss a
 * popover, run a stored callback or call a static handler. Others toggle a switch, pause or resume
 * a video player, or build a LiveInfo and start a live session. Several branches also read static
 * handler fields held on other classes, and do nothing when those are unset.
 */
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import app.dialog.BeautyDialogHelper;

import kotlin.collections.MapsKt;

import app.gift.video.InsetsListener;

import app.util3.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import app.home.SearchHistoryActions;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.lantaren.store.LiveMode;
import app.lantaren.store.VoiceRoomState;
import app.lantaren.store.LiveStoreState;
import app.lantaren.store.RoomType;
import app.lantaren.store.LantaRenStore;

import com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant.SelectScheduleParticipantView;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicallkit.view.CallMainActivity;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.InviteUserButton;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.JoinCallView;
import com.tencent.rtmp.TXVodPlayer;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRecruitView;
import com.callanex.uikit.livekit.lantaren.view.basic.Switch;
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView;
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.youth.YouthModeActivity;

import popover.SchedulePopoverA;
import schedule.SchedulePopoverB;

import app.lantaren.ui.BottomSheetController;
import app.lantaren.ui.HeadlineBanner;

import app.util5.StringUtils2;

import app.moment.CommentsController;
import app.moment.RoomActionCallback;

import app.talent.BenefitPickerView;
import app.talent.ScrollablePageFrame;
import app.talent.TalentGrowthPanel;
import app.talent.TalentHelpView;

import app.callbacks2.BarrageMessage;
import app.callbacks2.CompanionState;

import app.tornerix.DataReporter;
import app.tornerix.Demand;

import broadcast.RestoreFlyAction;

import app.lantaren.pk.VoiceHallActionHandler;

import app.lantaren.video.VideoViewHolder;

import app.live.overlay.SharePopover;

import app.beltavex.LiveRoomController;
import app.beltavex.SeatActionSheet;

import app.common.MultiCaseLambda;

import app.room.CompletionHandlerLambda;

import app.media2.MediaUtils;

import room.session.RoomSession;

import logging.Logger2;

import app.feature.AnchorPrepareManager;

import dispatch.DispatchHost;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import tasks.ControllerTask;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode;

// Shared click listener; caseId selects which target handles the click.
public final class ScheduleInfoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case; any other value,
     * including a negative one, reaches the default branch, which expects a ScrollablePageFrame
     * target.
     */
    public final int caseId;

    /**
     * Its runtime type must match caseId, because each branch casts it unchecked. For example,
     * caseId 15 needs a Context, and a mismatch throws ClassCastException only when the view is
     * clicked.
     */
    public final Object target;

    /**
     * Stores both values without validation, so a wrong pairing of case and target surfaces only
     * on the first click, not here.
     */
    public ScheduleInfoClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both fields are copied into locals before the switch. Only cases 0 to 4 and 17 use the
        // clicked view itself.
        int i = this.caseId;
        Object obj = this.target;
        switch (i) {
            // Delegates straight to the target's own onClick, without the null check that most
            // other branches perform.
            case 0:
                ((SetConferenceDetailView) obj).onClick(view);
                break;
            case 1:
                // Cases 1 to 4 pass both the target and the clicked view to a static handler on
                // the target's class.
                SelectScheduleParticipantView.handleClick((SelectScheduleParticipantView) obj, view);
                break;
            case 2:
                CallMainActivity.handleClick((CallMainActivity) obj, view);
                break;
            case 3:
                InviteUserButton.handleClick((InviteUserButton) obj, view);
                break;
            case 4:
                JoinCallView.handleClick((JoinCallView) obj, view);
                break;
            case 5:
                // The target is cast to its concrete popover type and then held as AtomicPopover.
                // checkNotNullParameter throws NullPointerException for a null target before
                // dismiss runs; cases 6, 7 and 18 to 20 follow the same pattern.
                AtomicPopover schedulePopoverA = (SchedulePopoverA) obj;
                Intrinsics.checkNotNullParameter(schedulePopoverA, "this$0");
                schedulePopoverA.dismiss();
                break;
            case 6:
                AtomicPopover schedulePopoverB = (SchedulePopoverB) obj;
                Intrinsics.checkNotNullParameter(schedulePopoverB, "this$0");
                schedulePopoverB.dismiss();
                break;
            case 7:
                BottomSheetController bottomSheetController = (BottomSheetController) obj;
                Intrinsics.checkNotNullParameter(bottomSheetController, "this$0");
                bottomSheetController.dismiss();
                break;
            case 8:
                BarrageMessage barrageMessage = (BarrageMessage) obj;
                Intrinsics.checkNotNullParameter(barrageMessage, "$row");
                // The handler is a static field on CompanionState, not part of the row. If it is
                // unset, the click is silently ignored; otherwise it receives the row's text.
                VoiceHallActionHandler rowClickHandler = CompanionState.rowClickHandler;
                if (rowClickHandler != null) {
                    rowClickHandler.invoke(barrageMessage.text);
                }
                break;
            case 9:
                HeadlineBanner headlineBanner = (HeadlineBanner) obj;
                Intrinsics.checkNotNullParameter(headlineBanner, "this$0");
                // Reports only while the banner is showing and its hide deadline lies ahead on the
                // monotonic elapsedRealtime clock. For example, with hideAt 5000 and now 4000 it
                // reports, but at 6000 it does nothing. A null room ID or an unset static
                // reportSender also makes the click a no-op.
                if (headlineBanner.isShowing() && headlineBanner.getHideAtMillis() > SystemClock.elapsedRealtime()) {
                    String str = headlineBanner.getRoomId();
                    if (str != null) {
                        RestoreFlyAction reportSender = CommonUtils.reportSender;
                        if (reportSender != null) {
                            reportSender.invoke(str);
                        }
                    }
                }
                break;
            case 10:
                LantaRenRecruitView lantaRenRecruitView = (LantaRenRecruitView) obj;
                Intrinsics.checkNotNullParameter(lantaRenRecruitView, "this$0");
                // The demand is forwarded only when both the view's demand and the static handler
                // on MediaUtils exist; either being null ends the click quietly.
                Demand demand = lantaRenRecruitView.getDemand();
                if (demand != null) {
                    CompletionHandlerLambda demandHandler = MediaUtils.demandHandler;
                    if (demandHandler != null) {
                        demandHandler.invoke(demand);
                    }
                }
                break;
            case 11:
                PopupWindow popupWindow = (PopupWindow) obj;
                Intrinsics.checkNotNullParameter(popupWindow, "$popup");
                // The popup is dismissed before the toast with the pending-action string is shown.
                popupWindow.dismiss();
                AppToast.INSTANCE.show(R.string.ui_action_pending);
                break;
            case 12:
                DispatchHost dispatchHost = (DispatchHost) obj;
                Intrinsics.checkNotNullParameter(dispatchHost, "this$0");
                AnchorPrepareManager prepareManager = dispatchHost.prepareManager;
                // Camera and microphone are closed and a task is queued only when the host has a
                // prepare manager. The resets of beauty settings, audio effects and devices below
                // run in either case, after the devices were closed.
                if (prepareManager != null) {
                    DeviceStore.Companion deviceStoreCompanion = DeviceStore.Companion;
                    deviceStoreCompanion.shared().closeLocalCamera();
                    deviceStoreCompanion.shared().closeLocalMicrophone();
                    prepareManager.taskQueue.submit(new InsetsListener(21));
                }
                BeautyDialogHelper.reset2();
                AudioEffectStore.Companion.shared().reset();
                DeviceStore.Companion.shared().reset();
                break;
            case 13:
                AnchorPrepareManager anchorPrepareManager = (AnchorPrepareManager) obj;
                Intrinsics.checkNotNullParameter(anchorPrepareManager, "$mgr");
                // Only queues a task on the manager's queue. Unlike case 12, it closes no devices
                // and resets no stores.
                anchorPrepareManager.taskQueue.submit(new InsetsListener(22));
                break;
            case 14:
                int i5 = Switch.$stable;
                Switch switchView = (Switch) obj;
                Intrinsics.checkNotNullParameter(switchView, "this$0");
                // Inverts the current checked value and then passes switchView.checked, read after
                // setChecked, to the optional callback. For example, if checked was false,
                // setChecked(true) is called first and the callback sees the value read
                // afterwards.
                switchView.setChecked(!switchView.checked);
                Function1 onCheckedChange = switchView.onCheckedChange;
                if (onCheckedChange != null) {
                    onCheckedChange.invoke(switchView.checked);
                }
                break;
            case 15:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                // Uses the target Context both as the intent's package context and as the launcher
                // of YouthModeActivity.
                context.startActivity(new Intent(context, YouthModeActivity.class));
                break;
            case 16:
                VideoViewHolder videoViewHolder = (VideoViewHolder) obj;
                Intrinsics.checkNotNullParameter(videoViewHolder, "this$0");
                TXVodPlayer tXVodPlayer = videoViewHolder.player;
                // Without a player the click is ignored. The icon is shown when playback is paused
                // and hidden when it resumes, so its visibility tracks the paused state.
                if (tXVodPlayer != null) {
                    boolean playing = tXVodPlayer.isPlaying();
                    ImageView imageView = videoViewHolder.playStateIcon;
                    if (playing) {
                        tXVodPlayer.pause();
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        tXVodPlayer.resume();
                        imageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 17:
                Logger2 logger2 = AnchorPreviewView.logger;
                AnchorPreviewView anchorPreviewView = (AnchorPreviewView) obj;
                Intrinsics.checkNotNullParameter(anchorPreviewView, "this$0");
                // Throws if the clicked view is null. The view is disabled before the start
                // request so that repeated taps are ignored while the branch runs; this branch
                // never re-enables it, but hands it to the ControllerTask given as the start
                // callback.
                Intrinsics.checkNotNull(view);
                if (view.isEnabled()) {
                    view.setEnabled(false);
                    RoomSession roomSession = anchorPreviewView.getLantaRenManager();
                    LantaRenStore lantaRenStore;
                    // A null at any link of session, chat store or live state yields a null state,
                    // and every field read below then falls back to its default.
                    LiveStoreState liveStoreState = (roomSession == null || (lantaRenStore = roomSession.chatStore) == null) ? null : lantaRenStore.liveState;
                    LiveInfo liveInfo3 = liveStoreState != null ? (LiveInfo) liveStoreState.liveInfo.getValue() : null;
                    // Without current live info, the seat count defaults to 9.
                    int maxSeatCount = liveInfo3 != null ? liveInfo3.getMaxSeatCount() : 9;
                    RoomType roomType = liveStoreState != null ? (RoomType) liveStoreState.roomType.getValue() : null;
                    // A missing room type counts as VOICE_ROOM. Only KTV_ROOM gets the Karaoke
                    // layout; every other type gets AudioSalon, both sized by maxSeatCount. With
                    // no state at all, for example, the layout is AudioSalon(9).
                    if (roomType == null) {
                        roomType = RoomType.VOICE_ROOM;
                    }
                    LiveInfo liveInfo4 = new LiveInfo(null, null, null, null, false, false, false, null, roomType == RoomType.KTV_ROOM ? new SeatLayoutTemplate.Karaoke(maxSeatCount) : new SeatLayoutTemplate.AudioSalon(maxSeatCount), null, null, null, 0, null, 0L, 0, false, null, false, 0, 0, 2096895, null);
                    // The new session keeps the owner on a seat.
                    liveInfo4.setKeepOwnerOnSeat(true);
                    LiveInfo liveInfo2;
                    String liveIDId;
                    // Each of the following fields is copied from the current live info when
                    // present. Otherwise the fallbacks are an empty ID, an empty name, FREE seat
                    // mode and fixed default background and cover images.
                    liveInfo4.setLiveID((liveStoreState == null || (liveInfo2 = (LiveInfo) liveStoreState.liveInfo.getValue()) == null || (liveIDId = liveInfo2.getLiveID()) == null) ? "" : liveIDId);
                    LiveInfo liveInfo;
                    String liveName;
                    liveInfo4.setLiveName((liveStoreState == null || (liveInfo = (LiveInfo) liveStoreState.liveInfo.getValue()) == null || (liveName = liveInfo.getLiveName()) == null) ? "" : liveName);
                    LiveInfo liveInfo4Seat;
                    TakeSeatMode seatMode;
                    liveInfo4.setSeatMode((liveStoreState == null || (liveInfo4Seat = (LiveInfo) liveStoreState.liveInfo.getValue()) == null || (seatMode = liveInfo4Seat.getSeatMode()) == null) ? TakeSeatMode.FREE : seatMode);
                    LiveInfo liveInfo4Background;
                    String backgroundURL;
                    liveInfo4.setBackgroundURL((liveStoreState == null || (liveInfo4Background = (LiveInfo) liveStoreState.liveInfo.getValue()) == null || (backgroundURL = liveInfo4Background.getBackgroundURL()) == null) ? "https://media.example/live/voice_room_bg1.png" : backgroundURL);
                    LiveInfo liveInfo4Cover;
                    String coverURL;
                    liveInfo4.setCoverURL((liveStoreState == null || (liveInfo4Cover = (LiveInfo) liveStoreState.liveInfo.getValue()) == null || (coverURL = liveInfo4Cover.getCoverURL()) == null) ? "https://media.example/live/live_cover1.png" : coverURL);
                    VoiceRoomState voiceRoomState;
                    // The room is public only when the seat state's mode equals LiveMode.PUBLIC. A
                    // missing state or mode makes it non-public.
                    liveInfo4.setPublicVisible((liveStoreState == null || (voiceRoomState = (VoiceRoomState) liveStoreState.seatState.getValue()) == null ? null : voiceRoomState.mode) == LiveMode.PUBLIC);
                    // Feature usage is reported before startLive is called, so it is recorded
                    // whether or not starting succeeds.
                    DataReporter.reportFeatureUsage();
                    LiveListStore liveListStore = anchorPreviewView.liveListStore;
                    // liveListStore must be set by this point; if it is null, an
                    // UninitializedPropertyAccessException naming the property is thrown instead
                    // of starting.
                    if (liveListStore != null) {
                        liveListStore.startLive(liveInfo4, new ControllerTask(27, anchorPreviewView, view));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                        throw null;
                    }
                }
                break;
            case 18:
                AtomicPopover sharePopover = (SharePopover) obj;
                Intrinsics.checkNotNullParameter(sharePopover, "this$0");
                sharePopover.dismiss();
                break;
            case 19:
                AtomicPopover seatActionSheet = (SeatActionSheet) obj;
                Intrinsics.checkNotNullParameter(seatActionSheet, "this$0");
                seatActionSheet.dismiss();
                break;
            case 20:
                AtomicPopover liveRoomController = (LiveRoomController) obj;
                Intrinsics.checkNotNullParameter(liveRoomController, "this$0");
                liveRoomController.dismiss();
                break;
            case 21:
                MultiCaseLambda onAdd = (MultiCaseLambda) obj;
                Intrinsics.checkNotNullParameter(onAdd, "$onAdd");
                // Runs the stored lambda with no arguments. Cases 23 and 24 do the same without a
                // null check, so a null target fails at the call itself.
                onAdd.invoke();
                break;
            case 22:
                CommentsController commentsController = (CommentsController) obj;
                Intrinsics.checkNotNullParameter(commentsController, "this$0");
                commentsController.reload();
                break;
            case 23:
                ((SearchHistoryActions) obj).invoke();
                break;
            case 24:
                ((RoomActionCallback) obj).invoke();
                break;
            case 25:
                LantaRenOnlineChipView lantaRenOnlineChipView = (LantaRenOnlineChipView) obj;
                Intrinsics.checkNotNullParameter(lantaRenOnlineChipView, "this$0");
                // The online-list event is sent through TUICore with the current live ID as roomId
                // only when StringUtils2 reports that ID as not blank.
                if (!StringUtils2.isBlank(lantaRenOnlineChipView.currentLiveId)) {
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ONLINE_LIST", MapsKt.mapOf(new Pair("roomId", lantaRenOnlineChipView.currentLiveId)));
                }
                break;
            case 26:
                BenefitPickerView benefitPickerView = (BenefitPickerView) obj;
                Intrinsics.checkNotNullParameter(benefitPickerView, "this$0");
                // Runs the picker's back callback, which is read directly from its field.
                benefitPickerView.onBack.invoke();
                break;
            case 27:
                TalentHelpView talentHelpView = (TalentHelpView) obj;
                Intrinsics.checkNotNullParameter(talentHelpView, "this$0");
                // Retries only after a failed load; while loading succeeded, the click does
                // nothing.
                if (talentHelpView.loadFailed) {
                    talentHelpView.getOnRetry().invoke();
                }
                break;
            case 28:
                ScrollablePageFrame talentGrowthPanel = (TalentGrowthPanel) obj;
                Intrinsics.checkNotNullParameter(talentGrowthPanel, "this$0");
                // Unlike case 27, this branch retries on every click, with no check on load state.
                talentGrowthPanel.getOnRetry().invoke();
                break;
            default:
                // Handles case 29 and any unlisted caseId, running the frame's back callback.
                ScrollablePageFrame scrollablePageFrame = (ScrollablePageFrame) obj;
                Intrinsics.checkNotNullParameter(scrollablePageFrame, "this$0");
                scrollablePageFrame.onBack.invoke();
                break;
        }
    }
}
