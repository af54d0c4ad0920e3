/*
 * Filters incoming IM messages for one of five room components, chosen by kind. Each branch first
 * checks that the message belongs to its component's room or conversation, and most require a
 * custom element, elem type 2. The branches then parse the payload and either refresh the game
 * lifecycle or post work to a main-thread handler. Messages that fail any check are ignored
 * without an error.
 */
package app.game.room;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.RunnableTask;
import sysbarrage.SystemBarrageListener;
import app.inbox.ChatMessageRenderer;
import app.inbox.SysBarrageTask;
import app.moment.ActionRunnable;
import app.ranges.VoiceUtils;
import app.voice.util.AppUtils;
import app.lantaren.ui.FlyPayload;
import app.lantaren.ui.HeadlineBanner;
import app.lantaren.ui.LantaRenGiftIm;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Receives IM messages on behalf of one of several room components; {@code kind} selects which one.
 */
public final class RoomMessageListener extends V2TIMAdvancedMsgListener {

    public final int kind;
    public final Object target;

    public RoomMessageListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
        byte[] data;
        switch (kind) {
            case 0: {
                String groupID = v2TIMMessage != null ? v2TIMMessage.getGroupID() : null;
                RoomGameLifecycle roomGameLifecycle = (RoomGameLifecycle) this.target;
                // A message with another group id, or one that is not a custom element, is dropped
                // before any parsing.
                if (!Intrinsics.areEqual(groupID, roomGameLifecycle.roomId) || v2TIMMessage.getElemType() != 2) {
                    return;
                }
                V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                if (customElem == null || (data = customElem.getData()) == null) {
                    return;
                }
                JSONObject payload;
                // Any failure to decode or parse leaves payload null, and the message is then
                // ignored.
                try {
                    payload = new JSONObject(new String(data, StandardCharsets.UTF_8));
                } catch (Throwable e) {
                    payload = null;
                }
                // Only a room game payload that names this same room triggers requestRefresh;
                // every other payload is ignored.
                if (payload != null && Intrinsics.areEqual(payload.optString("biz"), "yd.room_game.v1") && Intrinsics.areEqual(payload.optString("lantaRenId"), roomGameLifecycle.roomId)) {
                    roomGameLifecycle.requestRefresh();
                    return;
                }
                return;
            }
            case 1:
                if (v2TIMMessage != null) {
                    ChatMessageRenderer chatMessageRenderer = (ChatMessageRenderer) this.target;
                    // For a message sent by this user the peer's user id is used, otherwise the
                    // sender's id, so both directions map to one conversation.
                    String userID = v2TIMMessage.isSelf() ? v2TIMMessage.getUserID() : v2TIMMessage.getSender();
                    // The id is normalised by removing hyphens and lowercasing with Locale.ROOT,
                    // for example "Ab-12" becomes "ab12", before it is compared with
                    // conversationId. A null id becomes "" and never matches a real conversation.
                    String lowerCase = StringsKt.replace(userID == null ? "" : userID, "-", "", false).toLowerCase(Locale.ROOT);
                    if (lowerCase.equals(chatMessageRenderer.conversationId)) {
                        // Rendering is posted to the renderer's main handler rather than done on
                        // the listener's thread.
                        chatMessageRenderer.mainHandler.post(new RunnableTask(29, chatMessageRenderer, v2TIMMessage));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (v2TIMMessage != null) {
                    SystemBarrageListener identityStore = (SystemBarrageListener) this.target;
                    String groupID2 = v2TIMMessage.getGroupID();
                    if (Intrinsics.areEqual(groupID2, identityStore.getRoomId())) {
                        if (v2TIMMessage.getElemType() != 2) {
                            return;
                        }
                        V2TIMCustomElem customElem2 = v2TIMMessage.getCustomElem();
                        byte[] data2 = customElem2 != null ? customElem2.getData() : null;
                        JSONObject jSONObject = null;
                        // Missing or empty data skips parsing; parse errors are swallowed and
                        // leave jSONObject null.
                        if (data2 != null && data2.length != 0) {
                            try {
                                jSONObject = new JSONObject(new String(data2, StandardCharsets.UTF_8));
                            } catch (Exception ignored) {
                            }
                        }
                        if (jSONObject != null) {
                            String biz = jSONObject.optString("biz");
                            // A new Handler on the main looper is created for every parsed
                            // message, so every branch below posts to the UI thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            if (Intrinsics.areEqual(biz, "yd.sys_barrage.v1")) {
                                String barrageKind = jSONObject.optString("kind");
                                // Every barrage kind is checked against the sender
                                // "administrator"; arrival barrages are posted whole and every
                                // other barrage kind is shown as text.
                                if (Intrinsics.areEqual(barrageKind, "arrival")) {
                                    if (StringsKt.equals(v2TIMMessage.getSender(), "administrator", false)) {
                                        handler.post(new SysBarrageTask(26, identityStore, jSONObject));
                                        return;
                                    }
                                    return;
                                }
                                if (!StringsKt.equals(v2TIMMessage.getSender(), "administrator", false)) {
                                    return;
                                }
                                String rawText = jSONObject.optString("text");
                                // The text is trimmed, so whitespace-only barrages are dropped.
                                String text = StringsKt.trim(rawText).toString();
                                if (text.length() > 0) {
                                    handler.post(new SysBarrageTask(27, identityStore, text));
                                    return;
                                }
                                return;
                            }
                            if (Intrinsics.areEqual(biz, "yd.gift.v1")) {
                                LantaRenGiftIm gift = VoiceUtils.parseGiftMessage(jSONObject);
                                // A gift needs a non-blank eventId and a roomId that matches this
                                // room; a gift addressed to another room is dropped even though
                                // the group matched.
                                if (!StringsKt.isBlank(gift.eventId) && Intrinsics.areEqual(gift.roomId, identityStore.getRoomId())) {
                                    handler.post(new SysBarrageTask(28, identityStore, gift));
                                    return;
                                }
                                return;
                            }
                            // Any other biz value in this group is ignored.
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (v2TIMMessage != null && v2TIMMessage.getElemType() == 2) {
                    HeadlineBanner headlineBanner = (HeadlineBanner) this.target;
                    // A blank current live id disables the banner branch entirely, so messages are
                    // not matched against an empty group id.
                    if (!StringsKt.isBlank(headlineBanner.getCurrentLiveId()) && Intrinsics.areEqual(v2TIMMessage.getGroupID(), headlineBanner.getCurrentLiveId())) {
                        V2TIMCustomElem customElem3 = v2TIMMessage.getCustomElem();
                        byte[] data3 = customElem3 != null ? customElem3.getData() : null;
                        FlyPayload flyPayload = AppUtils.parseFlyMessage(data3);
                        if (flyPayload != null) {
                            String liveId = headlineBanner.getCurrentLiveId();
                            // The live id read at receipt is passed along with the payload, so the
                            // posted job can tell whether the banner has since moved to another
                            // room.
                            headlineBanner.getHandler().post(new com.tencent.cloud.tuikit.engine.extension.internal.SmallJobRunnable(liveId, headlineBanner, flyPayload, 20));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (v2TIMMessage != null && v2TIMMessage.getElemType() == 2) {
                    String groupID3 = v2TIMMessage.getGroupID();
                    int zeroValue = LantaRenFlyActivity.zeroValue;
                    LantaRenFlyActivity lantaRenFlyActivity = (LantaRenFlyActivity) this.target;
                    if (Intrinsics.areEqual(groupID3, lantaRenFlyActivity.getRoomId())) {
                        V2TIMCustomElem customElem4 = v2TIMMessage.getCustomElem();
                        byte[] data4 = customElem4 != null ? customElem4.getData() : null;
                        // A null result from parsing means the data was missing or not a fly
                        // message, and nothing is posted.
                        FlyPayload flyPayload2 = AppUtils.parseFlyMessage(data4);
                        if (flyPayload2 != null) {
                            // The fly payload is handed to the activity's main handler for
                            // display.
                            lantaRenFlyActivity.mainHandler.post(new ActionRunnable(14, lantaRenFlyActivity, flyPayload2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
