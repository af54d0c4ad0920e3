/*
 * Value type for a red packet announcement, built by RedPacketAnnouncer.parseAnnouncement and
 * carried by RoomLinkSpan to the click handler. Only packetId and roomId are null-checked;
 * roomName and senderNickname are accepted as given.
 */
package app.lantaren.content;

import kotlin.jvm.internal.Intrinsics;

/** 红包公告事件 */
public final class PacketEvent {

    public final String packetId;
    public final String roomId;
    public final String roomName;
    public final String senderNickname;

    public PacketEvent(String packetId, String roomId, String roomName, String senderNickname) {
        Intrinsics.checkNotNullParameter(packetId, "packetId");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        this.packetId = packetId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.senderNickname = senderNickname;
    }

    /**
     * Equality needs all four fields to match, and Intrinsics.areEqual treats two nulls in
     * roomName or senderNickname as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PacketEvent)) {
            return false;
        }
        PacketEvent packetEvent = (PacketEvent) other;
        if (!Intrinsics.areEqual(this.packetId, packetEvent.packetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomId, packetEvent.roomId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.roomName, packetEvent.roomName)) {
            return Intrinsics.areEqual(this.senderNickname, packetEvent.senderNickname);
        }
        return false;
    }

    public int hashCode() {
        // Seeds with packetId's hash times 31, folds in roomId and roomName through
        // SharedSteps.combineString at multiplier 31, and adds senderNickname's hash last.
        return this.senderNickname.hashCode() + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.packetId.hashCode() * 31, 31, this.roomId), 31, this.roomName);
    }

    public String toString() {
        // The output is labelled "Event(" instead of the class name, with the fields in
        // declaration order.
        StringBuilder sbP = new StringBuilder("Event(packetId=").append(this.packetId).append(", roomId=").append(this.roomId).append(", roomName=").append(this.roomName).append(", senderNickname=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sbP, this.senderNickname, ")");
    }
}
