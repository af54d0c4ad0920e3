/*
 * Dispatches a view click to one of many screen-specific actions, chosen by an integer route fixed
 * when the listener is built, so one listener class serves buttons in order lists, profile
 * screens, rank lists, live-room seat panels and conference views. Each instance pairs a route
 * with one target object. The branch for that route casts the target to the type it expects, so a
 * mismatched pair fails with ClassCastException on the first click. Most branches call back into
 * the target; the two seat branches build a whole popover panel, fill it from the seat's user and
 * the current live, and show it.
 */
package app.inbox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.roomkit.view.bridge.chat.view.RoomMessageHolder;
import com.tencent.cloud.tuikit.roomkit.view.main.bottomnavigationbar.BottomLayout;
import com.tencent.cloud.tuikit.roomkit.view.main.contacts.view.ContactsView;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.TUIFloatChatButton;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view.EmojiLayout;
import com.tencent.cloud.tuikit.roomkit.view.main.invite.InviteDialog;
import com.tencent.cloud.tuikit.roomkit.view.main.raisehandcontrolpanel.RaiseHandApplicationListPanel;
import com.tencent.cloud.tuikit.roomkit.view.main.speechtotext.SpeechToTextActivity;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.ReportView;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.InviteSeatButton;
import com.tencent.cloud.tuikit.roomkit.view.schedule.conferencedetails.ScheduledConferenceDetailView;
import com.callanex.uikit.livekit.R;
import com.brinobex.voice.ui.order.OrderDetailActivity;
import com.brinobex.voice.ui.profile.AgreementCenterActivity;
import com.brinobex.voice.ui.rank.LevelDetailView;

import ui.home.DesignPageFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.lantaren.action.RelationPopup;
import app.text.StringFormatter;
import app.selsara.SeatScreenHost;
import app.selsara.SeatActionClickListener;
import app.selsara.BeltaVexClickListener;
import app.selsara.PopoverDismissListener;
import app.selsara.LanriTorSeatView;
import app.selsara.RoomManagerCandidateAdapter;
import app.popover.DismissCallback;
import app.selsara.WhiteListPresenter;
import app.order.CoGuestRequestRejectedAction;
import app.order.OrderItemView;
import app.order.ProfileBackIcon;
import app.order.OrderListView;
import ixnoza.ui.IxnoZaView;
import app.profile.RelativeAdapter;
import app.profile.MyRoomsFragment;
import app.rank.LoadLivingRoomsCoroutine;
import app.rank.RankAdapter;
import app.beltavex.LiveRoomController;
import app.beltavex.SeatActionPanelContext;
import app.beltavex.SeatActionSheet;
import room.session.RoomSession;
import app.shared.TaskExecutorDispatcher;
import app.treasure.RoomTreasureRankPresenter;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Set;

// Click listener that forwards each click to one of several handlers, chosen by routeId.
public final class RoutedClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. Values 0 to 28 have their own cases, and every other
     * value, negatives included, goes to the default branch. Because the field is final, a
     * listener keeps the same behaviour for its whole life.
     */
    public final int routeId;

    /**
     * Object the chosen branch works on. It is held as Object and cast per route, so callers must
     * pass the type that route expects. For example, route 2 needs an OrderDetailActivity and
     * route 14 accepts any Function0. A wrong type shows up only when the view is clicked.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so nothing here ties routeId to the target's type.
     * A null target is accepted; in branches that check it or call a method on it, the failure
     * appears at click time.
     */
    public RoutedClickListener(int routeId, Object target) {
        this.routeId = routeId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns right after its work, so no branch falls through into the next. The
        // clicked view v is passed on only in cases 6, 20 to 28 and the default; every other
        // branch ignores it and acts on target alone.
        switch (routeId) {
            case 0: {
                // Route 0 needs an ActiveGiftsController; its giftId field is cast to View and
                // treated as the item to disable.
                ActiveGiftsController controller = (ActiveGiftsController) target;
                View itemView = (View) controller.giftId;
                // A null view is skipped, but the coroutine below is still launched. While the
                // view stays disabled, Android does not deliver further taps on it, and nothing in
                // this class enables it again.
                if (itemView != null) {
                    itemView.setEnabled(false);
                }
                // The work runs as a coroutine in the scope that requireViewLifecycle returns for
                // controller.chrome. EmptyCoroutineContext adds nothing to that scope's context,
                // and CoroutineStart.DEFAULT schedules the body at once, so onClick returns before
                // ProfileStatItem's work finishes.
                BuildersKt.launch(
                        TaskExecutorDispatcher.requireViewLifecycle(controller.chrome, "getViewLifecycleOwner(...)"),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileStatItem(controller, null));
                return;
            }
            case 1: {
                ImageZoomTransitionState controllers = (ImageZoomTransitionState) target;
                // Fails fast with a Kotlin null-check error if target is null, before reveal runs;
                // the other routes that name the parameter this$0 use the same guard.
                Intrinsics.checkNotNullParameter(controllers, "this$0");
                controllers.reveal();
                return;
            }
            case 2: {
                int id2 = OrderDetailActivity.INITIAL_STATE;
                // Route 2 closes the given OrderDetailActivity. finish only asks the system to end
                // it, and the activity's lifecycle callbacks run afterwards.
                Activity persons = (OrderDetailActivity) target;
                Intrinsics.checkNotNullParameter(persons, "this$0");
                persons.finish();
                return;
            }
            case 3: {
                ProfileBackIcon items = (ProfileBackIcon) target;
                Intrinsics.checkNotNullParameter(items, "this$0");
                // Runs whatever callback the ProfileBackIcon holds in onAction, with no arguments.
                items.onAction.invoke();
                return;
            }
            case 4: {
                OrderListView listeners = (OrderListView) target;
                Intrinsics.checkNotNullParameter(listeners, "this$0");
                // Refresh runs only while the list holds an error; a tap while error is null does
                // nothing.
                if (listeners.error != null) {
                    listeners.onRefresh.invoke();
                }
                return;
            }
            case 5: {
                OrderItemView toasts = (OrderItemView) target;
                Intrinsics.checkNotNullParameter(toasts, "this$0");
                // Passes the row's own order to onOrder, so the callback receives the tapped order
                // directly.
                toasts.onOrder.invoke(toasts.order);
                return;
            }
            case 6:
                // Route 6 hands the button and the clicked view to TUIFloatChatButton.a.
                TUIFloatChatButton.a((TUIFloatChatButton) target, v);
                return;
            case 7: {
                // Route 7 builds a fresh seat-user panel on every click, fills it from the
                // LanriTorSeatView's seatInfo and selsaRaStore, and shows it in a new popover.
                // Nothing is cached between clicks.
                LanriTorSeatView localInviteCandidatesAdapter = (LanriTorSeatView) target;
                Context ctx = localInviteCandidatesAdapter.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                // The panel is created with no attribute set and style 0. The layout is then
                // inflated into it with attachToRoot true, so inflate returns the panel itself and
                // the lookups below search inside it.
                SeatScreenHost panel = new SeatScreenHost(ctx, null, 0);
                View inflate = LayoutInflater.from(ctx).inflate(R.layout.livekit_lantaren_co_host_view_manager_panel, panel, true);
                View findViewById = inflate.findViewById(R.id.iv_avatar);
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                // Each lookup is checked for null right away, so a layout missing one of these ids
                // fails at this point rather than when the view is first used.
                panel.avatarView = (AtomicAvatar) findViewById;
                View findViewById2 = inflate.findViewById(R.id.tv_name);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                panel.nameView = (TextView) findViewById2;
                View findViewById3 = inflate.findViewById(R.id.tv_user_id);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                panel.userIdView = (TextView) findViewById3;
                View findViewById4 = inflate.findViewById(R.id.fl_follow_container);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
                panel.followContainer = (FrameLayout) findViewById4;
                View findViewById5 = inflate.findViewById(R.id.btn_follow_action);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
                panel.followButton = (Button) findViewById5;
                View findViewById6 = inflate.findViewById(R.id.iv_followed_check);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
                panel.followedCheck = (ImageView) findViewById6;
                View findViewById7 = inflate.findViewById(R.id.iv_kick_out_seat);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
                ImageView imageView = (ImageView) findViewById7;
                View findViewById8 = inflate.findViewById(R.id.tv_kick_out_seat);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
                TextView textView = (TextView) findViewById8;
                View findViewById9 = inflate.findViewById(R.id.ll_kick_out_seat);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
                panel.layoutKickOutSeat = (LinearLayout) findViewById9;
                View findViewById10 = inflate.findViewById(R.id.iv_mute);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
                panel.muteIcon = (ImageView) findViewById10;
                View findViewById11 = inflate.findViewById(R.id.tv_mute);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
                panel.muteText = (TextView) findViewById11;
                View findViewById12 = inflate.findViewById(R.id.ll_mute);
                Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
                panel.layoutMute = (LinearLayout) findViewById12;
                View findViewById13 = inflate.findViewById(R.id.iv_disable_audio);
                Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
                panel.disableAudioIcon = (ImageView) findViewById13;
                View findViewById14 = inflate.findViewById(R.id.tv_disable_audio);
                Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
                panel.disableAudioText = (TextView) findViewById14;
                View findViewById15 = inflate.findViewById(R.id.ll_disable_audio);
                Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
                panel.layoutDisableAudio = (LinearLayout) findViewById15;
                View findViewById16 = inflate.findViewById(R.id.ll_end_link);
                Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
                panel.layoutEndLink = (LinearLayout) findViewById16;
                // A null seatInfo means the field was never set, and the helper throws
                // UninitializedPropertyAccessException naming it. The helper never returns, so the
                // throw after it is never reached and only ends the branch for Java's flow rules.
                SeatInfo adapterSeatInfo = localInviteCandidatesAdapter.seatInfo;
                if (adapterSeatInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                SeatInfo seatInfo = adapterSeatInfo;
                // The view's session object is copied as is and may be null; it is read only
                // later, for the follow state.
                RoomSession roomStateManagerObject = localInviteCandidatesAdapter.selsaRaStore;
                panel.seatInfo = seatInfo;
                panel.roomSession = roomStateManagerObject;
                // Each panel gets its own SelsaRaStore keyed by the seat user's live ID.
                // liveListStore is the shared instance, used below to read the current live.
                panel.selsaRaStore = SelsaRaStore.Companion.create(seatInfo.getUserInfo().getLiveID());
                panel.liveListStore = LiveListStore.Companion.shared();
                AtomicAvatar atomicAvatar = panel.avatarView;
                if (atomicAvatar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAvatar");
                    throw null;
                }
                SeatInfo seatInfo2 = panel.seatInfo;
                // panel.seatInfo was assigned just above, so this check and the later ones on that
                // field pass on this path.
                if (seatInfo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                String url = seatInfo2.getUserInfo().getAvatarURL();
                int placeholderRes = R.drawable.livekit_ic_avatar;
                // The avatar content holds the user's avatar URL together with the default avatar
                // drawable.
                atomicAvatar.setContent(new AtomicAvatar.AvatarContent.URL(url, placeholderRes));
                TextView textView2 = panel.nameView;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textName");
                    throw null;
                }
                SeatInfo seatInfo3 = panel.seatInfo;
                if (seatInfo3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                String userName = seatInfo3.getUserInfo().getUserName();
                // An empty user name falls back to the user ID; for example, name "" with ID "u42"
                // shows "u42". A non-empty name is shown as is.
                if (userName.length() == 0) {
                    SeatInfo seatInfo4 = panel.seatInfo;
                    if (seatInfo4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                        throw null;
                    }
                    userName = seatInfo4.getUserInfo().getUserID();
                }
                textView2.setText(userName);
                TextView textView3 = panel.userIdView;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textUserId");
                    throw null;
                }
                SeatInfo seatInfo5 = panel.seatInfo;
                if (seatInfo5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // Shows the user ID with an "ID: " prefix, e.g. "ID: u42", even when the name line
                // already fell back to the ID.
                textView3.setText("ID: " + seatInfo5.getUserInfo().getUserID());
                SeatInfo seatInfo6 = panel.seatInfo;
                if (seatInfo6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                String userID = seatInfo6.getUserInfo().getUserID();
                // The follow control is hidden when the seat user is the signed-in user from
                // TUIRoomEngine.getSelfInfo. For anyone else it is shown, bound to the followed
                // set and given a click handler.
                if (TextUtils.equals(userID, TUIRoomEngine.getSelfInfo().userId)) {
                    FrameLayout frameLayout = panel.followContainer;
                    if (frameLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followContainer");
                        throw null;
                    }
                    frameLayout.setVisibility(View.GONE);
                } else {
                    FrameLayout frameLayout2 = panel.followContainer;
                    if (frameLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followContainer");
                        throw null;
                    }
                    frameLayout2.setVisibility(View.VISIBLE);
                    RoomSession roomStateManagerObject2 = panel.roomSession;
                    // Null when the session is missing (its followed-id set is the friendship
                    // helper's flow). bindFollowState then receives null.
                    Set followedIds = roomStateManagerObject2 == null
                            ? null : (Set) ((kotlinx.coroutines.flow.MutableStateFlow) roomStateManagerObject2.friendship.holder).getValue();
                    // bindFollowState receives one snapshot of the followed set, read through
                    // getValue. This code does not observe later changes to that flow.
                    panel.bindFollowState(followedIds);
                    FrameLayout frameLayout3 = panel.followContainer;
                    if (frameLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followContainer");
                        throw null;
                    }
                    // BeltaVexClickListener gets the panel, the seat user ID and argument 0. The
                    // disable-audio row below uses the same class with argument 2.
                    frameLayout3.setOnClickListener(new BeltaVexClickListener(panel, userID, 0));
                }
                LiveListStore liveListStore = panel.liveListStore;
                if (liveListStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                // currentLive reads the live from the shared store, cast to LiveInfo; its ID is
                // then compared with the seat user's live ID.
                String liveID = ((LiveInfo) StringFormatter.currentLive(liveListStore)).getLiveID();
                SeatInfo seatInfo7 = panel.seatInfo;
                if (seatInfo7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                String userID2 = seatInfo7.getUserInfo().getUserID();
                SeatInfo seatInfo8 = panel.seatInfo;
                if (seatInfo8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // z3 is true only when the seat user belongs to the current live and is not its
                // owner. For example, with current live "L1" owned by "o", seat user "g" in "L1"
                // gives true, while "o" itself, or a user from another live, gives false.
                boolean z3 = TextUtils.equals(liveID, seatInfo8.getUserInfo().getLiveID()) && !Intrinsics.areEqual(panel.seatInfo.getUserInfo().getUserID(), ((LiveInfo) StringFormatter.currentLive(panel.liveListStore)).getLiveOwner().getUserID());
                LiveListStore liveListStore2 = panel.liveListStore;
                if (liveListStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                // Disable-audio is offered only when the local user owns the current live and z3
                // holds. bindDisableAudio receives the user's allow-open-microphone flag.
                if (TextUtils.equals(((LiveInfo) StringFormatter.currentLive(liveListStore2)).getLiveOwner().getUserID(), TUIRoomEngine.getSelfInfo().userId) && z3) {
                    LinearLayout linearLayout = panel.layoutDisableAudio;
                    if (linearLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutDisableAudio");
                        throw null;
                    }
                    linearLayout.setVisibility(View.VISIBLE);
                    SeatInfo seatInfo9 = panel.seatInfo;
                    if (seatInfo9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                        throw null;
                    }
                    panel.bindDisableAudio(seatInfo9.getUserInfo().getAllowOpenMicrophone());
                    LinearLayout linearLayout2 = panel.layoutDisableAudio;
                    if (linearLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutDisableAudio");
                        throw null;
                    }
                    linearLayout2.setOnClickListener(new BeltaVexClickListener(panel, userID2, 2));
                } else {
                    LinearLayout linearLayout3 = panel.layoutDisableAudio;
                    if (linearLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutDisableAudio");
                        throw null;
                    }
                    linearLayout3.setVisibility(View.GONE);
                }
                SeatInfo seatInfo10 = panel.seatInfo;
                if (seatInfo10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // Mute is offered only on the local user's own seat, starting from that user's
                // microphone status; on other users' panels it is hidden.
                if (TextUtils.equals(seatInfo10.getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                    LinearLayout linearLayout4 = panel.layoutMute;
                    if (linearLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutMute");
                        throw null;
                    }
                    linearLayout4.setVisibility(View.VISIBLE);
                    SeatInfo seatInfo11 = panel.seatInfo;
                    if (seatInfo11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                        throw null;
                    }
                    panel.bindMuteState(seatInfo11.getUserInfo().getMicrophoneStatus());
                    LinearLayout linearLayout5 = panel.layoutMute;
                    if (linearLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutMute");
                        throw null;
                    }
                    // SeatActionClickListener is created with argument 1 for mute; kick-out below
                    // uses argument 0.
                    linearLayout5.setOnClickListener(new SeatActionClickListener(panel, 1));
                } else {
                    LinearLayout linearLayout6 = panel.layoutMute;
                    if (linearLayout6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutMute");
                        throw null;
                    }
                    linearLayout6.setVisibility(View.GONE);
                }
                LiveListStore liveListStore3 = panel.liveListStore;
                if (liveListStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                String liveID2 = ((LiveInfo) StringFormatter.currentLive(liveListStore3)).getLiveID();
                LiveListStore liveListStore4 = panel.liveListStore;
                if (liveListStore4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                // equals tells whether the local user owns the current live. Together with z4,
                // which is computed the same way as z3, it decides whether kick-out is shown.
                boolean equals = TextUtils.equals(((LiveInfo) StringFormatter.currentLive(liveListStore4)).getLiveOwner().getUserID(), TUIRoomEngine.getSelfInfo().userId);
                SeatInfo seatInfo12 = panel.seatInfo;
                if (seatInfo12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                boolean z4 = TextUtils.equals(liveID2, seatInfo12.getUserInfo().getLiveID()) && !Intrinsics.areEqual(panel.seatInfo.getUserInfo().getUserID(), ((LiveInfo) StringFormatter.currentLive(panel.liveListStore)).getLiveOwner().getUserID());
                LinearLayout linearLayout7 = panel.layoutKickOutSeat;
                if (linearLayout7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutKickOutSeat");
                    throw null;
                }
                // Kick-out is visible only to the owner viewing a non-owner of the same live. Its
                // click handler is set in both cases; a GONE view receives no taps.
                linearLayout7.setVisibility((z4 && equals) ? View.VISIBLE : View.GONE);
                LinearLayout linearLayout8 = panel.layoutKickOutSeat;
                if (linearLayout8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutKickOutSeat");
                    throw null;
                }
                linearLayout8.setOnClickListener(new SeatActionClickListener(panel, 0));
                SeatInfo seatInfo13 = panel.seatInfo;
                if (seatInfo13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // equals2 is true when the seat user is the local user.
                boolean equals2 = TextUtils.equals(seatInfo13.getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId);
                LiveListStore liveListStore5 = panel.liveListStore;
                if (liveListStore5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                String liveID3 = ((LiveInfo) StringFormatter.currentLive(liveListStore5)).getLiveID();
                SeatInfo seatInfo14 = panel.seatInfo;
                if (seatInfo14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                boolean z5 = TextUtils.equals(liveID3, seatInfo14.getUserInfo().getLiveID()) && !Intrinsics.areEqual(panel.seatInfo.getUserInfo().getUserID(), ((LiveInfo) StringFormatter.currentLive(panel.liveListStore)).getLiveOwner().getUserID());
                LinearLayout linearLayout9 = panel.layoutEndLink;
                if (linearLayout9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutEndLink");
                    throw null;
                }
                // End-link shows only on the local user's own seat, when that user is a non-owner
                // in the current live. Take owner "o" and guest "g" in "L1". On g's device, g's
                // panel shows mute and end-link but hides kick-out, disable-audio and follow. On
                // o's device, g's panel shows follow, disable-audio and kick-out but hides mute
                // and end-link.
                linearLayout9.setVisibility((equals2 && z5) ? View.VISIBLE : View.GONE);
                LinearLayout linearLayout10 = panel.layoutEndLink;
                if (linearLayout10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutEndLink");
                    throw null;
                }
                // This listener receives the current live ID and the panel, not the seat user's
                // ID.
                linearLayout10.setOnClickListener(new BeltaVexClickListener(liveID3, panel));
                AtomicPopover.Companion.getClass();
                Context ctx3 = localInviteCandidatesAdapter.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx3, "getContext(...)");
                // A new popover is made on each click, with the panel as its content.
                AtomicPopover atomicPopover = new AtomicPopover(ctx3, null, 2, null);
                atomicPopover.setContent(panel);
                // The panel gets a PopoverDismissListener wrapping this popover as its
                // invite-button callback. show comes last, after all content and callbacks are in
                // place.
                panel.setOnInviteButtonClickListener(new PopoverDismissListener(atomicPopover));
                atomicPopover.show();
                return;
            }
            case 8: {
                RoomManagerCandidateAdapter interceptors = (RoomManagerCandidateAdapter) target;
                // Route 8 branches on whether the local user owns the current live. Owners get the
                // lock and invite panel built here; everyone else gets the action sheet built from
                // roomManagerInviter further down.
                LiveListStore liveListStore6 = interceptors.liveListStore;
                if (liveListStore6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }
                if (Intrinsics.areEqual(((LiveInfo) StringFormatter.currentLive(liveListStore6)).getLiveOwner().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                    Context ctx4 = interceptors.getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx4, "getContext(...)");
                    // As in route 7, the layout is inflated into the new panel with attachToRoot
                    // true, and each looked-up view is checked before it is stored.
                    WhiteListPresenter panels = new WhiteListPresenter(ctx4, null, 0);
                    View inflate2 = LayoutInflater.from(ctx4).inflate(R.layout.livekit_lantaren_local_co_host_view_manager_panel, panels, true);
                    View findViewById17 = inflate2.findViewById(R.id.iv_lock);
                    Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
                    panels.lockIcon = (ImageView) findViewById17;
                    View findViewById18 = inflate2.findViewById(R.id.tv_lock);
                    Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
                    panels.lockText = (TextView) findViewById18;
                    View findViewById19 = inflate2.findViewById(R.id.iv_invite);
                    Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
                    panels.inviteIcon = (ImageView) findViewById19;
                    View findViewById20 = inflate2.findViewById(R.id.ll_invite);
                    Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
                    panels.layoutInvite = (LinearLayout) findViewById20;
                    View findViewById21 = inflate2.findViewById(R.id.ll_lock);
                    Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
                    panels.layoutLock = (LinearLayout) findViewById21;
                    // The owner path copies the adapter's seatInfo, which must already be set,
                    // into the panel. That is why the panel's seatInfo checks that follow always
                    // pass here.
                    SeatInfo candidateSeatInfo = interceptors.seatInfo;
                    if (candidateSeatInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                        throw null;
                    }
                    panels.seatInfo = candidateSeatInfo;
                    // The live ID comes from SharedSteps.currentLive on the LiveListStore
                    // companion, not from the adapter's liveListStore field.
                    LiveInfo currentLiveInfo = (LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion);
                    String currentLiveID;
                    // If no LiveInfo is returned, or it has no live ID, selsaRaStore is left null
                    // instead of throwing.
                    SelsaRaStore create = (currentLiveInfo == null || (currentLiveID = currentLiveInfo.getLiveID()) == null) ? null : SelsaRaStore.Companion.create(currentLiveID);
                    panels.selsaRaStore = create;
                    SeatInfo seatInfo15 = panels.seatInfo;
                    if (seatInfo15 != null) {
                        LinearLayout linearLayout11 = panels.layoutLock;
                        if (linearLayout11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutLock");
                            throw null;
                        }
                        // The lock row gets CoGuestRequestRejectedAction with argument 4, the seat
                        // and the panel. It is attached before the icon and text are set.
                        linearLayout11.setOnClickListener(new CoGuestRequestRejectedAction(4, seatInfo15, panels));
                        // The icon and text show the opposite of the current state: a locked seat
                        // shows the unlock icon and string, and an unlocked seat shows lock.
                        if (seatInfo15.isLocked()) {
                            ImageView imageView2 = panels.lockIcon;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imageLock");
                                throw null;
                            }
                            imageView2.setImageResource(R.drawable.livekit_ic_unlock);
                            TextView textView4 = panels.lockText;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textLock");
                                throw null;
                            }
                            textView4.setText(R.string.common_lantaren_unlock);
                        } else {
                            ImageView imageView3 = panels.lockIcon;
                            if (imageView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imageLock");
                                throw null;
                            }
                            imageView3.setImageResource(R.drawable.livekit_ic_lock);
                            TextView textView5 = panels.lockText;
                            if (textView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textLock");
                                throw null;
                            }
                            textView5.setText(R.string.common_lantaren_lock);
                        }
                    }
                    SeatInfo seatInfo16 = panels.seatInfo;
                    if (seatInfo16 != null) {
                        // Invite is hidden while the seat is locked and shown otherwise, so both
                        // rows follow the same isLocked value from this click.
                        if (seatInfo16.isLocked()) {
                            LinearLayout linearLayout12 = panels.layoutInvite;
                            if (linearLayout12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutInvite");
                                throw null;
                            }
                            linearLayout12.setVisibility(View.GONE);
                        } else {
                            LinearLayout linearLayout13 = panels.layoutInvite;
                            if (linearLayout13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutInvite");
                                throw null;
                            }
                            linearLayout13.setVisibility(View.VISIBLE);
                        }
                        ImageView imageView4 = panels.inviteIcon;
                        if (imageView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageInvite");
                            throw null;
                        }
                        // Tapping the invite icon, rather than the invite row, runs route 9 of
                        // this same class with the panel as target.
                        imageView4.setOnClickListener(new RoutedClickListener(9, panels));
                    }
                    AtomicPopover.Companion.getClass();
                    Context ctx5 = interceptors.getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx5, "getContext(...)");
                    AtomicPopover atomicPopover2 = new AtomicPopover(ctx5, null, 2, null);
                    atomicPopover2.setContent(panels);
                    // Same wiring as route 7: the dismiss wrapper is set, then the popover is
                    // shown.
                    panels.setOnInviteButtonClickListener(new PopoverDismissListener(atomicPopover2));
                    atomicPopover2.show();
                    return;
                }
                // Non-owner path. roomManagerInviter must have been set; if not, the thrown error
                // names it seatActionSheetGenerator, the name passed to the helper.
                SeatActionPanelContext seatActionPanelContext = interceptors.roomManagerInviter;
                if (seatActionPanelContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatActionSheetGenerator");
                    throw null;
                }
                SeatInfo candidateSeatInfo = interceptors.seatInfo;
                if (candidateSeatInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // Converts the atomicx SeatInfo into the TUIRoomDefine.SeatInfo that
                // getSeatSetActionItems takes. Index and lock are always copied. User fields are
                // copied only when the seat has a user; otherwise they keep the defaults of a new
                // TUIRoomDefine.SeatInfo.
                TUIRoomDefine.SeatInfo roomSeatInfo = new TUIRoomDefine.SeatInfo();
                roomSeatInfo.index = candidateSeatInfo.getIndex();
                roomSeatInfo.isLocked = candidateSeatInfo.isLocked();
                SeatUserInfo userInfo = candidateSeatInfo.getUserInfo();
                if (userInfo != null) {
                    roomSeatInfo.userId = userInfo.getUserID();
                    roomSeatInfo.userName = userInfo.getUserName();
                    // nameCard reuses the user name, since no separate name card is read here.
                    roomSeatInfo.nameCard = userInfo.getUserName();
                    roomSeatInfo.avatarUrl = userInfo.getAvatarURL();
                    roomSeatInfo.roomId = userInfo.getLiveID();
                    // Each lock flag is the inverse of the matching permission; for example,
                    // getAllowOpenCamera() true gives isVideoLocked false.
                    roomSeatInfo.isVideoLocked = !userInfo.getAllowOpenCamera();
                    roomSeatInfo.isAudioLocked = !userInfo.getAllowOpenMicrophone();
                }
                List menuItems = seatActionPanelContext.getSeatSetActionItems(roomSeatInfo);
                // An empty action list shows nothing, and in that case no sheet is created.
                if (!menuItems.isEmpty()) {
                    // The sheet is created on the first non-empty list and kept on the adapter, so
                    // later clicks reuse it and only replace its items.
                    if (interceptors.roomManagerInviteListLoader == null) {
                        Context ctx6 = interceptors.getContext();
                        Intrinsics.checkNotNullExpressionValue(ctx6, "getContext(...)");
                        interceptors.roomManagerInviteListLoader = new SeatActionSheet(ctx6);
                    }
                    SeatActionSheet actionPopWindow = interceptors.roomManagerInviteListLoader;
                    // Both null checks pass on this thread, because the field was just filled if
                    // it was null. The sheet is read back as an AtomicPopover for show, so
                    // SeatActionSheet is an AtomicPopover.
                    if (actionPopWindow != null) {
                        actionPopWindow.setActionItems(menuItems);
                    }
                    AtomicPopover actionPopover = interceptors.roomManagerInviteListLoader;
                    if (actionPopover != null) {
                        actionPopover.show();
                    }
                }
                return;
            }
            case 9: {
                // Route 9 is the route that route 8 attaches to the owner panel's invite icon; it
                // shows a LiveRoomController popover.
                WhiteListPresenter whiteListPresenter = (WhiteListPresenter) target;
                Intrinsics.checkNotNullParameter(whiteListPresenter, "this$0");
                // The controller is created once per panel and then kept. seatIndex is set only at
                // that first creation, so later clicks on the same panel reuse the first index.
                if (whiteListPresenter.liveRoomController == null) {
                    LiveRoomController.Companion.getClass();
                    Context ctx2 = whiteListPresenter.getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx2, "getContext(...)");
                    LiveRoomController local = new LiveRoomController(ctx2);
                    whiteListPresenter.liveRoomController = local;
                    Integer valueOf = null;
                    SeatInfo seatInfo17 = whiteListPresenter.seatInfo;
                    // With no seatInfo, valueOf stays null and seatIndex keeps whatever the new
                    // controller already holds.
                    if (seatInfo17 != null) {
                        valueOf = Integer.valueOf(seatInfo17.getIndex());
                    }
                    if (valueOf != null) {
                        local.seatIndex = valueOf;
                    }
                }
                // The panel's actionCallback is told to dismiss before the controller is shown. If
                // no callback is set, the controller still shows.
                DismissCallback actionCallback = whiteListPresenter.actionCallback;
                if (actionCallback != null) {
                    actionCallback.onDismiss();
                }
                // liveRoomController is read as an AtomicPopover, so LiveRoomController is one. It
                // is non-null here because the block above fills it.
                AtomicPopover liveRoomPicker = whiteListPresenter.liveRoomController;
                if (liveRoomPicker != null) {
                    liveRoomPicker.show();
                }
                return;
            }
            case 10: {
                int customNavShowAppInfo = AgreementCenterActivity.INITIAL_FLAG;
                // Route 10 closes the given AgreementCenterActivity.
                Activity concurrent = (AgreementCenterActivity) target;
                Intrinsics.checkNotNullParameter(concurrent, "this$0");
                concurrent.finish();
                return;
            }
            case 11: {
                MyRoomsFragment orderFragment = (MyRoomsFragment) target;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                // Rooms reload only after a failed load; taps at any other time do nothing.
                if (orderFragment.loadFailed) {
                    orderFragment.reloadRooms();
                }
                return;
            }
            case 12: {
                RelativeAdapter personTag0 = (RelativeAdapter) target;
                Intrinsics.checkNotNullParameter(personTag0, "this$0");
                // Invokes the adapter's onAdd callback with no arguments.
                personTag0.onAdd.invoke();
                return;
            }
            case 13: {
                IxnoZaView localTimes = (IxnoZaView) target;
                // Route 13 launches LoadLivingRoomsCoroutine in the scope that
                // requireViewLifecycle returns for the view's primary. That primary must be a
                // DesignPageFragment, or the cast throws.
                BuildersKt.launch(
                        TaskExecutorDispatcher.requireViewLifecycle((DesignPageFragment) localTimes.getPrimary(), "getViewLifecycleOwner(...)"),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLivingRoomsCoroutine(localTimes, null));
                return;
            }
            case 14: {
                int[] NameViewAlignmentHelper = LevelDetailView.CREST_FRAMES;
                ((Function0) target).invoke();
                return;
            }
            case 15: {
                RankAdapter roomRank = (RankAdapter) target;
                Intrinsics.checkNotNullParameter(roomRank, "this$0");
                // When onFooterClick is null the tap does nothing; otherwise it is invoked as a
                // Function0.
                Lambda function0 = roomRank.onFooterClick;
                if (function0 != null) {
                    ((Function0) function0).invoke();
                }
                return;
            }
            case 16: {
                RoomTreasureRankPresenter room = (RoomTreasureRankPresenter) target;
                // Route 16 calls load with false on the presenter; target is not null-checked
                // here.
                room.load(false);
                return;
            }
            case 17: {
                // Routes 17 and 18 both dismiss the given RelationPopup.
                RelationPopup exchangePointsBridge = (RelationPopup) target;
                Intrinsics.checkNotNullParameter(exchangePointsBridge, "this$0");
                exchangePointsBridge.dismiss();
                return;
            }
            case 18: {
                RelationPopup exchangePointsBridge2 = (RelationPopup) target;
                Intrinsics.checkNotNullParameter(exchangePointsBridge2, "this$0");
                exchangePointsBridge2.dismiss();
                return;
            }
            case 19: {
                MaterialCalendar snTInput = (MaterialCalendar) target;
                // Route 19 passes the MaterialCalendar to CalendarToggles.toggleVisibleSelector.
                com.google.android.material.datepicker.CalendarToggles.toggleVisibleSelector(snTInput);
                return;
            }
            case 20: {
                RoomMessageHolder roomMessageHolder = (RoomMessageHolder) target;
                // Routes 20 to 28, like route 6, pass the target and the clicked view to a static
                // method on the target's class. The exception is route 25, which calls the panel's
                // own onClick.
                RoomMessageHolder.a(roomMessageHolder, v);
                return;
            }
            case 21: {
                BottomLayout bottomLayout = (BottomLayout) target;
                BottomLayout.a(bottomLayout, v);
                return;
            }
            case 22: {
                ContactsView contactsView = (ContactsView) target;
                ContactsView.a(contactsView, v);
                return;
            }
            case 23: {
                EmojiLayout emojiLayout = (EmojiLayout) target;
                EmojiLayout.a(emojiLayout, v);
                return;
            }
            case 24: {
                InviteDialog inviteDialog = (InviteDialog) target;
                InviteDialog.f(inviteDialog, v);
                return;
            }
            case 25: {
                RaiseHandApplicationListPanel listApplicationsPanel = (RaiseHandApplicationListPanel) target;
                // The clicked view is forwarded unchanged to the panel's onClick.
                listApplicationsPanel.onClick(v);
                return;
            }
            case 26: {
                SpeechToTextActivity speechToTextActivity = (SpeechToTextActivity) target;
                SpeechToTextActivity.f(speechToTextActivity, v);
                return;
            }
            case 27: {
                ReportView reportView = (ReportView) target;
                ReportView.d(reportView, v);
                return;
            }
            case 28: {
                InviteSeatButton inviteSeatButton = (InviteSeatButton) target;
                InviteSeatButton.b(inviteSeatButton, v);
                return;
            }
            default: {
                // Every routeId not handled above lands here, so the target must be a
                // ScheduledConferenceDetailView or the cast throws ClassCastException. A matching
                // target gets the click through its own onClick.
                ScheduledConferenceDetailView scheduledConferenceDetailView = (ScheduledConferenceDetailView) target;
                scheduledConferenceDetailView.onClick(v);
                return;
            }
        }
    }
}
