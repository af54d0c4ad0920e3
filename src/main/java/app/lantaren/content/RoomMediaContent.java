/*
 * Immutable description of a media item in a room (id, room, kind, URL, duration and size) that
 * serialises to a JSON object tagged with version 1. The eight-argument constructor takes a bit
 * mask that zeroes selected numbers, then delegates to the main constructor, which rejects null
 * strings. equals, hashCode and toString use all seven fields.
 */
package app.lantaren.content;

import app.format.StringFormatter;
import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/** 直播间媒体内容，可序列化为 JSON */
public final class RoomMediaContent {

    public final String id;
    public final String roomId;
    public final String kind;
    public final String url;
    public final int durationSec;
    public final int width;
    public final int height;

    /**
     * The argument order mixes ints and strings (duration, width, id, height, roomId, kind, url),
     * so positional calls must follow it exactly.
     */
    public RoomMediaContent(int durationSec, int width, String id, int height, String roomId, String kind, String url) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.roomId = roomId;
        this.kind = kind;
        this.url = url;
        this.durationSec = durationSec;
        this.width = width;
        this.height = height;
    }

    public String toJson() {
        try {
            // Each put returns the same JSONObject, so the chain builds one object with keys in
            // fixed order, e.g.
            // {"v":1,"id":"a","roomId":"r","kind":"k","url":"u","durationSec":12,"width":640,"height":360}.
            JSONObject put = new JSONObject().put("v", 1).put("id", this.id).put("roomId", this.roomId).put("kind", this.kind).put("url", this.url).put("durationSec", this.durationSec).put("width", this.width).put("height", this.height);
            String jSONObject = put.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
            return jSONObject;
        } catch (Throwable th) {
            // A checked JSONException from put is rethrown unchanged through sneakyThrow, so
            // toJson needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomMediaContent)) {
            return false;
        }
        RoomMediaContent roomMediaContent = (RoomMediaContent) other;
        if (!Intrinsics.areEqual(this.id, roomMediaContent.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomId, roomMediaContent.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, roomMediaContent.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, roomMediaContent.url)) {
            return false;
        }
        if (this.durationSec != roomMediaContent.durationSec) {
            return false;
        }
        if (this.width != roomMediaContent.width) {
            return false;
        }
        return this.height == roomMediaContent.height;
    }

    public int hashCode() {
        // Chains the four strings through SharedSteps.combineString, starting from id's hash times
        // 31. It then mixes in durationSec and width with CommonUtils.hashCombine and adds
        // height's hash.
        return Integer.hashCode(this.height) + CommonUtils.hashCombine(this.width, CommonUtils.hashCombine(this.durationSec, com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.id.hashCode() * 31, 31, this.roomId), 31, this.kind), 31, this.url), 31), 31);
    }

    public String toString() {
        StringBuilder sbP = new StringBuilder("RoomMediaContent(id=").append(this.id).append(", roomId=").append(this.roomId).append(", kind=");
        sbP.append(this.kind).append(", url=").append(this.url).append(", durationSec=");
        sbP.append(this.durationSec);
        sbP.append(", width=");
        sbP.append(this.width);
        sbP.append(", height=");
        return StringFormatter.format(sbP, this.height, ")");
    }

    // 掩码中对应位被置上时，时长与宽高取 0
    public RoomMediaContent(String id, String roomId, String kind, String url, int durationSec, int width, int height, int defaultsMask) {
        // For example, mask 48 (bits 16 and 32) builds the item with durationSec and width set to
        // 0 but keeps the given height. No bit affects the four strings.
        this((defaultsMask & 16) != 0 ? 0 : durationSec, (defaultsMask & 32) != 0 ? 0 : width, id, (defaultsMask & 64) != 0 ? 0 : height, roomId, kind, url);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
