/*
 * Value object for one seat. equals, hashCode and toString all use the index, id, name, avatar and
 * eligible flag, so two seats with equal fields compare equal and hash alike.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Intrinsics;
import app.format.StringFormatter;

public final class PickerSeat {

    public final int index;
    public final String id;
    public final String name;
    public final String avatar;
    public final boolean eligible;

    /**
     * id, name and avatar may be null; equals, hashCode and toString all accept that.
     */
    public PickerSeat(int index, String id, String name, String avatar, boolean eligible) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.eligible = eligible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PickerSeat)) {
            return false;
        }
        PickerSeat pickerSeat = (PickerSeat) obj;
        // Intrinsics.areEqual treats two null strings as equal.
        return this.index == pickerSeat.index && Intrinsics.areEqual(this.id, pickerSeat.id) && Intrinsics.areEqual(this.name, pickerSeat.name) && Intrinsics.areEqual(this.avatar, pickerSeat.avatar) && this.eligible == pickerSeat.eligible;
    }

    @Override
    public final int hashCode() {
        // A 31-based chain in which null strings add 0. For example, index 1 with all strings null
        // and eligible false gives ((31*31)*31)*31 + 1237 = 924758.
        int iHashCode = Integer.hashCode(this.index) * 31;
        String str = this.id;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.name;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.avatar;
        return Boolean.hashCode(this.eligible) + ((iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The text starts with Seat( rather than the class name.
        StringBuilder sb = new StringBuilder("Seat(index=");
        sb.append(this.index);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", eligible=");
        return StringFormatter.appendWithSuffix(sb, this.eligible, ")");
    }
}
