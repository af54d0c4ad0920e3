/*
 * Process-wide static state for the room the user is in, plus the checks made before recording or
 * sending media there. isCurrentRoom compares a captured room number and id with this state and
 * with RoomManager, and requires the stored user id to match the signed-in session. sendMedia and
 * handleCustomMessage act only when that check passes. checkImageAllowed decides whether a send is
 * blocked and shows the reason as a toast.
 */
package app.voice.send;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import app.tornerix.ImageMessagePolicy;
import app.tornerix.State;
import app.tornerix.RoomStateStore;
import app.ranges.AppUtils;
import app.room.RoomManager;
import app.lantaren.content.RoomMediaContent;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;

import dialog.DeviceIdHolder;

import im.session.UserSession;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.text.StringsKt;

public final class RoomSession {
    public static VoiceSheet activeSheet;
    public static long currentRoomNum;
    public static String currentRoomId;
    public static String currentUserId;
    public static CoroutineScope roomManager;
    public static DeviceIdHolder messageListener;

    /**
     * A non-null policy message takes precedence over the room state even when it is blank, and a
     * blank message means allowed. Without one, only image sends are checked: images or chat
     * disabled blocks users who are not staff, while staff and a missing room state pass.
     */
    public static boolean checkImageAllowed(boolean isImage) {
        kotlin.jvm.functions.Function0 messageProvider = ImageMessagePolicy.disabledMessage;
        String message;
        if (messageProvider == null || (message = (String) messageProvider.invoke()) == null) {
            if (isImage) {
                State state = RoomStateStore.currentState;
                if (state != null && (state.chatImagesDisabled || state.chatDisabled) && !state.staff) {
                    message = "本房间已禁用公屏图片";
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
        }
        if (message != null && !StringsKt.isBlank(message)) {
            AppToast.INSTANCE.show(message);
            return false;
        }
        return true;
    }

    public static final boolean isCurrentRoom(VoiceApplication voiceApplication, String roomId, long roomNum) {
        // All four must hold: the same room number, the same room id in both stores, and a
        // non-null stored user equal to the session's user; a null session fails.
        if (currentRoomNum == roomNum && Intrinsics.areEqual(currentRoomId, roomId) && Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
            String userId = currentUserId;
            if (userId != null) {
                UserSession session = voiceApplication.getContainer().sessionStore.getSession();
                if (userId.equals(session != null ? session.userId : null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands a received custom barrage to the room's message callback, only while the room and user
     * the collector captured are still current (CustomMessageSender's collect).
     */
    public static void handleCustomMessage(Barrage message, VoiceApplication voiceApplication, String roomId, long roomNum, DeviceIdHolder messageCallback) {
        if (isCurrentRoom(voiceApplication, roomId, roomNum)) {
            messageCallback.accept(message);
        }
    }

    /**
     * Throws IllegalStateException with a user-facing message when the room is no longer current,
     * when the policy blocks the send (treated as an image only when kind is image), or when the
     * rebound payload does not parse for roomId. Otherwise it suspends until the send callback
     * resumes it.
     */
    public static final Object sendMedia(VoiceApplication voiceApplication, String roomId, long roomNum, RoomMediaContent roomMediaContent, Continuation<? super Unit> continuation) {
        if (!isCurrentRoom(voiceApplication, roomId, roomNum)) {
            throw new IllegalStateException("已离开当前房间，请返回后重试");
        }
        if (!checkImageAllowed(Intrinsics.areEqual(roomMediaContent.kind, "image"))) {
            throw new IllegalStateException("当前房间不允许发送此消息");
        }
        // Same media, bound to the target room
        RoomMediaContent roomMediaContent2 = new RoomMediaContent(roomMediaContent.durationSec, roomMediaContent.width, roomMediaContent.id, roomMediaContent.height, roomId, roomMediaContent.kind, roomMediaContent.url);
        // The JSON is parsed back against roomId as a validity check before anything is sent.
        if (AppUtils.parseMediaPayload(roomMediaContent2.toJson(), roomId) == null) {
            throw new IllegalStateException("媒体内容无效，请重新选择");
        }
        // initCancellability links the continuation to the caller's Job so that cancellation
        // reaches it; SendImageCallback receives it, and the coroutine stays suspended until it is
        // resumed.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        BarrageStore.Companion.create(roomId).sendCustomMessage("yd.room_media.v1", roomMediaContent2.toJson(), new SendImageCallback(voiceApplication, roomId, roomNum, cancellable, roomMediaContent2));
        // getResult returns COROUTINE_SUSPENDED if the continuation has not been resumed yet; if
        // it was already resumed with an error, getResult throws that error.
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Walks base contexts until an FragmentActivity is found; returns null when the chain ends without one.
     */
    public static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            // A wrapper whose base context is null makes this throw rather than return null.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
            context = baseContext;
        }
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        }
        return null;
    }
}
