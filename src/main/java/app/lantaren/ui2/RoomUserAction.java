/*
 * Menu entry value that holds a title, an icon id and a zero-argument action, with equality and
 * hashing over all three.
 */
package app.lantaren.ui2;

import app.task.CommonUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RoomUserAction {

    /**
     * Expected to be non-null, because equals and hashCode call methods on it directly.
     */
    public final String title;

    public final Lambda run;
    public final int icon;

    public RoomUserAction(String str, int i, Function0 zeroArgFunction) {
        this.title = str;
        this.icon = i;
        // The function must also be a Lambda, or this cast throws ClassCastException at
        // construction.
        this.run = (Lambda) zeroArgFunction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomUserAction)) {
            return false;
        }
        RoomUserAction roomUserAction = (RoomUserAction) obj;
        // Two entries with the same title and icon are equal only if their run objects are also
        // equal.
        return this.title.equals(roomUserAction.title) && this.icon == roomUserAction.icon && this.run.equals(roomUserAction.run);
    }

    public final int hashCode() {
        // The run's hash is added on top of the combined icon and title hash, so entries that
        // differ only in their action usually hash differently.
        return this.run.hashCode() + CommonUtils.hashCombine(this.icon, this.title.hashCode() * 31, 31);
    }

    public final String toString() {
        return "RoomUserAction(title=" + this.title + ", icon=" + this.icon + ", run=" + this.run + ")";
    }
}
