/*
 * Value holder for a user's skin: the bubble background bitmap, a long until value and a nameplate
 * bitmap. equals and hashCode compare all three fields and handle either bitmap being null;
 * toString begins with "Skin(".
 */
package app.inbox;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class SkinInfo {
    public final Bitmap bitmap;
    public final long until;
    public final Bitmap nameplate;

    public SkinInfo(Bitmap bitmap, long j, Bitmap bitmap2) {
        this.bitmap = bitmap;
        this.until = j;
        this.nameplate = bitmap2;
    }

    /** The bubble background skin; null when the user wears none. */
    public final Bitmap getBackground() {
        return this.bitmap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkinInfo)) {
            return false;
        }
        SkinInfo skinInfo = (SkinInfo) obj;
        if (!Intrinsics.areEqual(this.bitmap, skinInfo.bitmap)) {
            return false;
        }
        if (this.until != skinInfo.until) {
            return false;
        }
        return Intrinsics.areEqual(this.nameplate, skinInfo.nameplate);
    }

    public final int hashCode() {
        Bitmap bitmap = this.bitmap;
        // A null bitmap hashes as 0, so a skin with neither bitmap still hashes without throwing.
        int hashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        int combine = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.until, hashCode, 31);
        Bitmap bitmap2 = this.nameplate;
        return combine + (bitmap2 != null ? bitmap2.hashCode() : 0);
    }

    public final String toString() {
        return "Skin(bitmap=" + this.bitmap + ", until=" + this.until + ", nameplate=" + this.nameplate + ')';
    }
}
