/*
 * Pairs a menu label with the SeatAction to run for it. equals and hashCode both cover text and
 * listener, so two items with the same label and the same listener compare and hash alike.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;

public final class ListMenuItem {
    public final String text;
    public final SeatAction listener;

    public ListMenuItem(String text, SeatAction listener) {
        this.text = text;
        this.listener = listener;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListMenuItem)) {
            return false;
        }
        ListMenuItem listMenuItem = (ListMenuItem) obj;
        return Intrinsics.areEqual(this.text, listMenuItem.text) && Intrinsics.areEqual(this.listener, listMenuItem.listener);
    }

    public final int hashCode() {
        // text is dereferenced with no null check, so a null text makes hashCode throw, while a
        // null listener adds 0.
        int hash = this.text.hashCode() * 31;
        SeatAction seatAction = this.listener;
        return hash + (seatAction == null ? 0 : seatAction.hashCode());
    }

    public final String toString() {
        return "ListMenuInfo(text=" + this.text + ", listener=" + this.listener + ")";
    }
}
