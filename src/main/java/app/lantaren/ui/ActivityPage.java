/*
 * Immutable value object for one activity entry: a key and title, a local icon id, callbacks for
 * availability, opening and icon lookup, and an optional remote icon URL. equals, hashCode and
 * toString cover all seven fields, so two pages match only when even their function objects are
 * equal by their own equals. withIconUrl and the mask constructor derive a page without writing
 * every argument.
 */
package app.lantaren.ui;

import app.gift2.DeferredAction;
import app.task.CommonUtils;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityPage {
    public final String key;
    public final String title;
    public final int icon;
    public final Function2 available;
    public final Function1 open;
    /**
     * Nullable, and set to null when bit 0x20 of the mask is set.
     */
    public final Function0 resolveIcon;
    /**
     * Nullable. The mask constructor always leaves it null, and hashCode counts null as 0.
     */
    public final String iconUrl;

    public ActivityPage(String key, String title, int icon, Function2 available, Function1 open, Function0 resolveIcon, String iconUrl) {
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.available = available;
        this.open = open;
        this.resolveIcon = resolveIcon;
        this.iconUrl = iconUrl;
    }

    /** Returns a copy of the page with the given iconUrl. */
    public static ActivityPage withIconUrl(ActivityPage page, String iconUrl) {
        // The four non-null fields are checked again before copying. icon and resolveIcon carry
        // over unchanged, and only iconUrl is replaced.
        String key = page.key;
        Intrinsics.checkNotNullParameter(key, "key");
        String title = page.title;
        Intrinsics.checkNotNullParameter(title, "title");
        Function2 available = page.available;
        Intrinsics.checkNotNullParameter(available, "available");
        Function1 open = page.open;
        Intrinsics.checkNotNullParameter(open, "open");
        return new ActivityPage(key, title, page.icon, available, open, page.resolveIcon, iconUrl);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivityPage)) return false;
        ActivityPage that = (ActivityPage) other;
        if (!Intrinsics.areEqual(this.key, that.key)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (this.icon != that.icon) return false;
        if (!Intrinsics.areEqual(this.available, that.available)) return false;
        if (!Intrinsics.areEqual(this.open, that.open)) return false;
        if (!Intrinsics.areEqual(this.resolveIcon, that.resolveIcon)) return false;
        if (!Intrinsics.areEqual(this.iconUrl, that.iconUrl)) return false;
        return true;
    }

    public int hashCode() {
        // Fields fold in declaration order, each step multiplied by 31. Nullable fields add 0 when
        // null, and iconUrl is added last without the multiply.
        int result = SharedSteps.combineString(this.key.hashCode() * 31, 31, this.title);
        result = CommonUtils.mixHash(this.icon, result, 31);
        result = (this.available.hashCode() + result) * 31;
        result = (this.open.hashCode() + result) * 31;
        result = (result + (this.resolveIcon == null ? 0 : this.resolveIcon.hashCode())) * 31;
        return result + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
    }

    public String toString() {
        return "ActivityPage(key=" + this.key + ", title=" + this.title + ", icon=" + this.icon + ", available=" + this.available + ", open=" + this.open + ", resolveIcon=" + this.resolveIcon + ", iconUrl=" + this.iconUrl + ")";
    }

    // bit 0x20 of mask means resolveIcon was not given
    public ActivityPage(String key, String title, int icon, Function2 available, Function1 open, DeferredAction resolveIcon, int mask) {
        // For example, mask 0x21 has bit 0x20 set, so resolveIcon becomes null, while mask 0x01
        // keeps it. iconUrl is always null here.
        this(key, title, icon, available, open, (mask & 0x20) != 0 ? null : resolveIcon, null);
    }

}
