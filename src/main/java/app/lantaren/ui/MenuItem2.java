/*
 * Value pair of a label and the no-argument action run when that menu entry is clicked. Equality,
 * hashing and text are all built from both fields.
 */
package app.lantaren.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MenuItem2 {

    public final String label;

    public final Lambda click;

    public MenuItem2(String str, Function0 zeroArgFunction) {
        this.label = str;
        // A Function0 that is not a Lambda fails with ClassCastException here.
        this.click = (Lambda) zeroArgFunction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem2)) {
            return false;
        }
        MenuItem2 menuItem2 = (MenuItem2) obj;
        // A null label or click throws NullPointerException here and in hashCode.
        if (!this.label.equals(menuItem2.label) || !this.click.equals(menuItem2.click)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix, e.g. a label hash of 2 and a click hash of 5 give 5 +
        // 62 = 67.
        return this.click.hashCode() + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Key(label=" + this.label + ", click=" + this.click + ')';
    }
}
