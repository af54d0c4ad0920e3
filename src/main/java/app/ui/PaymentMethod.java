/*
 * Immutable value describing one payout choice: a channel key string plus Android resource ids for
 * its view, icon, title and description text. Equality, hashing and the string form all use the
 * same five fields. Two instances built from the same arguments therefore compare equal and can
 * serve as map or set keys.
 */
package app.ui;

import app.task.CommonUtils;
import format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethod {

    public final String channel;
    public final int id;
    public final int icon;
    public final int title;
    public final int description;

    public PaymentMethod(String channel, int id, int icon, int title, int description) {
        this.channel = channel;
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethod)) {
            return false;
        }
        PaymentMethod paymentMethod = (PaymentMethod) other;
        // channel is compared with areEqual, which tolerates null on either side. hashCode calls
        // channel.hashCode() directly, though, so it needs a non-null channel.
        return Intrinsics.areEqual(this.channel, paymentMethod.channel) && this.id == paymentMethod.id && this.icon == paymentMethod.icon && this.title == paymentMethod.title && this.description == paymentMethod.description;
    }

    public int hashCode() {
        // Chains CommonUtils.hashCombine with 31 through channel, id, icon and title in that
        // order, then adds the description's hash last.
        return Integer.hashCode(this.description) + CommonUtils.hashCombine(this.title, CommonUtils.hashCombine(this.icon, CommonUtils.hashCombine(this.id, this.channel.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Method(channel=");
        sb.append(this.channel);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        // The description and the closing parenthesis are added by
        // StringFormatter.appendWithSuffix, and its result is the returned text.
        return StringFormatter.appendWithSuffix(sb, this.description, ")");
    }
}
