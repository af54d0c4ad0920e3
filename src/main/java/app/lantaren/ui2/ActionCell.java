/*
 * Immutable value for one menu cell: the MoreAction it triggers, an icon resource, a label and a
 * dimmed flag. It has contents-based equals, hashCode and toString, so two cells built from the
 * same values compare equal.
 */
package app.lantaren.ui2;

import app.task.CommonUtils;
import app.text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCell {
    public final MoreAction action;
    public final int icon;
    public final String label;
    public final boolean dimmed;

    public ActionCell(MoreAction moreAction, int i, String str, boolean z) {
        this.action = moreAction;
        this.icon = i;
        this.label = str;
        this.dimmed = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionCell)) {
            return false;
        }
        ActionCell that = (ActionCell) obj;
        // Actions are compared by reference, not with equals.
        if (this.action != that.action) {
            return false;
        }
        return this.icon == that.icon && Intrinsics.areEqual(this.label, that.label) && this.dimmed == that.dimmed;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Unlike equals, which accepts a null label, this dereferences label and action, so a cell
        // built with either one null throws here.
        int hashCombine = CommonUtils.hashCombine(this.icon, this.action.hashCode() * 31, 31);
        return Boolean.hashCode(this.dimmed) + (this.label.hashCode() + hashCombine) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringFormatter.finish(new StringBuilder("Cell(action=").append(this.action).append(", icon=").append(this.icon).append(", label=").append(this.label).append(", dimmed="), this.dimmed, ")");
    }
}
