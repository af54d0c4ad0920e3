/*
 * Runs one of many unrelated actions chosen by kind, casting first and second to the types that
 * branch needs; a wrong pairing fails with ClassCastException. Two convenience constructors fix
 * kind 16 and kind 13, and the general one takes kind directly. Some branches launch coroutines on
 * a lifecycle or component scope, or act on room, live, PK and playback state. Others evaluate
 * Kotlin reflection lookups and return the result: kinds 7, 9 to 13 and 20 return values, and the
 * rest return Unit.
 */
package app.moment;


import com.brinobex.voice.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.tencent.qcloud.tuicore.TUICore;
import com.brinobex.voice.core.network.AuctionQueueDto;
import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.NewbieView;
import com.brinobex.voice.core.network.PkSnapshot;
import com.brinobex.voice.lantaren.core.DesignPageActivity;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;

import java.util.concurrent.atomic.AtomicInteger;

import app.task.CommonUtils;
import app.norbetra.LanriTorPresenter;
import app.seat.SeatInfoWrapper;
import app.live.ui.LiveRoomView;
import app.live.ui.LiveEndCallback;
import app.live2.LiveStreamManager;
import app.inbox.MomentDetailController;
import app.lantaren.pk.HeartbeatManager;
import app.lantaren.pk.ShowPkResultDialog;
import app.lantaren.pk.PkManager;
import app.luckywheel.LuckyWheelView;
import app.luckywheel.SoundId;
import svga.player.SvgaTask;
import svga.player.SvgaEngine;
import svga.player.SvgaMovie;
import app.room.RoomManager;
import app.room.DesignPageIntents;
import app.lantaren.ui2.RoomExitController;
import app.lantaren.ui2.RoomMemberActionSheet;
import app.lantaren.ui2.SeatListCollector;
import app.redpacket.ViewActionCallback;
import app.gift.video.PlatformUtils;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.game.room.RoomManagePanel;
import app.tabs.SeatPanel;
import app.live.sync.SeatActionHandler;
import app.auction.AuctionQueueManager;
import app.auction.AuctionQueueToggler;
import app.auction.queue.AuctionQueuePresenter;
import app.auction.queue.ToggleQueueCoroutine;
import app.ui.DialogHelper;
import app.profile.DialogClickListener;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import app.comment.CommentHost;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;

// Zero-argument callbacks shared by several screens; kind selects which one runs.
public final class RoomActionCallback extends Lambda implements Function0 {
    /**
     * Any value not matched below, including negative ones, runs the default room-member branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RoomActionCallback(int i, Object first, Object second) {
        super(0);
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 16: objectRef holds the dialog to compare with HeartbeatManager.seatDialog, and
     * the tick callback is run on every invocation.
     */
    public RoomActionCallback(ObjectRef objectRef, Function0 heartbeatTickCallback) {
        super(0);
        this.kind = 16;
        HeartbeatManager heartbeatManager = HeartbeatManager.INSTANCE;
        this.first = objectRef;
        this.second = heartbeatTickCallback;
    }

    /**
     * Fixes kind 13: the resolver context with the Java field, and the property's descriptor holder.
     */
    public RoomActionCallback(LazyJavaResolverContext context, JavaField javaField, ObjectRef objectRef) {
        super(0);
        this.kind = 13;
        this.first = new kotlin.Pair(context, javaField);
        this.second = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The emoji picker opens only while the flag is false. DialogClickListener gets
                // the editor and the same array the dialog lists, so a tapped index refers back to
                // those strings.
                if (!((BooleanRef) this.first).element) {
                    EditText editText = (EditText) this.second;
                    String[] emojis = {"😊", "❤️", "👍", "😂", "🎉", "🌹", "🥰", "👏"};
                    Context context = editText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    MaterialAlertDialogBuilder createDialogContext = DialogHelper.createDialogContext(context, false);
                    createDialogContext.setTitle("选择表情");
                    createDialogContext.setItems((CharSequence[]) emojis, new DialogClickListener(3, editText, emojis));
                    createDialogContext.show();
                }
                return Unit.INSTANCE;
            case 1:
                MomentDetailController momentDetailController = (MomentDetailController) this.first;
                // The delete coroutine runs in a scope taken from the fragment's view lifecycle,
                // with CommentDeleter carrying the controller and the comment.
                LifecycleCoroutineScope requireViewLifecycle = CommonUtils.requireViewLifecycle(momentDetailController.fragment, "getViewLifecycleOwner(...)");
                CommentDto commentDto = (CommentDto) this.second;
                BuildersKt.launch(requireViewLifecycle, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommentDeleter(momentDetailController, commentDto, null));
                return Unit.INSTANCE;
            case 2:
                MomentListController momentListController = (MomentListController) this.first;
                LifecycleCoroutineScope lifecycleOwner = CommonUtils.requireFragmentViewLifecycle(momentListController.fragment, "getViewLifecycleOwner(...)");
                MomentDto momentDto = (MomentDto) this.second;
                BuildersKt.launch(lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteMomentCoroutine(momentListController, momentDto, null));
                return Unit.INSTANCE;
            case 3:
                Editable text = ((EditText) this.second).getText();
                // Null text counts as empty. Trimmed text that is blank becomes a null filter, so
                // clearing the field shows every author; for example, "  bob " filters on "bob".
                // loadMoments(false) then reloads with the new filter.
                String trim3 = text != null ? StringUtils.trim(text.toString()).toString() : null;
                if (trim3 == null) {
                    trim3 = "";
                }
                String str = StringUtils2.isNullOrBlank(trim3) ? null : trim3;
                MomentListController momentListController2 = (MomentListController) this.first;
                momentListController2.authorFilter = str;
                momentListController2.loadMoments(false);
                return Unit.INSTANCE;
            case 4:
                CommentHost commentHost = (CommentHost) this.first;
                // The host's scope field is cast to CoroutineScope, so it must hold one.
                kotlinx.coroutines.CoroutineScope commentScope = (kotlinx.coroutines.CoroutineScope) commentHost.scope;
                BuildersKt.launch(commentScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteCommentAction(commentHost, (CommentDto) this.second, null));
                return Unit.INSTANCE;
            case 5:
                ((LanriTorPresenter) this.first).updateSeat((SeatInfoWrapper) this.second);
                return Unit.INSTANCE;
            case 6:
                LiveRoomView liveRoomView = (LiveRoomView) this.first;
                // Cancels any pending job before the room is left.
                Job job2 = liveRoomView.pendingJob;
                if (job2 != null) {
                    job2.cancel(null);
                }
                LiveStreamManager liveStreamManager = (LiveStreamManager) this.second;
                // If the owner is to stay on the seat, the live is ended through the store with a
                // callback. Otherwise it is left, and the view releases and resets itself. The two
                // room-stop events below are sent in both cases.
                if (liveStreamManager.liveConfig.roomInfo.getKeepOwnerOnSeat()) {
                    LiveListStore.Companion.shared().endLive(new LiveEndCallback(liveStreamManager));
                } else {
                    LiveListStore.Companion.shared().leaveLive(null);
                    liveRoomView.releaseLive();
                    liveRoomView.resetView();
                }
                TUICore.notifyEvent("eventRoomStateChanged", "eventSubKeyRoomStateStop", null);
                TUICore.notifyEvent(liveRoomView.eventKey, liveRoomView.eventSubKey, null);
                LiveCoreViewDeprecated liveCoreViewDeprecated = liveRoomView._liveCoreView;
                if (liveCoreViewDeprecated != null) {
                    liveCoreViewDeprecated.setLocalVideoMuteImage(null, null);
                    return Unit.INSTANCE;
                }
                // Reached only when _liveCoreView was never set; by then the live has already been
                // ended or left and both events have been sent.
                Intrinsics.throwUninitializedPropertyAccessException("_liveCoreView");
                throw null;
            case 7:
                LazyJavaResolverContext javaResolveContext = (LazyJavaResolverContext) this.first;
                // Finds the class with the request's class id across the module's dependencies and
                // returns its default type.
                Object defaultType = FindClassInModuleKt.findClassAcrossModuleDependencies(javaResolveContext.getModule(), ((JavaClassFinder.Request) this.second).getClassId()).getDefaultType();
                Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
                return defaultType;
            case 8:
                AuctionQueueDto auctionQueueDto = (AuctionQueueDto) this.second;
                AuctionQueueManager auctionQueueManager = (AuctionQueueManager) this.first;
                auctionQueueManager.launchSafely(new AuctionQueueToggler(auctionQueueDto, auctionQueueManager, null));
                return Unit.INSTANCE;
            case 9:
                // Kinds 9 and 10 both merge the context's default type qualifiers with extra
                // annotations. Kind 9 reads those annotations from an Annotated, while kind 10
                // receives them directly.
                Annotations annotations = ((Annotated) this.second).getAnnotations();
                LazyJavaResolverContext lantaRenHelper = (LazyJavaResolverContext) this.first;
                Intrinsics.checkNotNullParameter(lantaRenHelper, "<this>");
                Intrinsics.checkNotNullParameter(annotations, "additionalAnnotations");
                JavaResolverComponents ownerContext = lantaRenHelper.getComponents();
                JavaTypeQualifiersByElementType typeQualifierDefaults = lantaRenHelper.getDefaultTypeQualifiers();
                return ownerContext.getAnnotationTypeQualifierResolver().extractAndMergeDefaultQualifiers(typeQualifierDefaults, annotations);
            case 10:
                LazyJavaResolverContext lantaRenHelper2 = (LazyJavaResolverContext) this.first;
                Intrinsics.checkNotNullParameter(lantaRenHelper2, "<this>");
                Annotations additionalAnnotations = (Annotations) this.second;
                Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
                JavaResolverComponents ownerContext2 = lantaRenHelper2.getComponents();
                JavaTypeQualifiersByElementType typeQualifierDefaults2 = lantaRenHelper2.getDefaultTypeQualifiers();
                return ownerContext2.getAnnotationTypeQualifierResolver().extractAndMergeDefaultQualifiers(typeQualifierDefaults2, additionalAnnotations);
            case 11:
                // The provider's context is private: its public lookup builds (or reuses) the same fragment.
                return kotlin.collections.CollectionsKt.firstOrNull(((LazyJavaPackageFragmentProvider) this.first).getPackageFragments(((JavaPackage) this.second).getFqName()));
            case 12:
                JavaClassFinder callbackAdapter = ((LazyJavaResolverContext) this.first).getComponents().getFinder();
                FqName packageFqName = ((PackageFragmentDescriptor) this.second).getFqName();
                callbackAdapter.getClass();
                Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
                return callbackAdapter.knownClassNamesInPackage(packageFqName);
            case 13:
                kotlin.Pair lazyClassInfo = (kotlin.Pair) this.first;
                LazyJavaResolverContext classResolveContext = (LazyJavaResolverContext) lazyClassInfo.getFirst();
                PropertyDescriptor descriptor = (PropertyDescriptor) ((ObjectRef) this.second).element;
                Intrinsics.checkNotNullParameter(descriptor, "descriptor");
                // The descriptor ref must be filled before this runs, or the null check throws.
                // The field and the descriptor then go to the initializer evaluator, whose
                // constant is returned.
                return classResolveContext.getComponents().getJavaPropertyInitializerEvaluator().getInitializerConstant((JavaField) lazyClassInfo.getSecond(), descriptor);
            case 14:
                AuctionQueueDto auctionQueueDto2 = (AuctionQueueDto) this.second;
                AuctionQueuePresenter auctionQueuePresenter = (AuctionQueuePresenter) this.first;
                auctionQueuePresenter.getClass();
                // Toggles the queue entry through the presenter's job launcher.
                auctionQueuePresenter.launchQueueJob(new ToggleQueueCoroutine(auctionQueueDto2, auctionQueuePresenter, null));
                return Unit.INSTANCE;
            case 15:
                // The callback runs only if the user is still in the room captured in first. After
                // a room switch it is skipped.
                if (Intrinsics.areEqual(RoomManager.currentRoomId, (String) this.first)) {
                    ((Function0) this.second).invoke();
                }
                return Unit.INSTANCE;
            case 16:
                // Clears the shared dialog only when it is the same instance as the one held here,
                // so a newer dialog is not dropped. The callback runs either way.
                if (HeartbeatManager.seatDialog == ((ObjectRef) this.first).element) {
                    HeartbeatManager.seatDialog = null;
                }
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 17:
                // Nothing is shown unless a PK result is pending and a PK room id is set.
                if (PkManager.resultPending && PkManager.roomId != null) {
                    PkManager pkManager = PkManager.INSTANCE;
                    Context context2 = (Context) this.first;
                    PkSnapshot pkSnapshot = (PkSnapshot) this.second;
                    // Picks the result icon: a "draw" result gives the draw icon, computeOutcome
                    // returning TRUE gives the success icon, and FALSE or null gives the fail
                    // icon.
                    int i = Intrinsics.areEqual(pkSnapshot.getResult(), "draw") ? R.drawable.ic_pk_draw : Intrinsics.areEqual(PkManager.computeOutcome(pkSnapshot), Boolean.TRUE) ? R.drawable.ic_pk_result_success_tips : R.drawable.ic_pk_result_fail_tips;
                    BuildersKt.launch(PkManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPkResultDialog(context2, i, pkSnapshot, null));
                }
                return Unit.INSTANCE;
            case 18:
                LuckyWheelView.playRewardFeedback((LuckyWheelView) this.first, (SoundId) this.second);
                return Unit.INSTANCE;
            case 19:
                SvgaTask svgaTask = (SvgaTask) this.second;
                SvgaEngine svgaEngine = svgaTask.engine;
                AtomicInteger atomicInteger = SvgaEngine.counter;
                SvgaMovie svgaMovie = (SvgaMovie) this.first;
                svgaEngine.getClass();
                // Starts the movie with the task's listener and play count.
                SvgaEngine.startPlayback(svgaMovie, svgaTask.listener, svgaTask.playCount);
                return Unit.INSTANCE;
            case 20:
                // True only while the activity is neither finishing nor destroyed and the current
                // room still equals second; otherwise false.
                return Boolean.valueOf((((Activity) this.first).isFinishing() || ((Activity) this.first).isDestroyed() || !Intrinsics.areEqual(RoomManager.currentRoomId, (String) this.second)) ? false : true);
            case 21:
                RoomExitController roomExitController = (RoomExitController) this.second;
                String str2 = (String) this.first;
                // The sidebar is told about the id only when it differs from the controller's
                // current room.
                if (!Intrinsics.areEqual(str2, roomExitController.roomId)) {
                    roomExitController.sidebar.invoke(str2);
                }
                return Unit.INSTANCE;
            case 22:
                String userId = ((NewbieView) this.second).getUserId();
                Activity activity = (LantaRenManageListActivity) this.first;
                ViewActionCallback afterNavigateStopRoomRequests = new ViewActionCallback(15, activity);
                Intrinsics.checkNotNullParameter(activity, "host");
                Intrinsics.checkNotNullParameter(userId, "userId");
                // A blank user id or a finishing or destroyed activity does nothing. Otherwise the
                // room requests are stopped first, then the page intent is built, its new-task
                // flag is cleared, and it is started from the activity.
                if (!StringUtils2.isNullOrBlank(userId) && !activity.isFinishing() && !activity.isDestroyed()) {
                    afterNavigateStopRoomRequests.invoke();
                    int i2 = DesignPageActivity.noAnim;
                    Intent createIntent = DesignPageIntents.createIntent(activity, 98, userId, null, 8);
                    PlatformUtils.clearNewTaskFlag(createIntent);
                    activity.startActivity(createIntent);
                }
                return Unit.INSTANCE;
            case 23:
                RoomManagePanel roomManagePanel = (RoomManagePanel) this.first;
                // Same flow as kind 22, but skipped once the panel is dismissed, and it uses the
                // panel's activity as host.
                if (!roomManagePanel.dismissed) {
                    String userId2 = ((NewbieView) this.second).getUserId();
                    ViewActionCallback afterNavigateStopRoomRequests2 = new ViewActionCallback(16, roomManagePanel);
                    Activity activity2 = roomManagePanel.activity;
                    Intrinsics.checkNotNullParameter(activity2, "host");
                    Intrinsics.checkNotNullParameter(userId2, "userId");
                    if (!StringUtils2.isNullOrBlank(userId2) && !activity2.isFinishing() && !activity2.isDestroyed()) {
                        afterNavigateStopRoomRequests2.invoke();
                        int i3 = DesignPageActivity.noAnim;
                        Intent createIntent2 = DesignPageIntents.createIntent(activity2, 98, userId2, null, 8);
                        PlatformUtils.clearNewTaskFlag(createIntent2);
                        activity2.startActivity(createIntent2);
                    }
                }
                return Unit.INSTANCE;
            default:
                RoomManager roomManager = RoomManager.instance;
                // In a "recommend" room a seat panel is shown inside the sheet. In any other room
                // type the "invite_seat" role action runs instead.
                boolean areEqual = Intrinsics.areEqual(RoomManager.getRoomType(), "recommend");
                RoomMemberActionSheet roomMemberActionSheet = (RoomMemberActionSheet) this.first;
                if (areEqual) {
                    // Shown only while the sheet is visible and no request is in flight, so
                    // repeated taps do not stack panels.
                    if (roomMemberActionSheet.isSheetVisible() && !roomMemberActionSheet.requesting) {
                        SeatActionHandler seatActionHandler = new SeatActionHandler(14, roomMemberActionSheet);
                        String str3 = (String) this.second;
                        SeatPanel seatPanel = new SeatPanel(roomMemberActionSheet.activity, str3, seatActionHandler);
                        ViewGroup viewGroup = roomMemberActionSheet.helper;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("panel");
                            throw null;
                        }
                        // The panel's old content is cleared before the seat panel is added.
                        // SeatListCollector then fills it from a coroutine in the sheet's scope.
                        viewGroup.removeAllViews();
                        ScrollView scrollView = roomMemberActionSheet.helper;
                        if (scrollView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("panel");
                            throw null;
                        }
                        scrollView.addView(seatPanel);
                        BuildersKt.launch(roomMemberActionSheet.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatListCollector(roomMemberActionSheet, seatPanel, null));
                    }
                } else {
                    roomMemberActionSheet.launchRoleAction("invite_seat");
                }
                return Unit.INSTANCE;
        }
    }
}
