/*
 * Immutable value for one menu entry: a MenuAction, an icon, a label and four display flags. Its
 * constructor can force any of the flags to a default, and equals, hashCode and toString all work
 * on the contents.
 */
package app.lantaren.ui2;

import app.task.CommonUtils;
import app.text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class DetailedActionCell {
    public final MenuAction action;
    public final int icon;
    public final String label;
    public final boolean dimmed;
    public final boolean inset;
    public final boolean tintWhite;
    public final boolean selected;

    /**
     * The last argument n is a bit mask of flags to replace with the default false: 0x8 dimmed,
     * 0x10 inset, 0x20 tintWhite, 0x40 selected. Lower bits have no effect. For n = 0x28, dimmed
     * and tintWhite become false whatever was passed, while inset and selected keep the values
     * passed in.
     */
    public DetailedActionCell(final MenuAction action, final int icon, final String label, final boolean dimmed, final boolean inset, final boolean tintWhite, final boolean selected, final int n) {
        // Only action is null-checked here; a null label gets through, but then equals and
        // hashCode throw on it.
        Intrinsics.checkNotNullParameter(action, "action");
        final boolean dimmed2 = (n & 0x8) != 0x0 ? false : dimmed;
        final boolean inset2 = (n & 0x10) != 0x0 ? false : inset;
        final boolean tintWhite2 = (n & 0x20) != 0x0 ? false : tintWhite;
        final boolean selected2 = (n & 0x40) != 0x0 ? false : selected;
        this.action = action;
        this.icon = icon;
        this.label = label;
        this.dimmed = dimmed2;
        this.inset = inset2;
        this.tintWhite = tintWhite2;
        this.selected = selected2;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailedActionCell)) {
            return false;
        }
        final DetailedActionCell detailedActionCell = (DetailedActionCell)o;
        return this.action == detailedActionCell.action && this.icon == detailedActionCell.icon && this.label.equals(detailedActionCell.label) && this.dimmed == detailedActionCell.dimmed && this.inset == detailedActionCell.inset && this.tintWhite == detailedActionCell.tintWhite && this.selected == detailedActionCell.selected;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, action first and selected last, and each step
        // passes 31 to its helper.
        final int hashCombine = CommonUtils.hashCombine(this.icon, this.action.hashCode() * 31, 31);
        final int n = HashUtil.combineBoolean(HashUtil.combineBoolean(HashUtil.combineBoolean((this.label.hashCode() + hashCombine) * 31, 31, this.dimmed), 31, this.inset), 31, this.tintWhite);
        return Boolean.hashCode(this.selected) + n;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Cell(action=");
        sb.append(this.action);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", label=");
        sb.append((Object)this.label);
        sb.append(", dimmed=");
        sb.append(this.dimmed);
        sb.append(", inset=");
        sb.append(this.inset);
        sb.append(", tintWhite=");
        sb.append(this.tintWhite);
        sb.append(", selected=");
        return StringFormatter.finish(sb, this.selected, ")");
    }
}
