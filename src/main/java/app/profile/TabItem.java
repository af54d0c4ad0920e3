/*
 * Pairs a filter query key with its display title, compared by value on both strings. hashCode is
 * title.hashCode() plus 31 times query.hashCode(), so both must be non-null, and the text form is
 * "Tab(query=..., title=...)".
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

public final class TabItem {
    public final String query;
    public final String title;

    public TabItem(String str, String str2) {
        this.query = str;
        this.title = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabItem)) {
            return false;
        }
        TabItem tabItem = (TabItem) obj;
        return Intrinsics.areEqual(this.query, tabItem.query) && Intrinsics.areEqual(this.title, tabItem.title);
    }

    public final int hashCode() {
        return this.title.hashCode() + (this.query.hashCode() * 31);
    }

    public final String toString() {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Tab(query=").append(this.query).append(", title="), this.title, ")");
    }
}
