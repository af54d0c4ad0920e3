/*
 * Packs fifteen unrelated one-argument callbacks, numbered 0 to 14, plus a default body into one
 * Function1 class. The constructor stores a branch number and up to three captured objects. invoke
 * casts both its argument and the captured objects to the types that branch expects, then runs
 * only that body. The bodies cover a repeating foreground check, reference-counted release of
 * cached gift files, an animation step, frame and card binding, removal of listeners and observers
 * on cancellation, a friend remark update, a talent switch save, skill selection, the end of a
 * live room and an edit dialog result. The captured objects must match the branch chosen at
 * construction, or invoke throws a ClassCastException.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.callbacks2.AvatarFrames;
import app.callbacks2.InnerGeometry;

import app.dispatch5.CallbackAdapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.core.network.SkillMeta;
import com.brinobex.voice.im.custom.RelationInviteCard;

import app.task.CommonUtils;

import controller.ControllerTask;

import ui.home.DesignPageFragment;

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.EmptyCoroutineContext;


import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.SwitchLambda;


import org.json.JSONObject;

import app.media.OssUrlUtils;

import gift.playback.RankStatusController;
import gift.playback.GiftAssetCache;

import app.face.state.RelationState;

import app.lantaren.end.LiveOwnerEndedView;

import app.gift2.ShopPageKt;

import svga.player.SvgaMovie;

import app.ui.dispatch.AppUtils;

import app.talent.AcceptingOrdersSaver;
import app.talent.TalentCenterView;

import app.roomstate.UiStateHolder;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.Regex;

public final class BoolCallback extends Lambda implements Function1 {
    /**
     * Chooses the body that invoke runs; any value outside 0 to 14 falls through to the dialog
     * branch.
     */
    public final int branch;
    /**
     * These three slots change meaning with each branch: in branch 0 this one is the predicate
     * that decides on a re-check, and in branch 1 it is the cache key.
     */
    public final Object capturedArg;
    public final Object capturedExtra;
    public final Object capturedHost;

    public BoolCallback(Object capturedHost, Object capturedArg, Object capturedExtra, int branch) {
        // Arity 1 tells Lambda that invoke takes exactly one argument.
        super(1);
        this.branch = branch;
        this.capturedHost = capturedHost;
        this.capturedArg = capturedArg;
        this.capturedExtra = capturedExtra;
    }

    // Runs the lambda body selected by branch.
    @Override
    public final Object invoke(Object value) {
        switch (this.branch) {
            case 0:
                // The check result goes to the captured predicate, which decides whether to poll
                // again or finish.
                FailureInfo result = (FailureInfo) value;
                Intrinsics.checkParameterIsNotNull(result, "result");
                OrderActionHandler shouldDelay = (OrderActionHandler) this.capturedArg;
                boolean delay = ((Boolean) shouldDelay.invoke(result)).booleanValue();
                SwitchLambda onDone = (SwitchLambda) this.capturedExtra;
                DeserializationContext host = (DeserializationContext) this.capturedHost;
                // On a delay, one more single-attempt check is scheduled 200 ms later with a fresh
                // callback that carries the same predicate and completion action, so the loop
                // repeats until the predicate returns false. The returned watcher is kept in
                // typeTable so cancelPending can stop it.
                if (delay) {
                    host.typeTable = host.startDelayedCheck(1, 200L, new BoolCallback(host, shouldDelay, onDone, 0));
                } else {
                    // typeTable is cleared before onDone runs, so a later cancelPending finds no
                    // watcher left to stop.
                    host.typeTable = null;
                    onDone.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // Releases one reference to a cached file; true marks the key for deletion once
                // its count reaches zero.
                boolean active = ((Boolean) value).booleanValue();
                GiftAssetCache ref = (GiftAssetCache) this.capturedHost;
                // Every read and write of pendingKeys and refCounts happens under the cache lock,
                // so concurrent releases see a consistent count.
                synchronized (ref.lock) {
                    if (active) {
                        ref.pendingKeys.add((String) this.capturedArg);
                    }
                    Integer num = (Integer) ref.refCounts.get((String) this.capturedArg);
                    // A key missing from refCounts counts as 1, so this release takes it to zero.
                    // Example: a count of 3 becomes 2 and is stored back, while a count of 1
                    // becomes 0 and the entry is removed.
                    int count = (num != null) ? num.intValue() : 1;
                    int i = count - 1;
                    if (i <= 0) {
                        ref.refCounts.remove((String) this.capturedArg);
                        // The file is deleted only when the key was marked pending, either by this
                        // release or by an earlier one.
                        if (ref.pendingKeys.remove((String) this.capturedArg)) {
                            ((File) this.capturedExtra).delete();
                        }
                    } else {
                        ref.refCounts.put((String) this.capturedArg, Integer.valueOf(i));
                    }
                    // A trim with a zero argument runs after every release, whether or not a file
                    // was deleted.
                    ref.trimCache(0L);
                }
                return Unit.INSTANCE;
            case 2:
                // value is the progress fraction. If no start rectangle was captured, the end
                // rectangle is used as the start.
                float fraction = ((Number) value).floatValue();
                RectF rectF = (RectF) this.capturedHost;
                if (rectF == null) {
                    rectF = (RectF) this.capturedArg;
                }
                float f = rectF.centerX();
                float f2 = ((RectF) this.capturedArg).centerX();
                RankStatusController rankStatusController = (RankStatusController) this.capturedExtra;
                // Left and right both take the interpolated center x, and top and bottom both take
                // the interpolated center y.
                float lerp = RankStatusController.interpolate(rankStatusController, f, f2, fraction);
                float lerp2 = RankStatusController.interpolate(rankStatusController, rectF.centerY(), ((RectF) this.capturedArg).centerY(), fraction);
                float lerp3 = RankStatusController.interpolate(rankStatusController, rectF.centerX(), ((RectF) this.capturedArg).centerX(), fraction);
                float lerp4 = RankStatusController.interpolate(rankStatusController, rectF.centerY(), ((RectF) this.capturedArg).centerY(), fraction);
                // The scale argument is interpolated between 1.0 and 2.7 using the same fraction.
                rankStatusController.positionImage(new RectF(lerp, lerp2, lerp3, lerp4), RankStatusController.interpolate(rankStatusController, 1.0f, 2.7f, fraction));
                return Unit.INSTANCE;
            case 3:
                SvgaMovie item2 = (SvgaMovie) value;
                Intrinsics.checkNotNullParameter(item2, "item");
                // The frame geometry parsed from the loaded movie is published through the shared
                // ObjectRef, so the enclosing code can read it after the callback has run.
                InnerGeometry frameInfo = AppUtils.parseSvgaFrameInfo(item2);
                ((ObjectRef) this.capturedHost).element = frameInfo;
                SVGAImageView sVGAImageView = (SVGAImageView) this.capturedArg;
                // When there is no target view this branch returns null rather than Unit.
                if (sVGAImageView != null) {
                    Lazy lazyValue = AvatarFrames.transparentBitmap;
                    Regex pattern = OssUrlUtils.HTTP_PATTERN;
                    // The image URL is normalized before the frame is applied, and the result of
                    // applyFrame becomes this callback's return value.
                    return AvatarFrames.applyFrame(sVGAImageView, item2, OssUrlUtils.normalizeUrl((String) this.capturedExtra));
                }
                return null;
            case 4:
                // The chosen gift item is passed, together with both text views and the fragment,
                // to the shop helper.
                ShopPageKt.bindObtainedActions((TextView) this.capturedHost, (TextView) this.capturedArg, (DesignPageFragment) this.capturedExtra, (GiftItem) value);
                return Unit.INSTANCE;
            case 5:
                GiftItem item3 = (GiftItem) value;
                // If the host view has been detached from the window, a late result is dropped
                // without binding.
                if (((View) this.capturedHost).isAttachedToWindow()) {
                    ShopPageKt.bindGiftPreview((ImageView) this.capturedArg, (SVGAImageView) this.capturedExtra, item3);
                }
                return Unit.INSTANCE;
            case 6:
                View view = (View) value;
                Intrinsics.checkNotNullParameter(view, "card");
                // The view handed in is cast to a relation invite card, so whatever creates it
                // must produce that type.
                RelationInviteCard card = (RelationInviteCard) view;
                String key = ((RelationState) this.capturedHost).key;
                // The relation state's key picks a field from the JSON payload. optString returns
                // an empty string for a missing key, and that empty string is then passed to bind.
                String optString = ((JSONObject) this.capturedArg).optString(key);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                card.bind((RelationState) this.capturedHost, optString, (V2TIMMessage) this.capturedExtra);
                return Unit.INSTANCE;
            case 7:
                // The throwable is ignored; the only job here is to remove the pre-draw listener.
                Throwable th2 = (Throwable) value;
                ViewTreeObserver.OnPreDrawListener listener = (ViewTreeObserver.OnPreDrawListener) this.capturedExtra;
                ViewTreeObserver observer = (ViewTreeObserver) this.capturedArg;
                coil.size.ViewSizeResolver preDrawHolder = (coil.size.ViewSizeResolver) this.capturedHost;
                preDrawHolder.getClass();
                // An observer that is no longer alive cannot be changed, so the listener is
                // removed from the view's current observer instead.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(listener);
                } else {
                    preDrawHolder.getView().getViewTreeObserver().removeOnPreDrawListener(listener);
                }
                return Unit.INSTANCE;
            case 8:
                Throwable th3 = (Throwable) value;
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.capturedHost;
                // When the dispatcher reports that dispatch is needed, the removal is posted
                // through it; otherwise the observer is removed at once on the current thread.
                boolean dispatchNeeded = dispatcher.isDispatchNeeded(emptyContext);
                LifecycleObserver lifecycleObserver = (LifecycleObserver) this.capturedExtra;
                androidx.lifecycle.Lifecycle lifecycle = (androidx.lifecycle.Lifecycle) this.capturedArg;
                if (dispatchNeeded) {
                    dispatcher.dispatch(emptyContext, () -> lifecycle.removeObserver(lifecycleObserver));
                } else {
                    lifecycle.removeObserver(lifecycleObserver);
                }
                return Unit.INSTANCE;
            case 9:
                String remark = (String) value;
                Intrinsics.checkNotNullParameter(remark, "remark");
                // Only the user ID and the new remark are set on the info sent to the friendship
                // manager. ControllerTask receives the text view, the remark and the fragment for
                // handling the result.
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setUserID((String) this.capturedHost);
                info.setFriendRemark(remark);
                V2TIMManager.getFriendshipManager().setFriendInfo(info, new ControllerTask((TextView) this.capturedArg, remark, (DesignPageFragment) this.capturedExtra));
                return Unit.INSTANCE;
            case 10:
                String it = (String) value;
                Intrinsics.checkNotNullParameter(it, "it");
                ((ObjectRef) this.capturedHost).element = it;
                com.ss.android.melrevan.miniapplog.a_2.r((ObjectRef) this.capturedHost, (TextView) this.capturedArg, (View) this.capturedExtra);
                return Unit.INSTANCE;
            case 11:
                boolean enabled = ((Boolean) value).booleanValue();
                TalentCenterView talentCenterView = (TalentCenterView) this.capturedHost;
                // While the switching flag is set, further toggles are ignored. The view is
                // rebuilt after the flag is raised, and then the save is launched in the lifecycle
                // scope taken from the fragment.
                if (!talentCenterView.getSwitching()) {
                    talentCenterView.setSwitching(true);
                    talentCenterView.rebuild();
                    LifecycleCoroutineScope lifecycleScope = CommonUtils.requireViewLifecycle((DesignPageFragment) this.capturedArg, "getViewLifecycleOwner(...)");
                    VoiceApplication app = (VoiceApplication) this.capturedExtra;
                    BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AcceptingOrdersSaver(app, enabled, talentCenterView));
                }
                return Unit.INSTANCE;
            case 12:
                Throwable th4 = (Throwable) value;
                // The captured handler is called with the captured element. Any exception it
                // throws comes back as the returned failure and is reported to the context's
                // exception handler instead of propagating.
                kotlinx.coroutines.internal.UndeliveredElementException failure = kotlinx.coroutines.internal.OnUndeliveredElementKt.callUndeliveredElementCatchingException((Function1) this.capturedHost, this.capturedArg, null);
                if (failure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) this.capturedExtra, failure);
                }
                return Unit.INSTANCE;
            case 13:
                // value is an index into the captured skill list, and an index out of range
                // throws. If the newly chosen skill's ID differs from the previous one, or nothing
                // was chosen before, the dependent value is reset to the fixed default label.
                // Choosing the same skill again leaves it unchanged.
                int intValue = ((Number) value).intValue();
                SkillMeta skillMeta = (SkillMeta) ((ObjectRef) this.capturedHost).element;
                Object skillId = skillMeta != null ? skillMeta.getSkillId() : null;
                if (!Intrinsics.areEqual(skillId, ((SkillMeta) ((ArrayList) this.capturedArg).get(intValue)).getSkillId())) {
                    ((ObjectRef) this.capturedExtra).element = "不限";
                }
                ((ObjectRef) this.capturedHost).element = ((ArrayList) this.capturedArg).get(intValue);
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter(value, "it");
                VideoLiveAudienceActivity videoLiveAudienceActivity = (VideoLiveAudienceActivity) value;
                String roomId = (String) this.capturedHost;
                Intrinsics.checkNotNullParameter(roomId, "roomId");
                String ownerName = (String) this.capturedArg;
                Intrinsics.checkNotNullParameter(ownerName, "ownerName");
                String ownerAvatarUrl = (String) this.capturedExtra;
                Intrinsics.checkNotNullParameter(ownerAvatarUrl, "ownerAvatarUrl");
                // If the shared UI state already marks the session as ended, the activity just
                // finishes. Otherwise all popovers are dismissed and an owner-ended view replaces
                // the contents of the container.
                if (UiStateHolder.sharedFactory.getInstance().state.ended) {
                    videoLiveAudienceActivity.finish();
                } else {
                    AtomicPopover.Companion.dismissAll();
                    LiveOwnerEndedView roomPopover = new LiveOwnerEndedView(videoLiveAudienceActivity);
                    roomPopover.bind(roomId, ownerName, ownerAvatarUrl);
                    // The listener captures the activity, so the ended view's actions can reach
                    // it.
                    roomPopover.setListener(new CallbackAdapter(14, videoLiveAudienceActivity));
                    videoLiveAudienceActivity.c = roomPopover;
                    ViewGroup viewGroup = videoLiveAudienceActivity.a;
                    // layoutContainer is set after construction; reading it before that throws an
                    // uninitialized-property error.
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutContainer");
                        throw null;
                    }
                    // The container is cleared first, so the ended view becomes its only child.
                    viewGroup.removeAllViews();
                    ViewGroup viewGroup2 = videoLiveAudienceActivity.a;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutContainer");
                        throw null;
                    }
                    viewGroup2.addView(videoLiveAudienceActivity.c);
                }
                return Unit.INSTANCE;
            default:
                // Acts only while the dialog is still showing. True dismisses the dialog. False
                // calls the helper with the flag ref, the edit text, the dialog and false.
                boolean dismiss = ((Boolean) value).booleanValue();
                AlertDialog dialog = (AlertDialog) this.capturedHost;
                if (dialog.isShowing()) {
                    if (dismiss) {
                        dialog.dismiss();
                    } else {
                        EditText editText = (EditText) this.capturedExtra;
                        app.voice.util.AppUtils.Companion.setEditingEnabled((BooleanRef) this.capturedArg, editText, dialog, false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
