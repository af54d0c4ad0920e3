/*
 * Packs ten unrelated two-argument callbacks into one Function2. When invoke runs, kind picks the
 * handler, and the captured first and second values give that handler its state. The handlers
 * match a descriptor pair, apply a view size, clear and log a failed seat-mode repair, open a
 * moment or an image, update short-video play state, fill countdown views, settle the room-exit
 * deferred, send barrage text and dispatch an auction job. Kind 0 returns a Boolean; all other
 * kinds return Unit.
 */
package app.ui.action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import app.profile2.ProfileTabsView;
import app.live.CompletionHandlerAdapter;
import app.moment.MomentAdapter;
import app.render.ViewSizeHolder;
import app.room.LiveRoomException;
import app.text.StringFormatter;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils2;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import app.lantaren.pk.AuctionRequestJob;
import app.lantaren.pk.AuctionRoomManager;
import app.lantaren.video.ShortVideoController;
import app.lantaren.video.ShortVideoItem;

import android.view.View;
import android.widget.TextView;

import com.callanex.uikit.livekit.component.barrage.BarrageInputView;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;
import com.brinobex.voice.core.network.AuctionSnapshot;
import com.brinobex.voice.core.network.MomentDto;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.List;
import java.util.Map;

public final class CallbackAction extends Lambda implements Function2 {
    // selects which callback this instance runs
    public final int kind;
    /**
     * Captured values whose types depend on kind. For kind 1, for example, they are a
     * ViewSizeHolder and its expected key. Each handler casts them, so a mismatched type fails
     * with ClassCastException.
     */
    public final Object first;
    public final Object second;

    public CallbackAction(int kind, Object first, Object second) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 0 is true only when both descriptors equal the captured pair, compared with the
     * null-safe Intrinsics.areEqual.
     */
    private boolean matchesKeys(DeclarationDescriptor one, DeclarationDescriptor two) {
        return Intrinsics.areEqual(one, (DeclarationDescriptor) first)
                && Intrinsics.areEqual(two, (DeclarationDescriptor) second);
    }

    private Unit onSizeChanged(int width, int height) {
        ViewSizeHolder holder = (ViewSizeHolder) first;
        // The update is ignored unless the holder still carries the key captured here, so a size
        // reported for another key does not overwrite it. The invalidate call asks the view to
        // redraw with the new size.
        if (Intrinsics.areEqual(holder.key, (String) second)) {
            Integer boxedWidth = width;
            holder.size = new Pair(boxedWidth, height);
            holder.view.invalidate();
        }
        return Unit.INSTANCE;
    }

    private Unit onRepairSeatModeFailed(int code, String message) {
        Intrinsics.checkNotNull(message, "message");
        LantaRenRootView view = (LantaRenRootView) first;
        String pendingRoom = view.getSeatModeRequestLiveId();
        String roomId = (String) second;
        // Clears the pending request only if it targets this room, so a later request for a
        // different room survives this failure.
        if (Intrinsics.areEqual(pendingRoom, roomId)) {
            view.setSeatModeRequestLiveId(null);
        }
        LantaRenRootView.Companion.getLOGGER().error(StringFormatter.builderOf("repair seat mode failed room=", roomId, " code=", " message=",
                code).append(message).toString());
        return Unit.INSTANCE;
    }

    /**
     * For kind 3, cell is only null-checked and position is ignored; the captured moment is what
     * gets opened.
     */
    private Unit onMomentCellClick(View cell, int position) {
        Intrinsics.checkNotNull(cell, "cell");
        // The moment list's adapter opens the moment through its image callback.
        Function1 callback = (Function1) ((MomentAdapter) first).onImageClick;
        callback.invoke((MomentDto) second);
        return Unit.INSTANCE;
    }

    private Unit onPlayStateChanged(boolean playing, int position) {
        Object pager = ((ObjectRef) first).element;
        // The pager sits in an ObjectRef that may not be set yet. A null throws
        // UninitializedPropertyAccessException, so the following throw is never reached.
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pager");
            throw null;
        }
        ShortVideoController controller = (ShortVideoController) pager;
        ShortVideoItem item = (ShortVideoItem) second;
        Intrinsics.checkNotNull(item, "item");
        controller.adapter.updatePlayState(position, item.videoId, playing);
        return Unit.INSTANCE;
    }

    private Unit onCountdown(int seconds, boolean show) {
        // Nothing changes while show is false, and each TextView may be null and is skipped on its
        // own.
        if (show) {
            TextView currentView = (TextView) first;
            if (currentView != null) {
                androidx.security.crypto.a_2.p(seconds, "\u2033", currentView);
            }
            TextView endView = (TextView) second;
            if (endView != null) {
                endView.setText("结束");
            }
        }
        return Unit.INSTANCE;
    }

    private Unit onImageClick(View image, int index) {
        Intrinsics.checkNotNull(image, "image");
        // getOrNull yields null for an index outside the key list, so with three keys, index 3
        // gives null and the click does nothing.
        String key = (String) CollectionsKt.getOrNull(((MomentDto) first).getImageKeys(), index);
        if (key != null) {
            ((ProfileTabsView) second).onImage.invoke(key, image);
        }
        return Unit.INSTANCE;
    }

    private Unit onExitRoomResult(int code, String message) {
        Intrinsics.checkNotNull(message, "<anonymous parameter 1>");
        Deferred deferred = (Deferred) second;
        // Only code 100005, code 100004, or code -2101 while the current live ID is blank
        // completes the deferred normally. Any other code, including -2101 while a live ID is
        // still set, completes it with a LiveRoomException that carries the code.
        if (code != 100005
                && code != 100004
                && (code != -2101
                || !StringUtils2.isBlank(((LiveInfo) StringFormatter.currentLive((LiveListStore) first)).getLiveID()))) {
            LiveRoomException error = new LiveRoomException(StringFormatter.wrap(code,
                    "退出原房间失败，请重试（", "）"));
            ((CompletableDeferred) deferred).completeExceptionally(error);
        } else {
            ((CompletableDeferred) deferred).complete(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    private Unit sendBarrage(String text, CompletionHandler completion) {
        Intrinsics.checkNotNull(text, "text");
        Intrinsics.checkNotNull(completion, "completion");
        // Each barrage carries its send time in milliseconds under ydBarrageTimeMs, and the
        // adapter wraps the caller's completion together with the input view.
        Map map = StringFormatter.mapOf("ydBarrageTimeMs", String.valueOf(System.currentTimeMillis()));
        CompletionHandlerAdapter callback = new CompletionHandlerAdapter(7, (BarrageInputView) second, completion);
        ((BarrageStore) first).sendTextMessage(text, map, callback);
        return Unit.INSTANCE;
    }

    private Unit startAuction(List gifts, String prize) {
        Intrinsics.checkNotNull(gifts, "gifts");
        Intrinsics.checkNotNull(prize, "prize");
        AuctionRoomManager manager = AuctionRoomManager.INSTANCE;
        AuctionRequestJob job = new AuctionRequestJob(gifts,
                prize,
                (AuctionSnapshot) first,
                (String) second, null);

        AuctionRoomManager.dispatchAction(job, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Arguments are unboxed through Number, so any numeric type is accepted, but a null Number
        // or Boolean throws NullPointerException. Every kind not listed, not just 9, runs
        // startAuction.
        switch (kind) {
            case 0:
                return matchesKeys((DeclarationDescriptor) o1, (DeclarationDescriptor) o2);
            case 1:
                return onSizeChanged(((Number) o1).intValue(), ((Number) o2).intValue());
            case 2:
                return onRepairSeatModeFailed(((Number) o1).intValue(), (String) o2);
            case 3:
                return onMomentCellClick((View) o1, ((Number) o2).intValue());
            case 4:
                return onPlayStateChanged((Boolean) o1, ((Number) o2).intValue());
            case 5:
                return onCountdown(((Number) o1).intValue(), (Boolean) o2);
            case 6:
                return onImageClick((View) o1, ((Number) o2).intValue());
            case 7:
                return onExitRoomResult(((Number) o1).intValue(), (String) o2);
            case 8:
                return sendBarrage((String) o1, (CompletionHandler) o2);
            default:
                return startAuction((List) o1, (String) o2);
        }
    }

}
