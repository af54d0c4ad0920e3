/*
 * Packs many unrelated one-argument callbacks into one Function1 class. The constructor stores a
 * kind number and one captured object, and invoke switches on that number to run the matching body
 * with the call's argument. There are kinds 0 to 28 plus a default body. They fall into three
 * groups: UI handlers for a live audio room (seat clicks, anchor and member popovers, follow
 * toggles, gift playback, room lists, recharge), small adapters that forward the argument to the
 * captured object, and type-resolution steps on kotlin-reflect descriptors and types. Bodies that
 * need non-public kotlin-reflect members go through callHidden and readHidden. Most bodies return
 * Unit; the rest return a string, a Boolean or a kotlin-reflect value.
 */
package app.ui.dispatch;


import com.brinobex.voice.R;
import app.charge.FirstChargeDialogFragment;

import app.clicks.CancelCoGuestPopover;
import app.clicks.DemandCallback;
import app.clicks.LiveDialogFragment;
import app.clicks.SeatActionLambda;
import app.clicks.SeatActions;
import app.clicks.SeatRequestHandler;

import app.lanritor.AnchorInfoHost;

import app.dispatch.SwitchLambda;

import app.dispatch2.CallbackDispatcher;

import app.face.state.ApiClient;
import app.face.state.MessageSendNotifier;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext;

import app.home.HotAnchorCard;
import app.home.RoomViewHolder;
import app.home.SocialLandingFragment;

import app.live.useractions.MemberViewModel;

import app.login.StreamConsumer;

import app.media2.MediaUtils;

import app.profile.AvatarBinder;

import app.report.ReportUtils;

import app.task.DispatchTask;

import app.ui.support.TaskRunnable;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt;

import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes;

import cache.DiskCache;

import app.prefs.MultiCallback;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer;

import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment;

import kotlin.jvm.functions.Function1;

import gift.playback.BoundsProvider;
import gift.playback.CompletionTimer;
import gift.playback.Flight;
import gift.playback.GiftEffect;
import gift.playback.GiftPlaybackAttempt;
import gift.playback.OnceCloser;
import gift.playback.PlaybackController;
import gift.playback.PlaybackResult;
import gift.playback.SizedFrameLayout;
import gift.playback.VideoViewGiftPlayer;

import app.tornerix.LambdaHolder;

import loginuser.LoginUserReader;

import image.loader.ImageLoaderHub;

import kotlin.Unit;

import live.PaymentHost;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import roomevent.AudienceStore;
import roomevent.AudienceFollowStore;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

import seats.SeatClickHandler;
import seats.SeatDismissListener;



import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

import ui.home.HomeRoomListFragment;
import ui.home.RoomJoinCoroutine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.component.gift.GiftListView;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;
import com.callanex.uikit.livekit.features.audienceview.view.game.AudienceSeatListView;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.HotAnchorDto;
import com.brinobex.voice.core.network.RechargeOrderDto;
import com.brinobex.voice.core.network.RoomView;
import com.brinobex.voice.core.network.WechatPaySdkDto;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.lang.reflect.Method;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.AbstractCollection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

/* Merged single-argument lambda: id selects the body, receiver is the captured object. */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Chooses the body that invoke runs; any value other than 0 to 28 falls through to the default
     * type-erasure body.
     */
    public final int id;
    /**
     * Each kind casts this to its own expected type, so pairing an id with a receiver of another
     * type fails with a ClassCastException when invoked, not at construction.
     */
    public final Object receiver;

    public DispatchLambda(int id, Object receiver) {
        // Arity 1 matches Function1; id and receiver are final, so one instance always runs the
        // same body on the same object.
        super(1);
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        // 8 is View.GONE; only kind 24 reads it.
        int gone = 8;
        KotlinType refinedAlternative = null;
        IntersectionTypeConstructor refinedConstructor = null;
        List resultList = null;
        // Starts null on every call; kinds 19, 27 and 28 use it to tell whether a value was found
        // or built before choosing what to return.
        Object result = null;
        // Set to 1 in kind 28 as soon as one supertype has been refined.
        int changed = 0;
        // Shared return value for the kinds that only have side effects.
        Unit it = Unit.INSTANCE;
        Object target = receiver;
        switch (id) {
            case 0:
                {
                    // Kind 0 renders one element for a collection's string form; an element that
                    // is the collection itself prints as a marker instead of calling the
                    // collection's own toString again, which would recurse without end.
                    AbstractCollection collection = (AbstractCollection) target;
                    return arg == collection ? "(this Collection)" : String.valueOf(arg);
                }
            case 1:
                {
                    // Kind 1 detaches the captured notifier from TUICore's event bus and ignores
                    // its argument.
                    TUICore.unRegisterEvent((MessageSendNotifier) target);
                    return it;
                }
            case 2:
                {
                    // Kinds 2 and 3 fill in a completion-handler holder passed as the argument.
                    // Both set its action from the captured object; kind 2 uses a shared default
                    // handler and kind 3 a handler bound to the same DemandCallback.
                    LambdaHolder completionHandler = (LambdaHolder) arg;
                    Intrinsics.checkNotNullParameter(completionHandler, "$this$completionHandler");
                    CancelCoGuestPopover cancel = (CancelCoGuestPopover) target;
                    completionHandler.action = new SwitchLambda(4, cancel);
                    completionHandler.handler = SeatActions.defaultHandler;
                    return it;
                }
            case 3:
                {
                    LambdaHolder completionHandler = (LambdaHolder) arg;
                    Intrinsics.checkNotNullParameter(completionHandler, "$this$completionHandler");
                    DemandCallback require = (DemandCallback) target;
                    completionHandler.action = new SwitchLambda(5, require);
                    completionHandler.handler = new SeatActionLambda(0, require);
                    return it;
                }
            case 4:
                {
                    // Kind 4 appends the argument to the captured collection; a null argument
                    // throws before the add, so the collection never receives null.
                    Intrinsics.checkNotNull(arg);
                    ((Collection) target).add(arg);
                    return it;
                }
            case 5:
                {
                    List sink = (List) arg;
                    Intrinsics.checkNotNullParameter(sink, "paths");
                    // Only the first path is used; an empty list gives null and the binder is not
                    // called.
                    String path = (String) CollectionsKt.firstOrNull(sink);
                    if (path != null) {
                        ((AvatarBinder) target).invoke(path);
                    }
                    return it;
                }
            case 6:
                {
                    List sink = (List) arg;
                    Intrinsics.checkNotNullParameter(sink, "list");
                    // Same first-item rule as kind 5, forwarded to the stream consumer.
                    String path = (String) CollectionsKt.firstOrNull(sink);
                    if (path != null) {
                        ((StreamConsumer) target).invoke(path);
                    }
                    return it;
                }
            case 7:
                {
                    ModuleDescriptor module = (ModuleDescriptor) arg;
                    Intrinsics.checkNotNullParameter(module, "it");
                    // Kind 7 asks the module's built-ins for the array type of the captured
                    // primitive, e.g. INT gives the IntArray type.
                    return module.getBuiltIns().getPrimitiveArrayKotlinType((PrimitiveType) target);
                }
            case 8:
                // Kind 8 checks that the module is non-null, then ignores it and returns the
                // captured type unchanged.
                Intrinsics.checkNotNullParameter((ModuleDescriptor) arg, "it");
                return (KotlinType) target;
            case 9:
                {
                    String key = (String) arg;
                    // Kind 9 formats one Bundle entry as key=value; a missing key gives e.g.
                    // "count=null".
                    return key + "=" + ((Bundle) target).get(key);
                }
            case 10:
                {
                    // Kind 10 opens the anchor-info popup for the captured host on click; an empty
                    // user ID only logs a warning and shows nothing.
                    Intrinsics.checkNotNullParameter((View) arg, "it");
                    AnchorInfoHost anchorHost = (AnchorInfoHost) target;
                    if (TextUtils.isEmpty(anchorHost.userInfo.getUserID())) {
                        AnchorInfoHost.logger.warn("showAnchorInfoDialog skipped, empty userID");
                    } else {
                        PaymentHost popup = anchorHost.popup;
                        // The popup is kept while its activity is still alive, otherwise rebuilt
                        reuse: {
                            if (popup != null) {
                                Context popupContext = popup.getContext();
                                Activity activity;
                                if (popupContext instanceof Activity) {
                                    activity = (Activity) popupContext;
                                } else {
                                    activity = null;
                                }
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    break reuse;
                                }
                            }
                            // Reached only when there is no popup or its activity is finishing or
                            // destroyed. A still-showing old popup is dismissed first, and any
                            // error from dismiss is swallowed so that the rebuild below still
                            // happens.
                            try {
                                if (popup != null && popup.isShowing()) {
                                    popup.dismiss();
                                }
                            } catch (Throwable error) {
                                ResultKt.createFailure(error);
                            }
                            Object companion = PaymentHost.Companion;
                            Context hostContext = anchorHost.getContext();
                            Intrinsics.checkNotNullExpressionValue(hostContext, "getContext(...)");
                            AudienceStore audienceStore = anchorHost.getAudienceStore();
                            // The new popup is bound to the host's current context and audience
                            // store.
                            anchorHost.popup = new PaymentHost(hostContext, audienceStore);
                        }
                        // Every open refreshes the popup's data, even when the popup was reused:
                        // the seat user is reassigned, a follow-state check for that single user
                        // is started, and the anchor info is redrawn.
                        PaymentHost current = anchorHost.popup;
                        if (current != null) {
                            SeatUserInfo info = anchorHost.userInfo;
                            Intrinsics.checkNotNullParameter(info, "info");
                            current.seatUserInfo = info;
                            AudienceFollowStore followStore = current.audienceStore.followStore;
                            String userId = info.getUserID();
                            followStore.getClass();
                            Intrinsics.checkNotNullParameter(userId, "userId");
                            ArrayList userIds = CollectionsKt.arrayListOf(userId);
                            MultiCallback callback = new MultiCallback(14, followStore);
                            // The follow-check result goes to MultiCallback kind 14 bound to the
                            // follow store rather than being returned here.
                            followStore.service.checkFollowType(userIds, callback);
                            current.refreshAnchorInfo();
                        }
                        Dialog shown = anchorHost.popup;
                        // show is skipped when the popup is already visible, so repeated clicks
                        // refresh it without showing it twice.
                        if (shown == null || !shown.isShowing()) {
                            AtomicPopover popover = anchorHost.popup;
                            if (popover != null) {
                                popover.show();
                            }
                        }
                    }
                    return it;
                }
            case 11:
                {
                    // Kind 11 handles a seat click. An empty user ID means a free seat and starts
                    // the apply flow; otherwise it opens a popup about the seated user.
                    SeatInfo seatInfo = (SeatInfo) arg;
                    Intrinsics.checkNotNullParameter(seatInfo, "seatInfo");
                    SeatClickHandler seatClickHandler = (SeatClickHandler) target;
                    seatClickHandler.getClass();
                    SeatClickHandler.logger.info("onSeatItemClick: seatIndex=" + seatInfo.getIndex()
                            + ", userID=" + seatInfo.getUserInfo().getUserID());
                    int length = seatInfo.getUserInfo().getUserID().length();
                    Context context = seatClickHandler.context;
                    if (length == 0) {
                        UserProfile profile = (UserProfile) LoginUserReader.getLoginUser(LoginStore.shared);
                        String selfId = profile != null ? profile.getUserID() : null;
                        // No new application is started while one is pending.
                        if (!(Boolean) seatClickHandler.audienceStore.viewStore.viewState.seatApplying.getValue()) {
                            Iterable connected = (Iterable) seatClickHandler.audienceStore.coGuestStore
                                    .getCoGuestState().getConnected().getValue();
                            // A user already on a seat does not apply again
                            for (Object connectedUser : connected) {
                                // areEqual also works when selfId is null; in that case only a
                                // connected user with a null ID would match.
                                if (Intrinsics.areEqual(((SeatUserInfo) connectedUser).getUserID(), selfId)) {
                                    return it;
                                }
                            }
                            // The flag is set before show, so a second click while the request
                            // dialog is up cannot open another one.
                            if (!(Boolean) seatClickHandler.audienceStore.viewStore.viewState.applyDialogShowing.getValue()) {
                                seatClickHandler.audienceStore.viewStore.viewState.applyDialogShowing.setValue(Boolean.TRUE);
                                Object companion = SeatRequestHandler.Companion;
                                AudienceStore audienceStore = seatClickHandler.audienceStore;
                                int index = seatInfo.getIndex();
                                // The index is the clicked seat's own index, e.g. tapping free
                                // seat 3 requests seat 3.
                                SeatRequestHandler requestHandler = new SeatRequestHandler(context, audienceStore, index);
                                requestHandler.setOnDismissListener(new SeatDismissListener(0, seatClickHandler));
                                requestHandler.show();
                            }
                        }
                    } else {
                        String userID = seatInfo.getUserInfo().getUserID();
                        String userName = seatInfo.getUserInfo().getUserName();
                        String avatarURL = seatInfo.getUserInfo().getAvatarURL();
                        LiveUserInfo liveUserInfo = new LiveUserInfo(userID, userName, avatarURL, 0, 8, null);
                        // Nothing happens for an occupied seat while the connected co-guest list
                        // is empty.
                        if (!TextUtils.isEmpty(liveUserInfo.getUserID())
                                && !((List) seatClickHandler.audienceStore.coGuestStore.getCoGuestState().getConnected().getValue()).isEmpty()) {
                            String liveUserId = liveUserInfo.getUserID();
                            UserProfile profile = (UserProfile) LoginUserReader.getLoginUser(LoginStore.shared);
                            // Clicking one's own seat opens the live dialog, and any other user's
                            // seat opens the member popover. Each is created on first need and
                            // reused by this click handler afterwards.
                            if (Intrinsics.areEqual(liveUserId, profile != null ? profile.getUserID() : null)) {
                                if (seatClickHandler.liveDialog == null) {
                                    Object companion = LiveDialogFragment.Companion;
                                    seatClickHandler.liveDialog = new LiveDialogFragment(context, seatClickHandler.audienceStore);
                                }
                                LiveDialogFragment liveDialog = seatClickHandler.liveDialog;
                                if (liveDialog != null) {
                                    liveDialog.setUserInfo(liveUserInfo);
                                }
                                AtomicPopover popover = seatClickHandler.liveDialog;
                                if (popover != null) {
                                    popover.show();
                                }
                            } else {
                                if (seatClickHandler.memberPopover == null) {
                                    Object companion = MemberViewModel.Companion;
                                    seatClickHandler.memberPopover = new MemberViewModel(context, seatClickHandler.audienceStore);
                                }
                                // As in kind 10, the member popover gets the new user, a follow
                                // check for that user and a refresh before it is shown.
                                MemberViewModel memberPopover = seatClickHandler.memberPopover;
                                if (memberPopover != null) {
                                    memberPopover.userInfo = liveUserInfo;
                                    AudienceFollowStore followStore = memberPopover.audienceStore.followStore;
                                    String userId = liveUserInfo.getUserID();
                                    followStore.getClass();
                                    Intrinsics.checkNotNullParameter(userId, "userId");
                                    ArrayList userIds = CollectionsKt.arrayListOf(userId);
                                    MultiCallback callback = new MultiCallback(14, followStore);
                                    followStore.service.checkFollowType(userIds, callback);
                                    memberPopover.refreshUserInfo();
                                }
                                AtomicPopover popover = seatClickHandler.memberPopover;
                                if (popover != null) {
                                    popover.show();
                                }
                            }
                        }
                    }
                    return it;
                }
            case 12:
                {
                    SeatInfo seatInfo = (SeatInfo) arg;
                    Intrinsics.checkNotNullParameter(seatInfo, "seatInfo");
                    // Kind 12 forwards a seat click to the list view's current onSeatClick
                    // listener; with no listener set, the click is dropped.
                    Function1 onSeatClick = ((AudienceSeatListView) target).getOnSeatClick();
                    if (onSeatClick != null) {
                        onSeatClick.invoke(seatInfo);
                    }
                    return it;
                }
            case 13:
                {
                    Intrinsics.checkNotNullParameter((Gift) arg, "gift");
                    int giftListConstant = GiftListView.n;
                    ((GiftListView) target).getClass();
                    return it;
                }
            case 14:
                {
                    String path = (String) arg;
                    // Kind 14 posts DispatchTask kind 13 onto the image loader's worker handler
                    // and hands it this lambda; an empty path posts nothing.
                    Intrinsics.checkParameterIsNotNull(path, "path");
                    if (path.length() > 0) {
                        ImageLoaderHub.workerHandler.post(new DispatchTask(13, this));
                    }
                    return it;
                }
            case 15:
                {
                    // Kind 15 receives the loaded asset handle, or null when loading failed, and
                    // starts the gift player for the captured attempt.
                    OnceCloser handle = (OnceCloser) arg;
                    GiftPlaybackAttempt attempt = (GiftPlaybackAttempt) target;
                    boolean canPlay = attempt.canPlay();
                    GiftEffectAsset asset = attempt.asset;
                    // canPlay is checked before the null handle. An arrived handle is closed here
                    // because nothing else takes it, and a cancelled attempt always ends as
                    // CANCELLED, never ERROR.
                    if (!canPlay) {
                        if (handle != null) {
                            handle.close();
                        }
                        attempt.stop(PlaybackResult.CANCELLED);
                    } else {
                        String description = attempt.description;
                        if (handle == null) {
                            Log.w("GiftPlayback", "asset_unavailable " + description);
                            attempt.stop(PlaybackResult.ERROR);
                        } else {
                            File file = handle.file;
                            Log.i("GiftPlayback", "asset_ready bytes=" + file.length() + " " + description);
                            // From here on the handle is kept on the attempt, on the error paths
                            // below too.
                            attempt.handle = handle;
                            SizedFrameLayout container = attempt.createPlaybackView();
                            // A null container skips player creation: no timeout is armed and
                            // attempt.player is left as it was.
                            if (container != null) {
                                CompletionTimer onComplete = new CompletionTimer(attempt, 1);
                                // The 5000 ms first_frame timeout is armed before the player is
                                // built, so it also covers a slow player start.
                                GiftPlaybackAttempt.scheduleTimeout(attempt, 5000L, "first_frame");
                                PlaybackController player;
                                try {
                                    String format = asset.getFormat();
                                    // hash codes of "MP4", "SVGA" and "MP4_ALPHA"
                                    int hashCode = format.hashCode();
                                    // The hash picks a branch and equals confirms it, so a
                                    // colliding string cannot select the wrong player; any other
                                    // format, or a collision that fails equals, stops with ERROR.
                                    if (hashCode != 76529) {
                                        if (hashCode != 2557565) {
                                            if (hashCode == 1938525808 && format.equals("MP4_ALPHA")) {
                                                // After startPlayer, the player is read back from
                                                // attempt.player. The flag is true only for a
                                                // positive feather, e.g. 0.0 gives false.
                                                attempt.startPlayer(container, file, onComplete, asset.getVerticalEdgeFeather() > 0.0F);
                                                player = attempt.player;
                                            } else {
                                                attempt.stop(PlaybackResult.ERROR);
                                                player = null;
                                            }
                                        } else if (format.equals("SVGA")) {
                                            File effectFile = handle.file;
                                            GiftEffectAsset effectAsset = attempt.asset;
                                            Flight flight;
                                            // A flight from the start bounds to the end bounds is
                                            // given to the SVGA effect only when the attempt is
                                            // flying; otherwise flight is null.
                                            if (attempt.flying) {
                                                BoundsProvider start = new BoundsProvider(attempt, container, 2);
                                                BoundsProvider end = new BoundsProvider(attempt, container, 3);
                                                flight = new Flight(start, end);
                                            } else {
                                                flight = null;
                                            }
                                            // The stop reference lets the effect end the attempt
                                            // itself with a result.
                                            ApiClient stop = new ApiClient(1, attempt, GiftPlaybackAttempt.class, "stop",
                                                    "stop(Lcom/callanex/uikit/livekit/component/gift/playback/PlaybackEnd;)V",
                                                    0, 3);
                                            boolean soundBlocked = attempt.isSoundBlocked();
                                            player = new GiftEffect(container, effectFile, effectAsset, flight, onComplete, stop, soundBlocked);
                                        } else {
                                            attempt.stop(PlaybackResult.ERROR);
                                            player = null;
                                        }
                                    } else if (format.equals("MP4")) {
                                        File videoFile = handle.file;
                                        boolean soundBlocked = attempt.isSoundBlocked();
                                        ApiClient stop = new ApiClient(1, attempt, GiftPlaybackAttempt.class, "stop",
                                                "stop(Lcom/callanex/uikit/livekit/component/gift/playback/PlaybackEnd;)V",
                                                0, 2);
                                        // Plain MP4 uses a video-view player with the same
                                        // sound-blocked flag, completion timer and stop reference.
                                        player = new VideoViewGiftPlayer(container, videoFile, soundBlocked, onComplete, stop);
                                    } else {
                                        attempt.stop(PlaybackResult.ERROR);
                                        player = null;
                                    }
                                } catch (Exception error) {
                                    Log.e("GiftPlayback", "player_create_failed " + description, error);
                                    attempt.stop(PlaybackResult.ERROR);
                                    player = null;
                                }
                                // Assigned on every path that built a container, so an error path
                                // sets attempt.player to null.
                                attempt.player = player;
                            }
                        }
                    }
                    return it;
                }
            case 16:
                {
                    // Kind 16 tries to launch WeChat Pay for a recharge order and returns whether
                    // it launched; an order without WeChat Pay data returns false without touching
                    // the activity.
                    RechargeOrderDto order = (RechargeOrderDto) arg;
                    Intrinsics.checkNotNullParameter(order, "it");
                    WechatPaySdkDto sdk = order.getWechatPay();
                    boolean launched;
                    if (sdk != null) {
                        // requireActivity throws if the dialog fragment is not attached to an
                        // activity.
                        FragmentActivity activity = ((FirstChargeDialogFragment) target).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        launched = ReportUtils.launchWechatPay(activity, sdk);
                    } else {
                        launched = false;
                    }
                    return launched;
                }
            case 17:
                {
                    Intrinsics.checkNotNullParameter((View) arg, "it");
                    // Kind 17 toggles following for the member popover's user. Membership in
                    // followedIds decides the direction, e.g. a followed ID is unfollowed. With no
                    // user set, the click does nothing.
                    MemberViewModel member = (MemberViewModel) target;
                    LiveUserInfo userInfo = member.userInfo;
                    if (userInfo != null) {
                        AudienceStore store = member.audienceStore;
                        boolean following = ((Set) store.followStore.followState.followedIds.getValue()).contains(userInfo.getUserID());
                        AudienceFollowStore followStore = store.followStore;
                        if (following) {
                            followStore.unfollow(userInfo.getUserID());
                        } else {
                            followStore.follow(userInfo.getUserID());
                        }
                    }
                    return it;
                }
            case 18:
                {
                    RoomView room = (RoomView) arg;
                    Intrinsics.checkNotNullParameter(room, "it");
                    HomeRoomListFragment fragment = (HomeRoomListFragment) target;
                    fragment.getClass();
                    // Only a non-null status other than "open" is refused with a toast; a null
                    // status is treated like open.
                    if (room.getStatus() != null && !Intrinsics.areEqual(room.getStatus(), "open")) {
                        AppToast.INSTANCE.show(R.string.ui_room_closed);
                    } else {
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                        // The join runs in the view lifecycle scope, so it is cancelled when the
                        // fragment's view is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new RoomJoinCoroutine(fragment, room, null));
                    }
                    return it;
                }
            case 19:
                {
                    // Kind 19 looks up a package fragment by name and initializes it with the
                    // provider's components before returning it; an unknown package returns null.
                    FqName fqName = (FqName) arg;
                    Intrinsics.checkNotNullParameter(fqName, "fqName");
                    AbstractDeserializedPackageFragmentProvider lookup = (AbstractDeserializedPackageFragmentProvider) target;
                    // findPackage and components are protected in kotlin-reflect, so they are reached
                    // reflectively.
                    DeserializedPackageFragment fragment = (DeserializedPackageFragment) callHidden(lookup,
                            AbstractDeserializedPackageFragmentProvider.class, "findPackage", new Class[] {FqName.class}, fqName);
                    if (fragment != null) {
                        DeserializationComponents components = (DeserializationComponents) readHidden(lookup, AbstractDeserializedPackageFragmentProvider.class, "components");
                        if (components == null) {
                            // An unset components field fails the same way an uninitialized
                            // lateinit property does.
                            Intrinsics.throwUninitializedPropertyAccessException("components");
                            throw null;
                        }
                        fragment.initialize(components);
                        result = fragment;
                    }
                    return result;
                }
            case 20:
                {
                    // The key is ClassDeserializer's private ClassKey; its getters are read reflectively.
                    Object key = arg;
                    // Kind 20 builds a class descriptor for a class key. It tries, in order, the
                    // fictitious class factories, the blacklist, class data carried by the key or
                    // found by the finder, and then deserialization in the right context.
                    Intrinsics.checkNotNullParameter(key, "key");
                    ClassDeserializer resolver = (ClassDeserializer) target;
                    resolver.getClass();
                    DeserializationComponents dataSource = (DeserializationComponents) readHidden(resolver, ClassDeserializer.class, "components");
                    ClassId classId = (ClassId) callHidden(key, null, "getClassId", new Class[0]);
                    // The first factory that returns a descriptor wins and skips every later step,
                    // including the blacklist.
                    for (Object factory : dataSource.getFictitiousClassDescriptorFactories()) {
                        ClassDescriptor created = ((ClassDescriptorFactory) factory).createClass(classId);
                        if (created != null) {
                            return created;
                        }
                    }
                    if (ClassDeserializer.Companion.getBLACK_LIST().contains(classId)) {
                        return null;
                    }
                    // Class data already on the key is preferred over a finder lookup.
                    ClassData classData = (ClassData) callHidden(key, null, "getClassData", new Class[0]);
                    if (classData == null) {
                        classData = dataSource.getClassDataFinder().findClassData(classId);
                        if (classData == null) {
                            return null;
                        }
                    }
                    // A null outer class ID means a top-level class, whose context comes from its
                    // package; a nested class reuses the context of its deserialized outer class.
                    ClassId outerClassId = classId.getOuterClassId();
                    // component1 to component3 are the name resolver, class proto and metadata
                    // version; component4 below is the source element.
                    BinaryVersion version = classData.component3();
                    NameResolver nameResolver = classData.component1();
                    ProtoBuf.Class classProto = classData.component2();
                    DeserializationContext context;
                    if (outerClassId == null) {
                        FqName packageFqName = classId.getPackageFqName();
                        Intrinsics.checkNotNullExpressionValue(packageFqName, "getPackageFqName(...)");
                        Iterator fragments = PackageFragmentProviderKt.packageFragments(dataSource.getPackageFragmentProvider(), packageFqName).iterator();
                        Object found;
                        DeserializedPackageFragment packageFragment;
                        Name shortName;
                        // Stops at the first fragment that is not deserialized or that declares the class
                        do {
                            if (!fragments.hasNext()) {
                                found = null;
                                break;
                            }
                            found = fragments.next();
                            PackageFragmentDescriptor candidate = (PackageFragmentDescriptor) found;
                            if (!(candidate instanceof DeserializedPackageFragment)) {
                                break;
                            }
                            packageFragment = (DeserializedPackageFragment) candidate;
                            shortName = classId.getShortClassName();
                            Intrinsics.checkNotNullExpressionValue(shortName, "getShortClassName(...)");
                            packageFragment.getClass();
                        } while (!packageFragment.hasTopLevelClass(shortName));
                        // found is the fragment where the loop stopped. A non-deserialized
                        // fragment is accepted without checking that it has the class, and running
                        // out of fragments leaves it null, so the class is not resolved.
                        PackageFragmentDescriptor packageDescriptor = (PackageFragmentDescriptor) found;
                        if (packageDescriptor == null) {
                            return null;
                        }
                        ProtoBuf.TypeTable typeTable = classProto.getTypeTable();
                        Intrinsics.checkNotNullExpressionValue(typeTable, "getTypeTable(...)");
                        TypeTable typeTables = new TypeTable(typeTable);
                        ProtoBuf.VersionRequirementTable requirementTable = classProto.getVersionRequirementTable();
                        Intrinsics.checkNotNullExpressionValue(requirementTable, "getVersionRequirementTable(...)");
                        VersionRequirementTable requirements;
                        // An empty requirement list uses the shared EMPTY table instead of
                        // building one.
                        if (requirementTable.getRequirementCount() == 0) {
                            requirements = VersionRequirementTable.Companion.getEMPTY();
                        } else {
                            Intrinsics.checkNotNullExpressionValue(requirementTable.getRequirementList(), "getRequirementList(...)");
                            requirements = VersionRequirementTable.Companion.create(requirementTable);
                        }
                        context = dataSource.createContext(packageDescriptor, nameResolver, typeTables, requirements, version, null);
                    } else {
                        // The outer class is resolved through the same deserializer, recursively.
                        // A non-deserialized outer class, or one that does not list this nested
                        // name, gives null.
                        ClassDescriptor outerClass = resolver.deserializeClass(outerClassId, null);
                        DeserializedClassDescriptor outerScope;
                        if (outerClass instanceof DeserializedClassDescriptor) {
                            outerScope = (DeserializedClassDescriptor) outerClass;
                        } else {
                            outerScope = null;
                        }
                        if (outerScope == null) {
                            return null;
                        }
                        Name shortName = classId.getShortClassName();
                        Intrinsics.checkNotNullExpressionValue(shortName, "getShortClassName(...)");
                        if (!outerScope.hasNestedClass$deserialization(shortName)) {
                            return null;
                        }
                        context = outerScope.getC();
                    }
                    SourceElement source = classData.component4();
                    // The descriptor is built in whichever context was chosen above, with the
                    // source element from the class data.
                    return new DeserializedClassDescriptor(context, classProto, nameResolver, version, source);
                }
            case 21:
                {
                    // Kind 21 reports no source element for any class ID in the captured fragment.
                    Intrinsics.checkNotNullParameter((ClassId) arg, "it");
                    ((DeserializedPackageFragment) target).getClass();
                    return SourceElement.NO_SOURCE;
                }
            case 22:
                {
                    // Nothing builds kind 22 and cache.DiskCache (an interface) has no such flag: the
                    // target's own cancelled field is set.
                    app.ui.support.HiddenMembers.write(target, target.getClass(), "cancelled", true);
                    return it;
                }
            case 23:
                {
                    // Kind 23 moves the tab selection by a relative offset, e.g. currentTab 2 and
                    // offset -1 select tab 1; no range check happens here.
                    int offset = ((Number) arg).intValue();
                    GuildPeopleActivity people = (GuildPeopleActivity) target;
                    people.selectTab(people.currentTab + offset);
                    return it;
                }
            case 24:
                {
                    // Kind 24 records whether the card's image bound and toggles the title: a
                    // successful bind hides it, and a failure shows it with a fixed message.
                    boolean bound = (Boolean) arg;
                    RoomViewHolder holder = (RoomViewHolder) target;
                    holder.bound = bound;
                    int mask = bound ? gone : 0;
                    TextView title = holder.title;
                    title.setVisibility(mask);
                    if (!bound) {
                        title.setText("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
                    }
                    return it;
                }
            case 25:
                {
                    // Kind 25 mirrors a refreshing flag onto the swipe layout; a null layout is
                    // ignored.
                    boolean refreshing = (Boolean) arg;
                    SwipeRefreshLayout layout = (SwipeRefreshLayout) target;
                    if (layout != null) {
                        layout.setRefreshing(refreshing);
                    }
                    return it;
                }
            case 26:
                {
                    // Kind 26 rebuilds the hot-anchor list. The host is cleared and then filled
                    // with one card per anchor, or with an empty message. Visibility is then
                    // refreshed, and TaskRunnable kind 25 is posted on the host so that it runs
                    // after the current pass.
                    List anchors = (List) arg;
                    Intrinsics.checkNotNullParameter(anchors, "items");
                    SocialLandingFragment fragment = (SocialLandingFragment) target;
                    ViewGroup host = fragment.roomHost;
                    // roomHost is read afresh before each use, and every read fails as an
                    // uninitialized lateinit if it is null.
                    if (host == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roomHost");
                        throw null;
                    }
                    host.removeAllViews();
                    if (anchors.isEmpty()) {
                        LinearLayout emptyHost = fragment.roomHost;
                        if (emptyHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("roomHost");
                            throw null;
                        }
                        fragment.showEmptyMessage(emptyHost,
                                "\u6682\u65e0\u6b63\u5728\u4e0a\u9ea6\u7684\u70ed\u95e8\u4e3b\u64ad\uff0c\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5",
                                null);
                    } else {
                        int index = 0;
                        for (Object item : anchors) {
                            int next = index + 1;
                            // index goes negative only after int overflow, which is reported
                            // instead of producing a wrong position.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            HotAnchorDto anchor = (HotAnchorDto) item;
                            LinearLayout host2 = fragment.roomHost;
                            if (host2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("roomHost");
                                throw null;
                            }
                            Context context = fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            float density = fragment.density;
                            // Each card gets its own app.common.DispatchLambda kind 8 click
                            // handler bound to the fragment and that anchor.
                            app.common.DispatchLambda onClick = new app.common.DispatchLambda(8, fragment, anchor);
                            HotAnchorCard card = new HotAnchorCard(context, anchor, density, onClick);
                            // The first card gets 0 for this argument and every later card 8, e.g.
                            // three anchors give 0, 8, 8.
                            int bottomMarginPx = index == 0 ? 0 : 8;
                            SocialLandingFragment.addBannerView(fragment, host2, card, 104, bottomMarginPx, 8);
                            index = next;
                        }
                    }
                    fragment.refreshVisibility();
                    View postHost = fragment.roomHost;
                    if (postHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roomHost");
                        throw null;
                    }
                    postHost.post(new TaskRunnable(25, fragment));
                    return it;
                }
            case 27:
                {
                    // AbstractTypeConstructor's Supertypes holder and the members used here are private or
                    // protected in kotlin-reflect, so they are reached reflectively.
                    Object supertypes = arg;
                    // Kind 27 finishes a type constructor's supertypes. It takes the raw list or a
                    // default, removes cycles, and stores the result back on the Supertypes
                    // holder.
                    Intrinsics.checkNotNullParameter(supertypes, "supertypes");
                    AbstractTypeConstructor constructor = (AbstractTypeConstructor) target;
                    // The loop checker's value is not used here; getClass throws
                    // NullPointerException if it is null.
                    callHidden(constructor, AbstractTypeConstructor.class, "getSupertypeLoopChecker", new Class[0]).getClass();
                    Collection superTypes = (Collection) callHidden(supertypes, null, "getAllSupertypes", new Class[0]);
                    Intrinsics.checkNotNullParameter(superTypes, "superTypes");
                    // With no supertypes, the constructor's default supertype is used, or an empty
                    // list when there is none.
                    if (superTypes.isEmpty()) {
                        KotlinType fallback = (KotlinType) callHidden(constructor, AbstractTypeConstructor.class, "defaultSupertypeIfEmpty", new Class[0]);
                        List fallbackList;
                        if (fallback != null) {
                            fallbackList = CollectionsKt.listOf(fallback);
                        } else {
                            fallbackList = null;
                        }
                        superTypes = (Collection) (fallbackList == null ? EmptyList.INSTANCE : fallbackList);
                    }
                    // A List is used as is and any other collection is copied, so
                    // processSupertypesWithoutCycles always gets a List.
                    if (superTypes instanceof List) {
                        resultList = (List) superTypes;
                        result = resultList;
                    }
                    if (result == null) {
                        resultList = CollectionsKt.toList((Iterable) superTypes);
                        result = resultList;
                    }
                    List processed = (List) callHidden(constructor, AbstractTypeConstructor.class, "processSupertypesWithoutCycles", new Class[] {List.class}, resultList);
                    Intrinsics.checkNotNullParameter(processed, "<set-?>");
                    // The holder keeps its raw supertypes and stores the cycle-free list
                    // separately.
                    callHidden(supertypes, null, "setSupertypesWithoutCycles", new Class[] {List.class}, processed);
                    return it;
                }
            case 28:
                {
                    // Kind 28 builds the type of the captured intersection constructor refined
                    // with the given refiner.
                    KotlinTypeRefiner typeRefiner = (KotlinTypeRefiner) arg;
                    Intrinsics.checkNotNullParameter(typeRefiner, "kotlinTypeRefiner");
                    IntersectionTypeConstructor callbacks = (IntersectionTypeConstructor) target;
                    callbacks.getClass();
                    Iterable types = callbacks.getSupertypes();
                    int capacity = CollectionsKt.collectionSizeOrDefault(types, 10);
                    ArrayList refined = new ArrayList<>(capacity);
                    // changed becomes 1 as soon as there is one supertype, whether or not refine
                    // returned a different type, so only a constructor with no supertypes takes
                    // the unrefined path.
                    for (KotlinType type : (Iterable<KotlinType>) types) {
                        refined.add(type.refine(typeRefiner));
                        changed = 1;
                    }
                    if (changed != 0) {
                        // The alternative type is refined too and carried onto the new
                        // constructor; a null alternative stays null.
                        KotlinType alternative = callbacks.getAlternativeType();
                        if (alternative != null) {
                            refinedAlternative = alternative.refine(typeRefiner);
                            result = refinedAlternative;
                        }
                        refined.isEmpty();
                        // The refined types go into an insertion-ordered set, so two supertypes
                        // that refine to equal types collapse into one.
                        LinkedHashSet set = new LinkedHashSet<>(refined);
                        set.hashCode();
                        refinedConstructor = new IntersectionTypeConstructor(set);
                        refinedConstructor = refinedConstructor.setAlternative(refinedAlternative);
                        result = refinedConstructor;
                    }
                    // When changed was set, result holds the new constructor; otherwise the
                    // captured constructor builds its own type.
                    return (result != null ? refinedConstructor : callbacks).createType();
                }
            default:
                {
                    // The default body erases a type parameter to a concrete type under the given
                    // attributes; the argument pairs the parameter with its erasure attributes.
                    Pair erasureKey = (Pair) arg;
                    TypeParameterDescriptor typeParameter = (TypeParameterDescriptor) erasureKey.getFirst();
                    CallbackDispatcher eraser = (CallbackDispatcher) target;
                    eraser.getClass();
                    ErasureTypeAttributes attributes = (ErasureTypeAttributes) erasureKey.getSecond();
                    Set visited = attributes.getVisitedTypeParameters();
                    KotlinType erased;
                    // A parameter whose original is already being erased higher up stops the
                    // recursion with the default erased type.
                    if (visited != null && visited.contains(typeParameter.getOriginal())) {
                        erased = eraser.defaultErasedType(attributes);
                    } else {
                        SimpleType defaultType = typeParameter.getDefaultType();
                        Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
                        // Only type parameters found through the default type's upper bounds get a
                        // substitution below.
                        Set typeParameters = TypeUtilsKt.extractTypeParametersFromUpperBounds(defaultType, visited);
                        int expected = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(typeParameters, 10));
                        // For example, three parameters give mapCapacity(3) = 3 / 0.75 + 1 = 5,
                        // which is raised to the floor of 16.
                        int capacity = expected < 16 ? 16 : expected;
                        Map substitutions = new LinkedHashMap<>(capacity);
                        for (TypeParameterDescriptor parameter : (Set<TypeParameterDescriptor>) typeParameters) {
                            TypeProjection projection;
                            // A parameter already visited becomes a star projection instead of
                            // being erased again.
                            if (visited != null && visited.contains(parameter)) {
                                projection = TypeUtils.makeStarProjection(parameter, attributes);
                            } else {
                                // The nested erasure runs with this type parameter added to the
                                // visited set (withNewVisitedTypeParameter keeps the attributes' own
                                // kind), so any parameter that refers back to it reaches the
                                // star-projection branch next time and the recursion terminates.
                                // The erased bound is projected out, as kotlin-reflect's
                                // ErasureProjectionComputer does.
                                projection = new TypeProjectionImpl(Variance.OUT_VARIANCE,
                                        eraser.getErasedUpperBound(parameter,
                                        attributes.withNewVisitedTypeParameter(typeParameter)));
                            }
                            // Keyed by type constructor, so the substitutor replaces each
                            // parameter wherever it occurs in the bounds.
                            substitutions.put(parameter.getTypeConstructor(), projection);
                        }
                        TypeConstructorSubstitution substitution = TypeConstructorSubstitution.Companion.createByConstructorsMap(substitutions, false);
                        TypeSubstitutor substitutor = TypeSubstitutor.create(substitution);
                        List upperBounds = typeParameter.getUpperBounds();
                        Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)");
                        // The bounds are erased with these substitutions applied. More than one
                        // result throws, since this body does not intersect bounds.
                        Set erasedUpperBounds = eraser.eraseUpperBounds(substitutor, upperBounds, attributes);
                        if (!erasedUpperBounds.isEmpty()) {
                            if (erasedUpperBounds.size() != 1) {
                                throw new IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds");
                            }
                            erased = (KotlinType) CollectionsKt.single((Iterable) erasedUpperBounds);
                        } else {
                            // No remaining bound falls back to the default erased type, as in the
                            // visited case.
                            erased = eraser.defaultErasedType(attributes);
                        }
                    }
                    return erased;
                }
        }
    }

    /**
     * Calls a method that kotlin-reflect keeps protected or private (or declares on a class that is
     * not public). owner names the declaring class; null looks the public method up on the
     * target's own class.
     */
    private static Object callHidden(Object target, Class owner, String name, Class[] types, Object... args) {
        try {
            // getDeclaredMethod finds private and protected methods but not inherited ones, so
            // owner must be the declaring class; getMethod on the runtime class finds only public
            // methods, inherited ones included.
            Method method = owner != null ? owner.getDeclaredMethod(name, types) : target.getClass().getMethod(name, types);
            // Needed for non-public methods, and also for a public method declared on a non-public
            // class.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A RuntimeException from the called method is rethrown unchanged so callers see its
            // own type; checked exceptions and errors are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // A missing method, wrong parameter types or an access failure surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Reads a field that kotlin-reflect keeps protected or private. */
    private static Object readHidden(Object target, Class owner, String name) {
        // Delegates to HiddenMembers.read, passing the class that declares the field.
        return app.ui.support.HiddenMembers.read(target, owner, name);
    }
}
