/*
 * Immutable value pairing a slot index with its view, user string and bound callback; equality,
 * hash and text cover all four.
 */
package app.seat;

import kotlin.jvm.internal.Intrinsics;

import app.moment.RoomActionCallback;

import android.view.View;

public final class Slot {
    public final RoomActionCallback bind;
    public final int index;
    public final String user;
    public final View view;

    public Slot(int i, View view, String user, RoomActionCallback bind) {
        // Only user is checked here, but equals and hashCode call methods on view and bind, so
        // those must not be null either.
        Intrinsics.checkNotNullParameter(user, "user");
        this.index = i;
        this.view = view;
        this.user = user;
        this.bind = bind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) obj;
        // The view and callback use their own equals, while the user is compared by string
        // content.
        if (this.index != slot.index || !this.view.equals(slot.view) || !Intrinsics.areEqual(this.user, slot.user) || !this.bind.equals(slot.bind)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.view.hashCode() + (Integer.hashCode(this.index) * 31);
        // The index and view are folded with factor 31, the user is mixed in through
        // combineString, and the callback's hash is added last.
        return this.bind.hashCode() + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(hashCode * 31, 31, this.user);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Slot(index=");
        builder.append(this.index);
        builder.append(", view=");
        builder.append(this.view);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", bind=");
        builder.append(this.bind);
        builder.append(")");
        return builder.toString();
    }
}
