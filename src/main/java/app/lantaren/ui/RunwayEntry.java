/*
 * Value object for one runway entry: required text, optional source room ID, optional skin URL and
 * optional crown info. It supplies field-wise equals, hashCode and toString.
 */
package app.lantaren.ui;

import kotlin.jvm.internal.Intrinsics;

public final class RunwayEntry {

    public final String text;

    public final String sourceRoomId;

    public final String skinUrl;

    public final CrownInfo crown;

    public RunwayEntry(String text, String sourceRoomId, String skinUrl, CrownInfo crownInfo) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.sourceRoomId = sourceRoomId;
        this.skinUrl = skinUrl;
        this.crown = crownInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunwayEntry)) {
            return false;
        }
        RunwayEntry runwayEntry = (RunwayEntry) other;
        if (!Intrinsics.areEqual(this.text, runwayEntry.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceRoomId, runwayEntry.sourceRoomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skinUrl, runwayEntry.skinUrl)) {
            return false;
        }
        // Crown info is compared by reference, while the string fields are compared with equals
        // and may be null on both sides.
        return this.crown == runwayEntry.crown;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination; null optional fields contribute 0, and text is never
        // null because of the constructor check.
        int hashCode = this.text.hashCode() * 31;
        String str = this.sourceRoomId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.skinUrl;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        CrownInfo crownInfo = this.crown;
        return hashCode3 + (crownInfo != null ? crownInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RunwayEntry(text=" + this.text + ", sourceRoomId=" + this.sourceRoomId + ", skinUrl=" + this.skinUrl + ", crown=" + this.crown + ")";
    }
}
