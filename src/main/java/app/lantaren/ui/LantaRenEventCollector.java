/*
 * Reacts to values emitted by several flows of a LantaRenRootView. The kind passed at construction
 * picks the branch, and so also how each emitted object is cast and handled. Background strings
 * and events, room-type changes, pending room actions, room ids, microphone on/off values and list
 * updates each go to their own branch. Branches share state only through the root view's fields
 * and stores, such as roomNoticeShown and the mic baseline flags. No branch suspends, so the
 * continuation is never used and Unit.INSTANCE is always returned.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.callbacks.DispatchingCompletionHandler;
import app.callbacks2.CompanionState;
import app.clicks.MicrophonePermissionCallback;
import app.norbetra.LanriTorPresenter;
import app.dispatch2.CallbackDispatcher;
import app.dispatch5.MultiTypeCallback;
import app.live.gift.TouchFilter;
import app.tornerix.PermissionHelper;
import app.tornerix.RoomCoverResolver;
import app.tornerix.LantaRenSeatController;
import app.room.RoomManager;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.collections.MapsKt;
import app.util5.StringUtils2;
import app.lantaren.store.BattleController;
import app.lantaren.store.BattleFlows;
import app.lantaren.store.LiveEventInfo;
import app.lantaren.store.VoiceRoomState;
import app.lantaren.store.LiveStoreState;
import app.lantaren.store.PendingAction;
import app.lantaren.store.RoomType;
import app.lantaren.store.LantaRenStore;
import room.session.RoomSession;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView;

import app.lantaren.end.LiveEndedInfo;
import app.lantaren.end.LiveEndedView;
import app.lantaren.end.LiveOwnerEndedView;

import livelist.LiveInfoReader;

import kotlin.Pair;
import kotlin.Unit;

import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog;
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One collector serves flows of different element types. kind fixes the branch for the life of the
 * instance, so a value of the wrong type for that kind fails at the cast.
 */
public final class LantaRenEventCollector implements FlowCollector {
    public final int kind;
    public final LantaRenRootView view;

    /**
     * kind values 0 to 6 pick named branches. Any other value falls to the default branch, which
     * expects a List.
     */
    public LantaRenEventCollector(LantaRenRootView lantaRenRootView, int i) {
        this.kind = i;
        this.view = lantaRenRootView;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String noticeText = null;
        Unit unit = Unit.INSTANCE;
        LantaRenRootView lantaRenRootView = this.view;
        switch (this.kind) {
            case 0:
                LiveEventInfo liveEventInfo = (LiveEventInfo) obj;
                // Only events whose liveId matches the view's live ID update the background.
                // Events for other rooms are ignored.
                String liveId = liveEventInfo != null ? liveEventInfo.liveId : null;
                Logger2 logger2 = LantaRenRootView.LOGGER;
                if (Intrinsics.areEqual(liveId, lantaRenRootView.getLiveID())) {
                    lantaRenRootView.applyRoomBackground(liveEventInfo.info.getBackgroundURL());
                }
                return unit;
            case 1:
                // The emitted room type itself is not examined. Any change simply hides the
                // karaoke control.
                RoomType roomType = (RoomType) obj;
                Logger2 logger22 = LantaRenRootView.LOGGER;
                lantaRenRootView.hideKaraokeControl();
                return unit;
            case 2:
                PendingAction pendingAction = (PendingAction) obj;
                Logger2 logger23 = LantaRenRootView.LOGGER;
                lantaRenRootView.getClass();
                // The action is matched by enum ordinal rather than by constant name. Ordinal 1
                // shows the anchor preview, 2 and 3 mark the room as entered, and 4 builds the
                // ended screen. Ordinal 0 or any ordinal above 4 does nothing.
                int ordinal = pendingAction.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        // Ordinal 2 differs from ordinal 3 only by also posting a local
                        // entered-room barrage in the live owner's name after the notice.
                        lantaRenRootView.onRoomEntered();
                        // roomNoticeShown makes insertRoomNotice run at most once per view, even when both ordinals 2 and 3
                        // arrive.
                        if (!lantaRenRootView.roomNoticeShown) {
                            lantaRenRootView.roomNoticeShown = true;
                            // The notice text is read only when cachedBannerLoader is set;
                            // otherwise insertRoomNotice receives null.
                            lantaRenRootView.insertRoomNotice(RoomCoverResolver.cachedBannerLoader != null ? RoomManager.getNoticeText() : null);
                        }
                        // liveListStore is a late-initialized field. Reading it before assignment
                        // throws an error naming the property instead of a bare
                        // NullPointerException.
                        LiveListStore liveListStore = lantaRenRootView.liveListStore;
                        if (liveListStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                            throw null;
                        }
                        // The owner is read from the store's current LiveInfo, so the tip shows
                        // the owner's user ID, name, avatar and level as of this moment.
                        LiveUserInfo liveOwner = ((LiveInfo) LiveInfoReader.current(liveListStore)).getLiveOwner();
                        // The barrage is built locally rather than taken from an incoming message.
                        // The setters below give it the live ID, the localized text and an
                        // extension map whose single entry tags it as a local tip.
                        Barrage barrage = new Barrage(null, null, 0L, 0L, null, null, null, null, null, 511, null);
                        barrage.setLiveID(lantaRenRootView.getLiveID());
                        String string = lantaRenRootView.getContext().getString(R.string.common_entered_room);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        barrage.setTextContent(string);
                        barrage.setExtensionInfo(MapsKt.mapOf(new Pair("yd.local.tip", "true")));
                        LiveUserInfo sender = barrage.getSender();
                        sender.setUserID(liveOwner.getUserID());
                        sender.setUserName(liveOwner.getUserName());
                        sender.setAvatarURL(liveOwner.getAvatarURL());
                        sender.setLevel(liveOwner.getLevel());
                        BarrageStreamView barrageStreamView = lantaRenRootView.barrageStreamView;
                        if (barrageStreamView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("barrageStreamView");
                            throw null;
                        }
                        // The finished barrage goes straight to the barrage stream view.
                        // barrageStreamView is late-initialized like liveListStore and throws the
                        // same way if unset.
                        barrageStreamView.h(barrage);
                    } else if (ordinal == 3) {
                        lantaRenRootView.onRoomEntered();
                        if (!lantaRenRootView.roomNoticeShown) {
                            lantaRenRootView.roomNoticeShown = true;
                            if (RoomCoverResolver.cachedBannerLoader != null) {
                                noticeText = RoomManager.getNoticeText();
                            }
                            lantaRenRootView.insertRoomNotice(noticeText);
                        }
                    } else if (ordinal == 4) {
                        ((LinkedHashMap) lantaRenRootView.getInviteHolder().target).clear();
                        // Ordinal 4 starts by clearing the invite map and the end container and
                        // dismissing a showing dialog. This keeps the ended view from stacking on
                        // earlier content or sitting behind an open dialog.
                        ViewGroup viewGroup = lantaRenRootView.getEndView();
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutEndViewContainer");
                            throw null;
                        }
                        viewGroup.removeAllViews();
                        AtomicAlertDialog atomicAlertDialog = lantaRenRootView.getAlertDialog();
                        // Only a dialog that is currently showing is dismissed. A null or hidden
                        // dialog is left alone.
                        if (atomicAlertDialog != null && atomicAlertDialog.isShowing()) {
                            atomicAlertDialog.dismiss();
                        }
                        // When isOwner() is true, LiveEndedView is shown with seat-state figures.
                        // Otherwise LiveOwnerEndedView is shown with the owner's name and avatar.
                        // Both need a voice room manager; without one the container stays empty.
                        if (lantaRenRootView.isOwner()) {
                            if (lantaRenRootView.getLantaRenManager() != null) {
                                ViewGroup viewGroup2 = lantaRenRootView.getEndView();
                                if (viewGroup2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("layoutEndViewContainer");
                                    throw null;
                                }
                                // The container is cleared again just before adding, so it holds a
                                // single ended view.
                                viewGroup2.removeAllViews();
                                // Ended views are created with the host context from
                                // getHostContext(), not the root view's own context.
                                Context context = lantaRenRootView.getHostContext();
                                LiveEndedView liveEndedView = new LiveEndedView(context);
                                LiveEndedInfo liveEndedInfo = new LiveEndedInfo();
                                RoomSession lantaRenManager = lantaRenRootView.getLantaRenManager();
                                LantaRenStore lantaRenStore;
                                LiveStoreState liveStoreState;
                                VoiceRoomState voiceRoomState;
                                // A null anywhere in this chain falls back to a fresh
                                // VoiceRoomState, so the ended view binds default values instead
                                // of failing.
                                if (lantaRenManager == null || (lantaRenStore = lantaRenManager.chatStore) == null
                                        || (liveStoreState = lantaRenStore.stateBundle) == null
                                        || (voiceRoomState = (VoiceRoomState) liveStoreState.seatState.getValue()) == null) {
                                    voiceRoomState = new VoiceRoomState();
                                }
                                String liveID2 = lantaRenRootView.getLiveID();
                                // checkNotNullParameter guards the non-null liveId property. A
                                // null live ID throws here before anything is bound.
                                Intrinsics.checkNotNullParameter(liveID2, "<set-?>");
                                liveEndedInfo.liveId = liveID2;
                                liveEndedInfo.liveName = voiceRoomState.liveName;
                                liveEndedInfo.coverUrl = voiceRoomState.coverUrl;
                                liveEndedInfo.ownerId = voiceRoomState.ownerId;
                                liveEndedInfo.viewCount = voiceRoomState.viewCount;
                                liveEndedInfo.giftTotal = voiceRoomState.giftTotal;
                                liveEndedInfo.seatCount = voiceRoomState.seatCount;
                                // The same guard applies to the reason: if the state, including a
                                // fallback one, has a null endedReason, the call below throws.
                                LiveEndedReason liveEndedReason = voiceRoomState.endedReason;
                                Intrinsics.checkNotNullParameter(liveEndedReason, "<set-?>");
                                liveEndedInfo.endedReason = liveEndedReason;
                                liveEndedView.bind(liveEndedInfo);
                                liveEndedView.setListener(new MultiTypeCallback(23, liveEndedView));
                                liveEndedView.setOnTouchListener(new TouchFilter(1));
                                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the ended view
                                // fills the whole container in both directions.
                                int matchParent = -1;
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(matchParent, matchParent);
                                ViewGroup viewGroup3 = lantaRenRootView.getEndView();
                                if (viewGroup3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("layoutEndViewContainer");
                                    throw null;
                                }
                                viewGroup3.addView(liveEndedView, layoutParams);
                            }
                        } else if (lantaRenRootView.getLantaRenManager() != null) {
                            ViewGroup viewGroup4 = lantaRenRootView.getEndView();
                            if (viewGroup4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutEndViewContainer");
                                throw null;
                            }
                            viewGroup4.removeAllViews();
                            Context context2 = lantaRenRootView.getHostContext();
                            LiveOwnerEndedView liveOwnerEndedView = new LiveOwnerEndedView(context2);
                            RoomSession lantaRenManager2 = lantaRenRootView.getLantaRenManager();
                            // Repeats the null test from the enclosing if. The owner then comes
                            // straight from chatStore.stateBundle.liveInfo with no fallback state,
                            // so every link of that chain must be set by this point.
                            Intrinsics.checkNotNull(lantaRenManager2);
                            LiveUserInfo liveOwner2 = ((LiveInfo) lantaRenManager2.chatStore.stateBundle.liveInfo.getValue()).getLiveOwner();
                            // Both the user ID and the user name go to resolveDisplayName, which
                            // returns the text shown as the owner's name.
                            String ownerName = RoomCoverResolver.resolveDisplayName(liveOwner2.getUserID(), liveOwner2.getUserName());
                            liveOwnerEndedView.bind(lantaRenRootView.getLiveID(), ownerName, liveOwner2.getAvatarURL());
                            // The dispatcher gets both the root view and the ended view, so its
                            // handler can act on either one.
                            liveOwnerEndedView.setListener(new CallbackDispatcher(24, lantaRenRootView, liveOwnerEndedView));
                            liveOwnerEndedView.setOnTouchListener(new TouchFilter(1));
                            int matchParent2 = -1;
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(matchParent2, matchParent2);
                            ViewGroup viewGroup5 = lantaRenRootView.getEndView();
                            if (viewGroup5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutEndViewContainer");
                                throw null;
                            }
                            viewGroup5.addView(liveOwnerEndedView, layoutParams2);
                        }
                        // hideKaraokeControl() runs after every ended-state change, whichever view was added.
                        lantaRenRootView.hideKaraokeControl();
                    }
                } else {
                    // The anchor preview is bound and shown only when both the manager and the
                    // seat grid exist; hideKaraokeControl() runs either way.
                    if (lantaRenRootView.getLantaRenManager() != null && lantaRenRootView.getSeatGridView() != null) {
                        AnchorPreviewView voiceSeatItemHost = lantaRenRootView.anchorPreviewView;
                        if (voiceSeatItemHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("anchorPreviewView");
                            throw null;
                        }
                        String liveID3 = lantaRenRootView.getLiveID();
                        RoomSession lantaRenManager3 = lantaRenRootView.getLantaRenManager();
                        Intrinsics.checkNotNull(lantaRenManager3);
                        LanriTorPresenter seatGridView = lantaRenRootView.getSeatGridView();
                        Intrinsics.checkNotNull(seatGridView);
                        // init binds the preview to this live ID and manager before the view is
                        // made visible.
                        voiceSeatItemHost.init(liveID3, lantaRenManager3);
                        AnchorPreviewView voiceSeatItemHost2 = lantaRenRootView.anchorPreviewView;
                        if (voiceSeatItemHost2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("anchorPreviewView");
                            throw null;
                        }
                        voiceSeatItemHost2.setVisibility(View.VISIBLE);
                    }
                    lantaRenRootView.hideKaraokeControl();
                }
                return unit;
            case 3:
                String roomUpdate = (String) obj;
                // Blank values are skipped, so applyRoomBackground never receives empty text.
                if (!StringUtils2.isBlank(roomUpdate)) {
                    lantaRenRootView.applyRoomBackground(roomUpdate);
                }
                return unit;
            case 4:
                String roomId = (String) obj;
                Logger2 logger24 = LantaRenRootView.LOGGER;
                // Only a matching room id triggers the local block-sound call. Ids of other rooms
                // are ignored.
                if (Intrinsics.areEqual(roomId, lantaRenRootView.getLiveID())) {
                    LantaRenSeatController.applyLocalBlockSound(lantaRenRootView.getLiveID());
                }
                return unit;
            case 5:
                String roomId2 = (String) obj;
                // Same blank check as kind 3, applied to this flow's values.
                if (!StringUtils2.isBlank(roomId2)) {
                    lantaRenRootView.applyRoomBackground(roomId2);
                }
                return unit;
            case 6:
                // The host counts as resumed only when its context is a LifecycleOwner whose state
                // is at least RESUMED. Any other context, or a missing lifecycle or state, gives
                // false.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Context context3 = lantaRenRootView.getHostContext();
                LifecycleOwner lifecycleOwner2 = context3 instanceof LifecycleOwner ? (LifecycleOwner) context3 : null;
                Lifecycle lifecycle;
                Lifecycle.State currentState;
                boolean isResumed = (lifecycleOwner2 == null || (lifecycle = lifecycleOwner2.getLifecycle()) == null || (currentState = lifecycle.getCurrentState()) == null || currentState.compareTo(Lifecycle.State.RESUMED) < 0) ? false : true;
                // The first value only records the baseline in micOn and clears micResync, without touching
                // the mic. micBaselineTaken marks that the baseline has been taken.
                if (!lantaRenRootView.micBaselineTaken) {
                    lantaRenRootView.micBaselineTaken = true;
                    lantaRenRootView.micOn = booleanValue;
                    lantaRenRootView.micResync = false;
                } else if (lantaRenRootView.micResync) {
                    // A pending resync adopts the next value as the new state without acting on
                    // it, just like the first baseline.
                    lantaRenRootView.micResync = false;
                    lantaRenRootView.micOn = booleanValue;
                } else if (!booleanValue) {
                    // A false value clears micOn only while the host is resumed. While paused,
                    // micOn stays true, so a later true value does not trigger the enable path
                    // again.
                    if (isResumed) {
                        lantaRenRootView.micOn = false;
                    }
                } else if (!lantaRenRootView.micOn) {
                    // Only a false-to-true transition acts. Repeated true values fall through with
                    // nothing done. For example, true, true yields one permission request at most.
                    lantaRenRootView.micOn = true;
                    // In a recommend room the mic is forced off instead of enabled: the seat
                    // controller is asked to disable it and the store mutes the microphone.
                    // selsaRaStore must be initialized, or this throws.
                    boolean roomId3 = CompanionState.isRecommendRoom(lantaRenRootView.getLiveID());
                    if (roomId3) {
                        LantaRenSeatController.requestMicEnabled(lantaRenRootView.getLiveID(), false);
                        SelsaRaStore selsaRaStore = lantaRenRootView.selsaRaStore;
                        if (selsaRaStore != null) {
                            selsaRaStore.muteMicrophone();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                            throw null;
                        }
                    } else if (!YouthModeGuard.interactionBlocked()) {
                        // Outside recommend rooms, permission is requested only when youth mode
                        // does not block interaction. The callback is given this root view to
                        // handle the result.
                        PermissionHelper.requestMicrophonePermission(context3, new MicrophonePermissionCallback(lantaRenRootView, 1));
                    }
                }
                return unit;
            default:
                // hideKaraokeControl() runs on every list. An empty list also cancels an outstanding battle request
                // that still has requested users.
                List list = (List) obj;
                Logger2 logger25 = LantaRenRootView.LOGGER;
                lantaRenRootView.hideKaraokeControl();
                if (list.isEmpty()) {
                    RoomSession lantaRenManager4 = lantaRenRootView.getLantaRenManager();
                    if (lantaRenManager4 != null) {
                        BattleController battleController = lantaRenManager4.battleController;
                        if (battleController != null) {
                            BattleFlows battleFlows = battleController.flows;
                            // Cancelling needs both an active battle ID and a non-empty list of
                            // requested users. If either is missing, nothing is cancelled or
                            // cleared. For example, battle "b1" with requested users [u1, u2] and
                            // an empty emitted list cancels the request for both users and then
                            // clears it.
                            String battleId = (String) battleFlows.battleId.getValue();
                            if (battleId != null) {
                                List requestedUserIds = (List) battleFlows.requestedUserIds.getValue();
                                if (!requestedUserIds.isEmpty()) {
                                    BattleStore battleStore = lantaRenRootView.getBattleStore();
                                    if (battleStore != null) {
                                        // When battleStore is null the cancel call is skipped, but
                                        // clearRequest still runs, so the local request state is
                                        // dropped either way.
                                        battleStore.cancelBattleRequest(battleId, requestedUserIds, new DispatchingCompletionHandler(4, battleController));
                                    }
                                    battleController.clearRequest();
                                }
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
