/*
 * Immutable snapshot of the user's own ranking: the entry, whether the board is empty, the amount
 * unit and a load status. describe builds the summary text by testing, in order, loading, failure,
 * empty board, missing entry, first place and a usable gap. Only after all of those does it format
 * the gap with the unit.
 */
package app.rank;

import com.brinobex.voice.core.network.RankMe;
import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class RankMeState {
    public final FlyMarqueeState status;
    public final RankMe entry;
    public final boolean empty;
    public final String unit;

    public RankMeState(RankMe rankMe, boolean z, String str, FlyMarqueeState flyMarqueeState) {
        Intrinsics.checkNotNullParameter(str, "unit");
        Intrinsics.checkNotNullParameter(flyMarqueeState, "status");
        this.entry = rankMe;
        this.empty = z;
        this.unit = str;
        this.status = flyMarqueeState;
    }

    /**
     * Default-argument constructor. Bit 4 of the mask selects the default unit and bit 8 selects
     * LOADING, while entry is always null and empty always false. RankViewModel passes 15, so both
     * defaults apply.
     */
    public RankMeState(String str, FlyMarqueeState flyMarqueeState, int i) {
        this(null, false, (i & 4) != 0 ? "金币" : str, (i & 8) != 0 ? FlyMarqueeState.LOADING : flyMarqueeState);
    }

    public final String describe() {
        FlyMarqueeState flyMarqueeState = this.status;
        FlyMarqueeState flyMarqueeState2 = FlyMarqueeState.LOADING;
        // Status is tested before the entry, so a loading or failed state hides any entry it still
        // holds.
        if (flyMarqueeState == flyMarqueeState2) {
            return "排名加载中…";
        }
        if (flyMarqueeState == FlyMarqueeState.FAILED) {
            return "差额加载失败";
        }
        if (this.empty) {
            return "本期暂无榜单";
        }
        RankMe rankMe = this.entry;
        if (rankMe == null) {
            return "暂无排名数据";
        }
        // isFirst already requires a positive rank, so this case fires only for rank exactly 1.
        if (isFirst() && rankMe.getRank() != null && 1 == rankMe.getRank().intValue()) {
            return "已是第一名";
        }
        Number gapMinor = rankMe.getGapMinor();
        if (gapMinor == null || gapMinor.longValue() <= 0) {
            gapMinor = null;
        }
        if (gapMinor == null) {
            return "差额待更新";
        }
        // With status READY, an on-board entry reaches this case only when its rank is null or not
        // positive.
        if (rankMe.getOnBoard() && !isFirst()) {
            return "差额待更新";
        }
        StringBuilder sb = new StringBuilder();
        boolean isFirst = isFirst();
        String str = "距上榜还差";
        // At this point isFirst means an on-board entry with rank above 1, which gets the first
        // prefix. Any other entry gets the default prefix.
        String str2 = isFirst ? "距上一名还差" : str;
        sb.append(str2);
        sb.append("\n");
        // Locale.US groups thousands with commas. A gap of 1234567 with unit U gives the prefix, a
        // newline, then "1,234,567 U".
        sb.append(String.format(Locale.US, "%,d", Arrays.copyOf(new Object[]{gapMinor}, 1)));
        sb.append(" ");
        sb.append(this.unit);
        return sb.toString();
    }

    /**
     * True only when status is READY, the board is not empty, and the entry exists, is on the
     * board and has a positive rank. A null rank counts as 0 and gives false.
     */
    public final boolean isFirst() {
        return this.status == FlyMarqueeState.READY && !this.empty && this.entry != null && this.entry.getOnBoard()
                && (this.entry.getRank() != null ? this.entry.getRank().intValue() : 0) > 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankMeState)) {
            return false;
        }
        RankMeState rankMeState = (RankMeState) obj;
        if (!Intrinsics.areEqual(this.entry, rankMeState.entry)) {
            return false;
        }
        boolean z = this.empty;
        boolean z2 = rankMeState.empty;
        if (z != z2) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, rankMeState.unit)) {
            return false;
        }
        if (this.status != rankMeState.status) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        RankMe rankMe = this.entry;
        int hashCode;
        if (rankMe == null) {
            hashCode = 0;
        } else {
            hashCode = rankMe.hashCode();
        }
        int c = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(HashUtil.combineBoolean(hashCode * 31, 31, this.empty), 31, this.unit);
        return this.status.hashCode() + c;
    }

    @Override
    public final String toString() {
        return "RankMeState(entry=" + this.entry + ", empty=" + this.empty + ", unit=" + this.unit + ", status=" + this.status + ")";
    }
}
