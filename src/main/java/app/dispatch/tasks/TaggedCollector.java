/*
 * Lets one FlowCollector class serve many flows. emit switches on kind, casts target and the
 * emitted value to the types its handler expects, and calls one private static handler. Most
 * handlers apply the value to a view or screen object by changing visibility, refreshing an
 * adapter, clearing selections or updating a badge. Others publish into state flows, forward the
 * value to a function, or pass it to a producer subscription with backpressure. Each handler
 * returns Unit.INSTANCE, except that emitToProducer can return COROUTINE_SUSPENDED, which suspends
 * the upstream flow.
 */
package app.dispatch.tasks;

import app.audience.adapter.AudienceAdapter;

import app.audience.list.AudienceHolder;

import app.audience.pager.AudiencePager;

import app.auction.AuctionQueueManager;

import app.auction.queue.AuctionQueuePresenter;

import app.live2.LanriTorController;

import app.live2.InvitationInfo;

import app.lanritor.LanriTorBackgroundWidgetsView;

import app.core.MediaStateStore;

import app.inbox.MomentDetailController;

import app.live.list.CheckedChangeListener;

import app.live.list2.LiveListFragment;

import app.live.overlay.LoginStep;

import app.live.ui.LiveRoomView;

import app.selsara.SeatScreenHost;

import app.moment.MomentEvent;

import app.moment.MomentItemAction;

import app.music.MusicListAdapter;

import app.music.media.BackgroundWidgetsView;

import app.music.media.EmptyAudienceWidgetsView;

import app.dispatch3.ChangeBackgroundCallback;

import app.dispatch3.RoomComponent;

import live.PaymentHost;

import app.room.entry.RoomEntryBadge;

import app.room.entry.RoomEntryView;

import app.tornerix.RoomSession;

import app.ui.support.TaskRunnable;

import app.lantaren.item.SelectableEntry;

import app.lantaren.item.LantaRenItem;

import app.live.useractions.MemberViewModel;

import app.lantaren.store.RoomType;


import app.widgets.OverlayWidgetsView;

import com.callanex.uikit.livekit.component.gift.GiftListView;

import com.callanex.uikit.livekit.features.anchorview.view.coguest.panel.ApplyCoGuestFloatView;

import com.callanex.uikit.livekit.features.audienceview.view.game.AudienceSeatListView;

import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;

import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView;

import com.brinobex.voice.R;

import com.brinobex.voice.core.network.NotificationDto;

import com.brinobex.voice.ui.main.MainActivity;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import io.trtc.tuikit.atomicxcore.api.device.MusicPlayStatus;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ranges.RangesKt;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

// One collector class shared by many flows: kind selects the handler, target is its receiver.
public final class TaggedCollector implements FlowCollector {
    /**
     * Kinds 0 to 28 each have a case in emit; any other value falls into the default case, which
     * expects an OverlayWidgetsView target and a Boolean value.
     */
    public final int kind;
    /**
     * Its runtime type must be the one the handler for kind casts it to, or the first emission
     * throws ClassCastException.
     */
    public final Object target;

    public TaggedCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private static Object onMusicPlayStatusChanged(
            MusicPlayStatus status,
            RelationView relationView) {
        // The status itself is ignored: any change redraws the whole list through the adapter in
        // the view's data3 slot. Before an adapter is stored, the emission does nothing.
        MusicListAdapter adapter = (MusicListAdapter) relationView.data3;
        if (adapter != null) adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    private static Object updateEmptyAudienceVisibility(
            EmptyAudienceWidgetsView emptyView, boolean isAudience) {
        // True means audience, so the empty-audience widgets hide; false shows them. GONE rather
        // than INVISIBLE also frees their layout space.
        emptyView.setVisibility(isAudience ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    private static Object updateBackgroundVisibility(
            BackgroundWidgetsView backgroundView, boolean hidden) {
        // When hidden is true, the background widgets are removed from layout with GONE; false
        // shows them.
        backgroundView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    private static Object refreshSeatUser(
            PaymentHost paymentHost, Set set) {
        SeatUserInfo seatUserInfo = paymentHost.seatUserInfo;
        // The emitted set is only a trigger. A refresh happens once a seat user with a non-empty
        // id is present, so emissions before then are dropped.
        if (seatUserInfo != null && !TextUtils.isEmpty(seatUserInfo.getUserID())) {
            paymentHost.refreshSeatInfo();
        }
        return Unit.INSTANCE;
    }

    private static Object updateLanriTorBackgroundVisibility(
            LanriTorBackgroundWidgetsView lanriTorBackgroundView, boolean hidden) {
        lanriTorBackgroundView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    private static Object onSeatListChanged(
            AudienceSeatListView audienceSeatListView, List unused) {
        // The list is ignored; the refresh is posted to the view's message queue, so it runs after
        // this emission returns instead of inside the collector call.
        audienceSeatListView.post(new TaskRunnable(9, audienceSeatListView));
        return Unit.INSTANCE;
    }

    private static Object updatePagerInput(
            AudiencePager audiencePager, boolean locked) {
        // The flag is inverted: locked true stops the user from swiping between pages, while
        // paging from code still works.
        audiencePager.viewPager.setUserInputEnabled(!locked);
        return Unit.INSTANCE;
    }

    private static Object updateGiftList(GiftListView giftListView, List list) {
        GiftListView.a(giftListView, list);
        return Unit.INSTANCE;
    }

    private static Object refreshLiveUser(
            MemberViewModel lantaRenPanel, Set set) {
        // Same rule as refreshSeatUser: the set only triggers, and a user without a non-empty id
        // gets no refresh.
        LiveUserInfo liveUserInfo = lantaRenPanel.userInfo;
        if (liveUserInfo != null && !TextUtils.isEmpty(liveUserInfo.getUserID())) {
            lantaRenPanel.refreshUserInfo();
        }
        return Unit.INSTANCE;
    }

    private static Object clearCheckedOnEmptyQuery(
            LiveListFragment liveListFragment, String str) {
        // The query must be non-null, as length() is called on it. Only an empty query resets
        // anything; any other text leaves the checked listeners as they are.
        if (str.length() == 0) {
            Iterable listeners =
                    liveListFragment.listeners;
            // Checked listeners are gathered first and reset in a second pass, so no reset() runs
            // while the listeners collection is still being iterated.
            Collection checkedListeners = new ArrayList();
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                CheckedChangeListener listener = (CheckedChangeListener) item;
                if (listener.checked) {
                    checkedListeners.add(item);
                }
            }
            for (Iterator checkedIterator = checkedListeners.iterator(); checkedIterator.hasNext(); ) {
                Object item = checkedIterator.next();
                ((CheckedChangeListener) item).reset();
            }
        }
        return Unit.INSTANCE;
    }

    private static Object clearSelectedOnEmptyQuery(
            LantaRenItem lantaRenItem, String str) {
        // TextUtils.isEmpty counts null as empty too, so a null query also clears every selection.
        if (TextUtils.isEmpty(str)) {
            Iterator it = lantaRenItem.entries.iterator();
            while (it.hasNext()) {
                SelectableEntry entry = (SelectableEntry) it.next();
                // Only selected entries get setSelected(false), so unselected ones receive no
                // redundant call.
                if (entry.selected) {
                    entry.setSelected(false);
                }
            }
        }
        return Unit.INSTANCE;
    }

    private static Object updateMessageBadge(
            MainActivity mainActivity, long it) {
        com.google.android.material.bottomnavigation.BottomNavigationView bottom = mainActivity.bottom;
        // A count arriving while bottom is still unset throws UninitializedPropertyAccessException
        // naming the field.
        if (bottom == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottom");
            throw null;
        }
        int i = R.id.tab_message;
        // Zero or a negative count removes the badge entirely instead of showing 0.
        if (it <= 0) {
            // The badge goes with its cached drawable, so the next positive count builds a fresh one.
            bottom.removeBadge(i);
        } else {
            // The cached badge is reused across counts; one is made only when none is there.
            com.google.android.material.badge.BadgeDrawable badge = bottom.getOrCreateBadge(i);
            // With at most three characters, Material shows counts above 99 as 99+.
            badge.setMaxCharacterCount(3);
            // The long is capped before the int cast so it cannot wrap: 5000000000 becomes
            // 2147483647, while a count of 7 stays 7.
            int number = Math.max(0, (int) RangesKt.coerceAtMost(it, 2147483647L));
            // setNumber is skipped when the number is unchanged.
            if (badge.getNumber() != number) {
                badge.setNumber(number);
            }
            // Visibility is forced on for every positive count, including one that matches the
            // current number.
            badge.setVisible(true);
        }
        return Unit.INSTANCE;
    }

    private static Object onLoginStatusChanged(
            VideoLiveAnchorActivity videoLiveAnchorActivity,
            LoginStatus status) {
        // Only UNLOGIN acts; other statuses are ignored. The activity finishes and removes its
        // task first, then its room view is released if it is non-null.
        if (status == LoginStatus.UNLOGIN) {
            videoLiveAnchorActivity.finishAndRemoveTask();
            LiveRoomView roomView = videoLiveAnchorActivity.d;
            if (roomView != null) {
                roomView.release();
            }
        }
        return Unit.INSTANCE;
    }

    private static Object onNotificationReceived(String str, MomentDetailController momentDetailController) {
        // A null or blank id is ignored.
        if (str != null && !StringsKt.isBlank(str)) {
            // The current items are scanned for a notification with the same id; a match means it
            // is already listed, so nothing reloads.
            ArrayList arrayList = (ArrayList) momentDetailController.getItemsOrCommentKey();
            boolean alreadyListed = false;
            if (!arrayList.isEmpty()) {
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((NotificationDto) iterator.next()).getNotificationId(), str)) {
                        alreadyListed = true;
                        break;
                    }
                }
            }
            if (alreadyListed) {
                return Unit.INSTANCE;
            } else if (momentDetailController.getLoading()) {
                // While a load runs, the id is parked in pendingNotificationId. A later id
                // arriving during the same load overwrites it, so only the newest is kept.
                momentDetailController.pendingNotificationId = str;
            } else {
                // When idle, the list reloads through loadNotifications(false); the id itself is
                // not passed along.
                momentDetailController.loadNotifications(false);
            }
        }
        return Unit.INSTANCE;
    }

    private static Object onConnectionChanged(
            RoomComponent roomComponent, Boolean bool) {
        // A null value would throw here. FALSE sets network quality to DOWN and the state to
        // Abnormal; TRUE sets quality to UNKNOWN and the state to Normal. A repeated value changes
        // neither flow, since a StateFlow does not re-emit an equal value.
        if (bool.equals(Boolean.FALSE)) {
            MediaStateStore connectionHolder = roomComponent.stateStore;
            ((MutableStateFlow) connectionHolder.networkQuality)
                    .setValue(NetworkQuality.DOWN);
            ChangeBackgroundCallback connectionState = ChangeBackgroundCallback.Abnormal;
            MutableStateFlow stateFlow = (MutableStateFlow) connectionHolder.connectionState;
            stateFlow.setValue(connectionState);
        } else {
            MediaStateStore connectionHolder2 = roomComponent.stateStore;
            ((MutableStateFlow) connectionHolder2.networkQuality)
                    .setValue(NetworkQuality.UNKNOWN);
            ChangeBackgroundCallback connectionState2 = ChangeBackgroundCallback.Normal;
            MutableStateFlow stateFlow2 = (MutableStateFlow) connectionHolder2.connectionState;
            stateFlow2.setValue(connectionState2);
        }
        return Unit.INSTANCE;
    }

    private static Object onSeatSetChanged(
            SeatScreenHost seatScreenHost, Set it) {
        seatScreenHost.updateSeats(it);
        return Unit.INSTANCE;
    }

    private static Object forwardAdminToggle(
            Function1 function, Object adminToggleClickListener) {
        // The value is handed to the function unchanged; this is the kind that the single-argument
        // constructor sets.
        function.invoke(adminToggleClickListener);
        return Unit.INSTANCE;
    }

    private static Object hidePreviewImage(
            AnchorPreviewView previewView, RoomType type) {
        // The room type is ignored: any emission hides the preview image, and a preview view
        // without that image is left alone.
        ImageView imageView = previewView.g;
        if (imageView != null) imageView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    private static Object updateRoomTypeSelection(
            LoginStep loginStep, RoomType type) {
        // VOICE_ROOM marks layoutLantaRen selected and layoutKTVRoom not selected; any other type,
        // null included, does the reverse. If layoutKTVRoom is unset, the exception comes after
        // layoutLantaRen's background has already changed.
        if (RoomType.VOICE_ROOM == type) {
            View view = loginStep.layoutLantaRen;
            if (view != null) {
                view.setBackgroundResource(
                        com.callanex.uikit.livekit.R.drawable.livekit_settings_item_select_background);
                View view2 = loginStep.layoutKTVRoom;
                if (view2 != null) {
                    view2.setBackgroundResource(
                            com.callanex.uikit.livekit.R.drawable.livekit_settings_item_not_select_background);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutKTVRoom");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layoutLantaRen");
                throw null;
            }
        } else {
            View view3 = loginStep.layoutLantaRen;
            if (view3 != null) {
                view3.setBackgroundResource(
                        com.callanex.uikit.livekit.R.drawable.livekit_settings_item_not_select_background);
                View view4 = loginStep.layoutKTVRoom;
                if (view4 != null) {
                    view4.setBackgroundResource(
                            com.callanex.uikit.livekit.R.drawable.livekit_settings_item_select_background);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutKTVRoom");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layoutLantaRen");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    private static Object forwardMomentEvent(
            MomentItemAction momentItemAction, MomentEvent momentEvent) {
        momentItemAction.invoke(momentEvent);
        return Unit.INSTANCE;
    }

    // Hands the value on and suspends once the outstanding count drops to zero.
    private static Object emitToProducer(
            app.producer.ProducerSubscription producer, Object obj, Continuation continuation) {
        // The value is delivered before the request count is decremented. With 3 outstanding
        // requests the count drops to 2, and the emission only checks that the producer's job is
        // still active; with 1 it drops to 0 and the collector suspends.
        producer.subscriber.onNext(obj);
        if (app.producer.ProducerSubscription.requestedUpdater.decrementAndGet(
                producer) <= 0L) {
            // Mode 1 makes the continuation cancellable, and initCancellability ties it to the job
            // in the collector's context, so cancelling that job ends the wait. It is stored on
            // the producer through producerUpdater before getResult is read.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            cancellable.initCancellability();
            app.producer.ProducerSubscription.producerUpdater.set(
                    producer, cancellable);
            Object result = cancellable.getResult();
            // getResult returns COROUTINE_SUSPENDED while nothing has resumed the continuation,
            // which suspends the flow; if it was already resumed, the emission completes with
            // Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            // ensureActive throws CancellationException when the producer's job has been
            // cancelled, stopping the flow even while requests remain.
            kotlinx.coroutines.JobKt.ensureActive(producer.getContext());
        }
        return Unit.INSTANCE;
    }

    private static Object onBattleScoreChanged(
            LanriTorController lanriTorController,
            Map scoreMap) {
        // Every emission is logged, including an empty score map.
        lanriTorController.logger.info(
                ("SDK battleScore changed in AnchorBattleStore, scoreMap="
                        + scoreMap));
        // An empty map, or an empty battle user list, changes nothing.
        if (scoreMap.isEmpty()) {
            return Unit.INSTANCE;
        } else {
            MutableStateFlow stateFlow =
                    lanriTorController.battleUsers;
            if (!((List) stateFlow.getValue())
                    .isEmpty()) {
                Iterable users = (Iterable) stateFlow.getValue();
                ArrayList updatedUsers = new ArrayList(CollectionsKt.collectionSizeOrDefault(users, 10));
                Iterator userIterator = users.iterator();
                while (userIterator.hasNext()) {
                    InvitationInfo user = (InvitationInfo) userIterator.next();
                    // A user missing from the score map is copied with score 0, so an old score
                    // does not carry over.
                    Integer battleScore = (Integer) scoreMap.get(user.userId);
                    updatedUsers.add(
                            battleScore != null
                                    ? InvitationInfo.copyWithScore(user, battleScore.intValue(), 111)
                                    : InvitationInfo.copyWithScore(user, 0, 127));
                }
                ArrayList newList = (ArrayList) CollectionsKt.toMutableList(updatedUsers);
                // The list is sorted by score before it is published, so observers never see it
                // unsorted.
                LanriTorController.sortByScore(newList);
                Object newVal;
                // compareAndSet retries until newList is stored, replacing whatever value the flow
                // holds at that moment, including one written after users was read.
                do {
                    newVal = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(newVal, newList));
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    private static Object refreshSession(
            RoomSession roomSession, List it) {
        roomSession.onSeatListChanged(it);
        return Unit.INSTANCE;
    }

    private static Object refreshAuctionQueue(
            AuctionQueueManager manager, String userId) {
        // The user id is ignored; the whole queue reloads on each emission.
        manager.loadAuctionQueue();
        return Unit.INSTANCE;
    }

    private static Object refreshAudienceList(
            AudienceHolder audienceHolder, List it) {
        AudienceAdapter adapter = audienceHolder.adapter;
        if (adapter != null) {
            // The emitted list is ignored, and the adapter copies the store's current audience
            // list into a new CopyOnWriteArrayList it owns. A holder with no adapter yet skips the
            // refresh.
            Collection list = (Collection) adapter.store.getAudienceList().getValue();
            adapter.audienceList = new CopyOnWriteArrayList(list);
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

    private static Object refreshCoGuestFloat(
            ApplyCoGuestFloatView floatView, List it) {
        floatView.g();
        return Unit.INSTANCE;
    }

    private static Object refreshAuctionPresenter(
            AuctionQueuePresenter presenter, Pair pair) {
        // The pair is ignored; each emission invalidates the whole queue.
        presenter.invalidateQueue();
        return Unit.INSTANCE;
    }

    private static Object updateRoomEntryVisibility(
            RoomEntryView view, Boolean liveOwner) {
        // liveOwner true hides the entry view; a null Boolean would throw on booleanValue().
        view.setVisibility(liveOwner.booleanValue() ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    private static Object updateRoomEntryBadgeVisibility(
            RoomEntryBadge badge, Boolean liveOwner) {
        // Same rule as the entry view: the badge hides for the owner and shows otherwise.
        badge.setVisibility(liveOwner.booleanValue() ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    private static Object updateOverlayVisibility(
            OverlayWidgetsView overlayView, boolean hidden) {
        // When hidden is true, the overlay is removed from layout; false shows it.
        overlayView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Casts follow kind: Boolean values are unboxed for the visibility handlers, and kind 11
        // accepts any Number and widens it to long. Only kind 20 uses the continuation, since it
        // alone can suspend.
        switch (this.kind) {
            case 0:
                return onMusicPlayStatusChanged((MusicPlayStatus) value,
                        (RelationView) this.target);
            case 1:
                return updateEmptyAudienceVisibility((EmptyAudienceWidgetsView) this.target,
                        ((Boolean) value).booleanValue());
            case 2:
                return updateBackgroundVisibility((BackgroundWidgetsView) this.target,
                        ((Boolean) value).booleanValue());
            case 3:
                return refreshSeatUser((PaymentHost) this.target, (Set) value);
            case 4:
                return updateLanriTorBackgroundVisibility((LanriTorBackgroundWidgetsView) this.target,
                        ((Boolean) value).booleanValue());
            case 5:
                return onSeatListChanged((AudienceSeatListView) this.target,
                        (List) value);
            case 6:
                return updatePagerInput((AudiencePager) this.target,
                        ((Boolean) value).booleanValue());
            case 7:
                return updateGiftList((GiftListView) this.target, (List) value);
            case 8:
                return refreshLiveUser((MemberViewModel) this.target, (Set) value);
            case 9:
                return clearCheckedOnEmptyQuery((LiveListFragment) this.target,
                        (String) value);
            case 10:
                return clearSelectedOnEmptyQuery((LantaRenItem) this.target,
                        (String) value);
            case 11:
                return updateMessageBadge((MainActivity) this.target,
                        ((Number) value).longValue());
            case 12:
                return onLoginStatusChanged((VideoLiveAnchorActivity) this.target,
                        (LoginStatus) value);
            case 13:
                return onNotificationReceived((String) value, (MomentDetailController) this.target);
            case 14:
                return onConnectionChanged((RoomComponent) this.target,
                        (Boolean) value);
            case 15:
                return onSeatSetChanged((SeatScreenHost) this.target, (Set) value);
            case 16:
                return forwardAdminToggle((Function1) this.target,
                        value);
            case 17:
                return hidePreviewImage((AnchorPreviewView) this.target,
                        (RoomType) value);
            case 18:
                return updateRoomTypeSelection((LoginStep) this.target,
                        (RoomType) value);
            case 19:
                return forwardMomentEvent((MomentItemAction) this.target,
                        (MomentEvent) value);
            case 20:
                return emitToProducer((app.producer.ProducerSubscription) this.target, value,
                        continuation);
            case 21:
                return onBattleScoreChanged((LanriTorController) this.target,
                        (Map) value);
            case 22:
                return refreshSession((RoomSession) this.target, (List) value);
            case 23:
                return refreshAuctionQueue((AuctionQueueManager) this.target, (String) value);
            case 24:
                return refreshAudienceList((AudienceHolder) this.target, (List) value);
            case 25:
                return refreshCoGuestFloat((ApplyCoGuestFloatView) this.target,
                        (List) value);
            case 26:
                return refreshAuctionPresenter((AuctionQueuePresenter) this.target,
                        (Pair) value);
            case 27:
                return updateRoomEntryVisibility((RoomEntryView) this.target,
                        (Boolean) value);
            case 28:
                return updateRoomEntryBadgeVisibility((RoomEntryBadge) this.target,
                        (Boolean) value);
            // The default covers kind 29 and any other value without its own case.
            default:
                return updateOverlayVisibility((OverlayWidgetsView) this.target,
                        ((Boolean) value).booleanValue());
        }
    }

    /**
     * Fixes kind 16, so the function is applied to each emitted value.
     */
    public TaggedCollector(Function1 function) {
        // Kind 16 needs target to be a Function1; this constructor fixes that pairing so the two
        // cannot be mismatched.
        this(16, function);
    }
}
