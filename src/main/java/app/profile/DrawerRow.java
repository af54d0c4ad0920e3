/*
 * Immutable drawer entry holding a key that DrawerAdapter compares with "coupon" and "orders", an
 * icon resource id and a display title. Two rows are equal when all three fields are equal.
 */
package app.profile;

import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerRow extends DrawerItem {
    public final String key;
    public final int iconRes;
    public final String rowTitle;

    public DrawerRow(String str, int i, String str2) {
        this.key = str;
        this.iconRes = i;
        this.rowTitle = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawerRow)) {
            return false;
        }
        DrawerRow drawerRow = (DrawerRow) obj;
        return Intrinsics.areEqual(this.key, drawerRow.key) && this.iconRes == drawerRow.iconRes && Intrinsics.areEqual(this.rowTitle, drawerRow.rowTitle);
    }

    public final int hashCode() {
        // key and rowTitle must be non-null here, because their hashCode is called directly. Equal
        // rows get equal hashes because the same three fields feed the hash.
        return this.rowTitle.hashCode() + CommonUtils.hashCombine(this.iconRes, this.key.hashCode() * 31, 31);
    }

    public final String toString() {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Entry(key=").append(this.key).append(", icon=").append(this.iconRes).append(", title="), this.rowTitle, ")");
    }
}
