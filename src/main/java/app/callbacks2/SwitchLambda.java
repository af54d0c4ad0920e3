/*
 * Packs many unrelated one-argument callbacks into one Function1, and invoke switches on caseId to
 * run one of them. Each case casts the argument and the two constructor-captured objects to the
 * types it expects. The cases write a bitmap cache file, finish a voice recording, run
 * kotlin-reflect lookups, store list-picker selections, open the lucky-wheel dialog, and forward
 * red-packet, password and mute actions. Which object goes in captured and which in extra differs
 * per case, so a mismatch shows up as a ClassCastException when invoke runs. Two static helpers
 * read getters by reflection and rethrow checked exceptions unchecked.
 */
package app.callbacks2;


import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import im.session.UserSession;
import app.report.ReportUtils;
import app.room.BaseAuctionPresenter;
import app.room.FloatingWindowManager;
import app.room.RoomManager;
import app.util3.CommonUtils;
import app.util5.StringUtils2;
import app.voice.send.VoiceRecorder;
import app.face.state.LantaRenFunction;
import app.lantaren.ui2.RoleChangeCoroutine;
import app.lantaren.ui2.MuteChatSuspendLambda;
import app.lantaren.ui2.RoomMemberActionSheet;
import app.lantaren.ui2.ViewGroupHelper;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import app.ui.dispatch.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.dispatch5.CallbackAdapter;
import app.background.EditSession;
import callbacks.StoreCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.tornerix.LambdaHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import app.luckywheel.EntryPool;
import app.luckywheel.RetryAction;
import app.luckywheel.LuckyWheelDialog;
import luckywheel.LuckyWheelStartupJob;
import app.luckywheel.LuckyWheelView;
import pickers.ItemCountSetter;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import app.redpacket.RedPacketAmount;
import app.redpacket.RedPacketSendDialog;
import refs.FunctionReference2;
import app.auction.queue.CompanionSheets;
import userinfo.UserInfoListener;
import kotlin.Unit;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import com.brinobex.voice.core.network.MuteOptionView;
import com.brinobex.voice.core.network.RedPacketConfigDto;
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** One-argument lambda shared by several call sites; {@code caseId} selects the behaviour. */
public final class SwitchLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; any value above 17 falls into the default branch.
     */
    public final int caseId;
    /**
     * Case-specific object; its type is fixed only by the branch that reads it, for example an
     * ObjectRef in cases 5, 6 and 11.
     */
    public final Object captured;
    /**
     * Second case-specific object; cases 17 and the default branch read their option list from
     * opposite fields.
     */
    public final Object extra;

    public SwitchLambda(int i, Object obj, Object obj2) {
        // Arity 1, matching Function1.
        super(1);
        this.caseId = i;
        this.captured = obj;
        this.extra = obj2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "temporary");
                try {
                    // The stream wraps a FileOutputStream in an 8192-byte buffer, so bytes reach
                    // the file only when the stream is flushed or closed by closeFinally.
                    DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file), 8192));
                    try {
                        Bitmap bitmap = (Bitmap) this.extra;
                        InnerGeometry couponLoader = (InnerGeometry) this.captured;
                        // Presence flag and the three floats when present, followed by the PNG data.
                        dataOutputStream.writeBoolean(couponLoader != null);
                        if (couponLoader != null) {
                            dataOutputStream.writeFloat(couponLoader.diameter);
                            dataOutputStream.writeFloat(couponLoader.offsetX);
                            dataOutputStream.writeFloat(couponLoader.offsetY);
                        }
                        // A false return from compress means the PNG was not fully written, so it
                        // is turned into an exception instead of leaving a partial file reported
                        // as success.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, dataOutputStream)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    } catch (Throwable writeFailure) {
                        // The stream is closed with the original failure attached before that
                        // failure is rethrown, so the file handle is released on every path.
                        ReportUtils.closeFinally(dataOutputStream, writeFailure);
                        throw writeFailure;
                    }
                    ReportUtils.closeFinally(dataOutputStream, null);
                    return Unit.INSTANCE;
                } catch (IOException ioException) {
                    // IOException from opening or writing the file propagates unchanged to the
                    // caller even though invoke declares no checked exceptions.
                    throw sneakyThrow(ioException);
                }
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VoiceRecorder voiceRecorder = (VoiceRecorder) this.captured;
                // Duration comes from the stored durationMs once the recorder has stopped,
                // otherwise from the time since startTime.
                long elapsedRealtime = voiceRecorder.stopped ? voiceRecorder.durationMs : SystemClock.elapsedRealtime() - voiceRecorder.startTime;
                boolean keepRecording = voiceRecorder.saveRecording;
                // Recorder state is reset before deciding the outcome, so the recorder is reusable
                // whether the file is kept or deleted.
                voiceRecorder.trtcRecorder = null;
                voiceRecorder.stopped = false;
                voiceRecorder.outputFile = null;
                // Removing tickRunnable stops further periodic updates from the handler.
                voiceRecorder.handler.removeCallbacks(voiceRecorder.tickRunnable);
                File file2 = (File) this.extra;
                // Kept only if it lasted at least 700 ms and the file exceeds 44 bytes; seconds are rounded up and clamped to 1..30.
                if (keepRecording && booleanValue && elapsedRealtime >= 700 && file2.length() > 44) {
                    // Worked example: 1500 ms gives (1500 + 999) / 1000 = 2 seconds; 700 ms gives
                    // 1; 40000 ms gives 40, clamped to 30.
                    voiceRecorder.onFinished.invoke(file2, Integer.valueOf(CommonUtils.coerceInInt((int) ((elapsedRealtime + 999) / 1000), 1, 30)));
                } else {
                    file2.delete();
                    // A recording rejected after the user cancelled is deleted silently; otherwise
                    // the message updater is told the recording was incomplete.
                    if (!voiceRecorder.cancelled) {
                        voiceRecorder.messageUpdater.invoke("录音未完成，请重新录制");
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Name name = (Name) obj;
                Intrinsics.checkNotNullParameter(name, "accessorName");
                SimpleFunctionDescriptor function = (SimpleFunctionDescriptor) this.captured;
                // When the function has the requested name, only that function is returned.
                // Otherwise the result is the class scope's functions with that name, its own
                // and those it inherits.
                return Intrinsics.areEqual(function.getName(), name) ? CollectionsKt.listOf(function) : ((LazyJavaClassMemberScope) this.extra).getContributedFunctions(name, NoLookupLocation.FROM_REFLECTION);
            case 3:
                Name name2 = (Name) obj;
                Intrinsics.checkNotNullParameter(name2, "name");
                // A Java class scope's nested class (or enum entry, or generated class) of that
                // name, as the scope resolves it; null when it has none.
                return ((LazyJavaClassMemberScope) this.captured).getContributedClassifier(name2, NoLookupLocation.FROM_REFLECTION);
            case 4: {
                // The request is kotlin-reflect's LazyJavaPackageScope.FindClassRequest, which is
                // not public: its name and optional Java class are read through its getters.
                Name requestName = (Name) callGetter(obj, "getName");
                JavaClass requestClass = (JavaClass) callGetter(obj, "getJavaClass");
                LazyJavaPackageScope packageScope = (LazyJavaPackageScope) this.captured;
                // A request that carries a Java class is looked up by that class; otherwise the
                // package's class of that name is found through Kotlin metadata or Java.
                return requestClass != null ? packageScope.findClassifierByJavaClass$descriptors_jvm(requestClass) : packageScope.getContributedClassifier(requestName, NoLookupLocation.FROM_REFLECTION);
            }
            case 5:
                // ArrayList.get throws IndexOutOfBoundsException for an index outside the list,
                // and the ObjectRef is then left unchanged.
                Object selected = ((ArrayList) this.extra).get(((Number) obj).intValue());
                ((ObjectRef) this.captured).element = selected;
                return Unit.INSTANCE;
            case 6:
                // Same as case 5 but over any List; the picked element replaces whatever the
                // shared ObjectRef held.
                Object selected2 = ((List) this.extra).get(((Number) obj).intValue());
                ((ObjectRef) this.captured).element = selected2;
                return Unit.INSTANCE;
            case 7:
                LambdaHolder handlerBuilder = (LambdaHolder) obj;
                Intrinsics.checkNotNullParameter(handlerBuilder, "$this$completionHandler");
                Continuation continuation = (Continuation) this.captured;
                // Both slots of the handler builder get separate StoreCallback instances built
                // from the same store and continuation.
                handlerBuilder.action = new StoreCallback(7, (LiveListStore) this.extra, continuation);
                handlerBuilder.handler = new StoreCallback(7, (LiveListStore) this.extra, continuation);
                return Unit.INSTANCE;
            case 8:
                int index = ((Number) obj).intValue();
                TypeEnhancementInfo indexedQualifiers = (TypeEnhancementInfo) this.captured;
                // Qualifiers recorded for this index in the enhancement map take priority over the
                // default array.
                if (indexedQualifiers != null) {
                    JavaTypeQualifiers qualifiers = indexedQualifiers.getMap().get(index);
                    if (qualifiers != null) {
                        return qualifiers;
                    }
                }
                // Example: with a three-element array, index 2 returns its last entry while index
                // 3 or -1 returns NONE.
                if (index < 0 || index > ((JavaTypeQualifiers[]) this.extra).length - 1) {
                    return JavaTypeQualifiers.Companion.getNONE();
                }
                return ((JavaTypeQualifiers[]) this.extra)[index];
            case 9: {
                AnnotationDescriptor annotationDescriptor = (AnnotationDescriptor) obj;
                Intrinsics.checkNotNullParameter(annotationDescriptor, "$this$extractNullability");
                // extra is the signature parts' TypeAndDefaultQualifiers, not public in
                // kotlin-reflect: its type is read through its getter. Whether the annotation's
                // nullability only warns is the signature parts' own rule.
                KotlinTypeMarker annotatedType = (KotlinTypeMarker) callGetter(this.extra, "getType");
                return ((AbstractSignatureParts) this.captured).forceWarning(annotationDescriptor, annotatedType);
            }
            case 10:
                int index2 = ((Number) obj).intValue();
                // The picked item is bound into the ItemCountSetter so the sheet's choice is
                // applied to it.
                SeatPick selectableItem = (SeatPick) ((ArrayList) this.captured).get(index2);
                // Builds ten labels, one for each number from 0 to 9 followed by the same suffix.
                IntRange intRange = new IntRange(0, 9);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
                IntIterator rangeIterator = intRange.iterator();
                while (rangeIterator.hasNext()) {
                    arrayList.add(Integer.valueOf(rangeIterator.nextInt()).toString().concat("单"));
                }
                ItemCountSetter countSetter = new ItemCountSetter(3, selectableItem);
                Context context = (Context) this.extra;
                CompanionSheets.showListSheet(context, "单数（0=未选中）", arrayList, countSetter);
                return Unit.INSTANCE;
            case 11:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "room");
                Activity activity = FloatingWindowManager.topActivity;
                Unit unit = Unit.INSTANCE;
                // The wheel opens only when a top activity exists, the room is the current one,
                // and no wheel popup is already showing.
                if (activity == null) {
                    return unit;
                }
                RoomManager roomManager = RoomManager.INSTANCE;
                if (!str.equals(RoomManager.currentRoomId)) {
                    activity = null;
                } else {
                    BaseAuctionPresenter shownWheel = LuckyWheelDialog.current;
                    if ((shownWheel != null ? shownWheel.popupWindow : null) != null) {
                        activity = null;
                    }
                }
                if (activity == null) {
                    return unit;
                }
                // A prefetched catalog is reused only for the same room and user within 5 seconds.
                EntryPool cachedCatalog = (EntryPool) ((ObjectRef) this.captured).element;
                EntryPool reusableCatalog = null;
                if (cachedCatalog != null && Intrinsics.areEqual(cachedCatalog.roomId, str)) {
                    String cachedUserId = cachedCatalog.account;
                    UserSession userSession = ((VoiceApplication) this.extra).getAppContainer().sessionStore.currentSession();
                    // Example: a catalog checked 3000 ms ago for the same room and signed-in user
                    // is reused; one checked 6000 ms ago is not, and none is reused when no
                    // session exists.
                    if (cachedUserId.equals(userSession != null ? userSession.userId : null) && SystemClock.elapsedRealtime() - cachedCatalog.checkedAt < 5000) {
                        reusableCatalog = cachedCatalog;
                    }
                }
                LuckyWheelDialog wheelDialog = new LuckyWheelDialog(activity, str);
                LuckyWheelCatalogDto luckyWheelCatalogDto = reusableCatalog != null ? reusableCatalog.pool : null;
                RetryAction closeAction = new RetryAction(wheelDialog, 3);
                FrameLayout layout = wheelDialog.getUi().createOverlay(closeAction);
                LuckyWheelView wheelView = wheelDialog.wheelView;
                ViewGroupHelper.attachChild(layout, wheelView, -1);
                wheelView.setOnRetry(new RetryAction(wheelDialog, 1));
                // The draw callback is a reference to LuckyWheelDialog.draw taking an int and the
                // catalog.
                wheelView.setOnDraw(new FunctionReference2(2, wheelDialog, LuckyWheelDialog.class, "draw", "draw(ILcom/brinobex/voice/core/network/LuckyWheelCatalogDto;)V", 0, 4));
                wheelView.setOnRecharge(new RetryAction(wheelDialog, 2));
                wheelView.setOnRules(new LantaRenFunction(0, wheelDialog, LuckyWheelDialog.class, "rules", "rules()V", 0, 16));
                wheelView.setOnHistory(new LantaRenFunction(0, wheelDialog, LuckyWheelDialog.class, "history", "history()V", 0, 17));
                // After showDefault, a dialog that failed to attach is dismissed and never becomes
                // LuckyWheelDialog.current.
                BaseAuctionPresenter.showDefault(wheelDialog, layout, false, wheelDialog.wheelView, 6);
                if (!wheelDialog.isAttached()) {
                    wheelDialog.dismiss();
                    return unit;
                }
                // Set only once attached, so the popup check above sees this dialog on the next
                // request.
                LuckyWheelDialog.current = wheelDialog;
                LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
                Unit observed = null;
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.addObserver(wheelDialog.getLifecycleObserver());
                        observed = unit;
                    }
                }
                // Activities that are not LifecycleOwners fall back to watchActivity for teardown.
                if (observed == null) {
                    wheelDialog.watchActivity();
                }
                BuildersKt.launch(wheelDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LuckyWheelStartupJob(wheelDialog, null));
                // Without a reusable catalog the dialog checks for a pending result itself; with
                // one, the catalog is bound at once and a pending result shows a retry message on
                // the wheel.
                if (luckyWheelCatalogDto == null) {
                    wheelDialog.checkPendingResult();
                } else {
                    wheelDialog.wheelView.bindCatalog(luckyWheelCatalogDto);
                    if (wheelDialog.readPendingResult() != null) {
                        wheelDialog.wheelView.showError("上次抽奖待确认，点击取回结果");
                    }
                }
                return unit;
            case 12:
                // The IOException is only null-checked; this callback records the pending state
                // and does not rethrow.
                Intrinsics.checkNotNullParameter((IOException) obj, "it");
                Object diskCache = this.captured;
                EditSession cacheEditor = (EditSession) this.extra;
                // markPending runs while holding the cache monitor, so it is serialized with
                // other code that synchronizes on the same cache.
                synchronized (diskCache) {
                    cacheEditor.markPending();
                }
                return Unit.INSTANCE;
            case 13:
                RedPacketAmount choice = (RedPacketAmount) obj;
                Intrinsics.checkNotNullParameter(choice, "choice");
                RedPacketSendDialog redPacketPanel = (RedPacketSendDialog) this.captured;
                // The chosen amount is handed on with the captured red-packet configuration.
                redPacketPanel.onAmountPicked(choice, (RedPacketConfigDto) this.extra);
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter(obj, "it");
                Intrinsics.checkNotNullParameter(this.captured, "audienceView");
                Intrinsics.checkNotNullParameter((LiveInfo) this.extra, "liveInfo");
                return Unit.INSTANCE;
            case 15:
                UserInfoListener listener = (UserInfoListener) obj;
                Intrinsics.checkNotNullParameter(listener, "listener");
                LiveUserInfo liveUserInfo = (LiveUserInfo) this.extra;
                String userName = liveUserInfo.getUserName();
                String avatarURL = liveUserInfo.getAvatarURL();
                // captured is passed as the first argument, ahead of the user's name and avatar
                // URL read from extra.
                listener.onUserInfo((String) this.captured, userName, avatarURL);
                return Unit.INSTANCE;
            case 16:
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // The toast appears only on success, and its text depends on whether the
                    // captured password string is empty.
                    AppToast.INSTANCE.show(((String) this.captured).length() == 0 ? "房间密码已关闭" : "房间密码已更新");
                }
                ((Function1) this.extra).invoke(bool);
                return Unit.INSTANCE;
            case 17:
                // The list index picks an option whose code goes into a mute_chat role-change
                // action run through the sheet.
                String code = ((MuteOptionView) ((List) this.extra).get(((Number) obj).intValue())).getCode();
                RoomMemberActionSheet roomMemberActionSheet = (RoomMemberActionSheet) this.captured;
                roomMemberActionSheet.getClass();
                roomMemberActionSheet.runAction(new RoleChangeCoroutine("mute_chat", roomMemberActionSheet, code));
                return Unit.INSTANCE;
            default:
                String code2 = ((MuteOptionView) ((List) this.captured).get(((Number) obj).intValue())).getCode();
                final LantaRenUserCardActivity lantaRenUserCardActivity = (LantaRenUserCardActivity) this.extra;
                // Here the option list is in captured; the mute request runs in the activity's
                // lifecycle scope, so it stops when that lifecycle ends.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lantaRenUserCardActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MuteChatSuspendLambda(lantaRenUserCardActivity, code2, null));
                return Unit.INSTANCE;
        }
    }

    // Calls a public getter of a kotlin-reflect class that is not public itself.
    private static Object callGetter(Object target, String getter) {
        try {
            // getMethod finds only public methods, including inherited ones; a missing getter
            // raises NoSuchMethodException, wrapped below.
            java.lang.reflect.Method method = target.getClass().getMethod(getter);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown by the getter itself, surfaces
            // as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...), and the method never
        // returns.
        throw (T) thrown;
    }
}
