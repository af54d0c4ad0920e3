/*
 * Turns a red packet announcement JSON into a local tip on a live room's barrage list, unless the
 * room already shows a tip with the same packetId. parseAnnouncement validates the JSON through
 * readField and returns a PacketEvent or null. sendAnnouncement uses it both for the new message
 * and for each stored one.
 */
package app.lantaren.content;

import app.redpacket.StartSyncFunction;
import app.report.AppUtils2;
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;
import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

/**
 * 红包公告播报：
 *  - sendAnnouncement：把红包公告作为本地提示追加到直播间公屏（同一 packetId 只追加一次）
 *  - clickHandler：点击公告中的房间链接时回调
 */
public abstract class RedPacketAnnouncer {

    /**
     * Read by RoomLinkSpan at click time; while it is null, clicks on room links do nothing.
     */
    public static StartSyncFunction clickHandler;

    /** 同一 packetId 的公告在一个直播间只追加一次 */
    public static void sendAnnouncement(String liveId, String announcementJson) {
        Intrinsics.checkNotNullParameter(liveId, "liveId");
        PacketEvent packetEvent = parseAnnouncement(announcementJson);
        if (packetEvent == null) {
            return;
        }

        BarrageStore barrageStore = BarrageStore.Companion.create(liveId);
        Iterable iterable = (Iterable) barrageStore.getBarrageState().getMessageList().getValue();
        boolean z = true;
        // The scan is skipped for an empty collection, which leaves z true, so the first
        // announcement in a room is appended.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Barrage barrage = (Barrage) it.next();
                String str = (String) barrage.getExtensionInfo().get("yd.red_packet.announcement");
                if (str != null) {
                    PacketEvent packetEvent2 = parseAnnouncement(str);
                    // A stored value that no longer parses gives null here, which never equals the
                    // new non-blank packetId, so it does not block the append.
                    if (Intrinsics.areEqual(packetEvent2 != null ? packetEvent2.packetId : null, packetEvent.packetId)) {
                        z = false;
                        break;
                    }
                }
            }
        }

        if (z) {
            Barrage barrage2 = new Barrage(null, null, 0L, 0L, null, null, null, null, null, 511, null);
            barrage2.getSender().setUserID("");
            barrage2.getSender().setUserName("");
            barrage2.setTextContent("红包播报");
            // The tip stores the original JSON, not the parsed event, under the same key the scan
            // above reads, so later calls can re-parse it to detect duplicates.
            barrage2.setExtensionInfo(MapsKt.mapOf(new Pair[]{new Pair("yd.red_packet.announcement", announcementJson), new Pair("yd.local.tip", "true")}));
            AppUtils2.addTimestamp(barrage2);
            barrageStore.appendLocalTip(barrage2);
        }
    }

    /** 解析红包公告：biz 标记匹配且 packetId、roomId 非空，否则返回 null */
    public static PacketEvent parseAnnouncement(String announcementJson) {
        Object result;
        try {
            JSONObject jSONObject = new JSONObject(announcementJson);
            // The biz tag must match exactly after trimming; any other value, or a missing one
            // (which reads as empty), rejects the input.
            if (!Intrinsics.areEqual(readField("biz", jSONObject), "yd.red_packet.announcement.v1")) {
                return null;
            }
            if (StringsKt.isBlank(readField("packetId", jSONObject)) || StringsKt.isBlank(readField("roomId", jSONObject))) {
                return null;
            }
            String field = readField("packetId", jSONObject);
            String field2 = readField("roomId", jSONObject);
            String field3 = readField("roomName", jSONObject);
            // A blank room name or sender nickname falls back to a fixed placeholder text, so
            // these two fields are never empty.
            if (StringsKt.isBlank(field3)) {
                field3 = "直播间";
            }
            String field4 = readField("senderNickname", jSONObject);
            if (StringsKt.isBlank(field4)) {
                field4 = "有人";
            }
            result = new PacketEvent(field, field2, field3, field4);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            return null;
        }
        return (PacketEvent) result;
    }

    /**
     * optString yields an empty string for a missing key, and the literal "null" is also mapped to
     * empty. The result is trimmed, so "  Hall  " becomes "Hall".
     */
    public static String readField(String key, JSONObject jSONObject) {
        String strOptString = jSONObject.optString(key);
        if (Intrinsics.areEqual(strOptString, "null")) {
            strOptString = null;
        }
        return StringsKt.trim(strOptString != null ? strOptString : "").toString();
    }
}
