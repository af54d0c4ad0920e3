/*
 * Immutable bundle of a sender's name, an avatar drawable, an int array of sizes and a list of
 * items. Only sender is checked for null; the other three are stored unchecked.
 */
package app.inbox;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SenderInfo {
    public final String sender;
    public final Drawable avatar;
    public final int[] sizes;
    public final List items;

    public SenderInfo(String str, Drawable drawable, int[] iArr, List list) {
        Intrinsics.checkNotNullParameter(str, "sender");
        this.sender = str;
        this.avatar = drawable;
        this.sizes = iArr;
        this.items = list;
    }
}
