/*
 * Immutable pair of a user id and that user's growth data, compared by value on both fields.
 */
package app.talent;

import com.brinobex.voice.core.network.TalentGrowthView;
import kotlin.jvm.internal.Intrinsics;

public final class TalentGrowthUpdate {
    public final String userId;
    public final TalentGrowthView growth;

    public TalentGrowthUpdate(String userId, TalentGrowthView growth) {
        this.userId = userId;
        this.growth = growth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TalentGrowthUpdate)) return false;
        TalentGrowthUpdate other = (TalentGrowthUpdate) obj;
        if (!Intrinsics.areEqual(this.userId, other.userId)) return false;
        if (!Intrinsics.areEqual(growth, other.growth)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this calls hashCode on both fields directly, so it requires userId and
        // growth to be non-null.
        int result = userId.hashCode();
        result = 31 * result + growth.hashCode();
        return result;
    }

    @Override
    @java.lang.SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed form labels growth as value, for example Update(userId=u1, value=...).
        sb.append("Update(");
        sb.append("userId=").append(userId);
        sb.append(", ");
        sb.append("value=").append(growth);
        sb.append(")");
        return sb.toString();
    }
}
