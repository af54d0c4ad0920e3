/*
 * Immutable value record that ties a room ID and an account to a lucky-wheel catalog and the time
 * it was checked. It compares, hashes and prints field by field.
 */
package app.luckywheel;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import kotlin.jvm.internal.Intrinsics;

public final class EntryPool {
    public final String account;
    public final long checkedAt;
    public final LuckyWheelCatalogDto pool;
    public final String roomId;

    public EntryPool(String room, String account, LuckyWheelCatalogDto pool, long checkedAt) {
        // Only room is checked for null here; account and pool are stored as given.
        Intrinsics.checkNotNullParameter(room, "room");
        this.roomId = room;
        this.account = account;
        this.pool = pool;
        this.checkedAt = checkedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntryPool)) {
            return false;
        }
        EntryPool entryPool = (EntryPool) obj;
        // All four fields must match. Room, account and pool use null-aware equality, and
        // checkedAt is compared by value.
        if (!Intrinsics.areEqual(this.roomId, entryPool.roomId) || !Intrinsics.areEqual(this.account, entryPool.account) || !Intrinsics.areEqual(this.pool, entryPool.pool) || this.checkedAt != entryPool.checkedAt) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes room's hash with account through SharedSteps.combineString, then folds in pool and
        // finally checkedAt, multiplying by 31 at each step so records that are equal hash
        // equally.
        return Long.hashCode(this.checkedAt) + ((this.pool.hashCode() + SharedSteps.combineString(this.roomId.hashCode() * 31, 31, this.account)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("EntryPool(room=").append(this.roomId).append(", account=").append(this.account).append(", pool=");
        sb.append(this.pool);
        sb.append(", checkedAt=");
        return SharedSteps.appendToString(sb, this.checkedAt, ")");
    }
}
