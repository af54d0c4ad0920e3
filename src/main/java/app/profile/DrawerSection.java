/*
 * Drawer header item that holds only its title text. Two headers are equal when their titles are
 * equal, and hashing calls title.hashCode directly, so the title must be non-null.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerSection extends DrawerItem {
    public final String title;

    public DrawerSection(String str) {
        this.title = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawerSection)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((DrawerSection) obj).title);
    }

    public final int hashCode() {
        return this.title.hashCode();
    }

    public final String toString() {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Section(title="), this.title, ")");
    }
}
