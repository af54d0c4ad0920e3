/*
 * Holds the data for one card: identity and display strings, a price, a duration, a count, a mall
 * flag, an optional expiry, a list of duration prices, an equipped flag and a list of siblings,
 * all in final fields. The constructor applies the list and expiry defaults chosen by mask bits
 * before its null checks, so the checks see the final values. equals, hashCode and toString walk
 * the same fields in the same order, with siblings ahead of expireAt. A new field must go into all
 * three so that equal cards still hash alike.
 */
package ui.home;

import app.task.CommonUtils;

import app.text.StringFormatter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import collections.HashUtil;

public final class DressCard {
    /**
     * Checked non-null in the constructor, as are giftType, name and meta.
     */
    public final String giftId;
    public final String giftType;
    public final String name;
    /**
     * May be null, as may animUrl: neither goes through a null check, and equals and hashCode
     * treat null as a value that hashes as 0.
     */
    public final String iconUrl;
    public final String animUrl;
    public final String meta;
    /**
     * Kept as a long and compared exactly in equals; no scaling is applied anywhere in this class.
     */
    public final long priceCoinMinor;
    public final int durationDays;
    public final int count;
    public final boolean mall;
    /**
     * Null when mask bit 2048 is set or when the caller passes null.
     */
    public final String expireAt;
    /**
     * Raw List, replaced by EmptyList.INSTANCE under mask bit 4096; compared element by element
     * through List.equals.
     */
    public final List durationPrices;
    public final boolean equipped;
    /**
     * Never null after construction, because the check below runs on the value after defaulting.
     */
    public final List siblings;

    // Bits of mask mark omitted arguments that take their default values.
    public DressCard(String giftId, String giftType, String name, String iconUrl, String animUrl, String meta,
            long priceCoinMinor, int durationDays, int count, boolean mall, List siblings, String expireAt,
            List durationPrices, boolean equipped, int mask) {
        // Bit 1024 defaults siblings, 2048 sets expireAt to null and 4096 defaults durationPrices;
        // other bits are ignored. For example, mask 5120 (1024 + 4096) replaces both lists with
        // EmptyList.INSTANCE and keeps the given expireAt.
        List list = EmptyList.INSTANCE;
        List siblings2 = (mask & 1024) != 0 ? list : siblings;
        List durationPrices2 = (mask & 4096) != 0 ? list : durationPrices;
        String expireAt2 = (mask & 2048) != 0 ? null : expireAt;
        // The checks run after defaulting. Null siblings with mask 1024 succeeds, while null
        // siblings with mask 0 fails the siblings check before any field is assigned. iconUrl,
        // animUrl and expireAt are not checked.
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftType, "giftType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(siblings2, "siblings");
        Intrinsics.checkNotNullParameter(durationPrices2, "durationPrices");
        this.giftId = giftId;
        this.giftType = giftType;
        this.name = name;
        this.iconUrl = iconUrl;
        this.animUrl = animUrl;
        this.meta = meta;
        this.priceCoinMinor = priceCoinMinor;
        this.durationDays = durationDays;
        this.count = count;
        this.mall = mall;
        this.expireAt = expireAt2;
        this.durationPrices = durationPrices2;
        this.equipped = equipped;
        this.siblings = siblings2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DressCard)) {
            return false;
        }
        DressCard dressCard = (DressCard) obj;
        // Strings go through Intrinsics.areEqual, which counts two nulls as equal. The two lists
        // are compared with List.equals directly, which cannot hit null because the constructor
        // rejects null lists.
        return Intrinsics.areEqual(this.giftId, dressCard.giftId) && Intrinsics.areEqual(this.giftType, dressCard.giftType) && Intrinsics.areEqual(this.name, dressCard.name) && Intrinsics.areEqual(this.iconUrl, dressCard.iconUrl) && Intrinsics.areEqual(this.animUrl, dressCard.animUrl) && Intrinsics.areEqual(this.meta, dressCard.meta) && this.priceCoinMinor == dressCard.priceCoinMinor && this.durationDays == dressCard.durationDays && this.count == dressCard.count && this.mall == dressCard.mall && this.siblings.equals(dressCard.siblings) && Intrinsics.areEqual(this.expireAt, dressCard.expireAt) && this.durationPrices.equals(dressCard.durationPrices) && this.equipped == dressCard.equipped;
    }

    @Override
    public final int hashCode() {
        // Seeds with giftId's hash times 31, then folds in each later field through the combine
        // helpers with 31 as the multiplier. A null iconUrl, animUrl or expireAt adds 0, in step
        // with equals, so equal cards get equal hashes.
        int c2 = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(
                com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.giftId.hashCode() * 31, 31, this.giftType), 31,
                this.name);
        String str = this.iconUrl;
        int hashCode = (c2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.animUrl;
        int c3 = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(
                (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.meta);
        int d1 = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.priceCoinMinor, c3, 31);
        int d2 = CommonUtils.hashCombine(this.durationDays, d1, 31);
        int g = HashUtil.combineBoolean(CommonUtils.hashCombine(this.count, d2, 31), 31, this.mall);
        int h = HashUtil.combineList(this.siblings, g, 31);
        String str3 = this.expireAt;
        int i1 = (h + (str3 != null ? str3.hashCode() : 0)) * 31;
        int h1 = HashUtil.combineList(this.durationPrices, i1, 31);
        // equipped is added last, with no further multiply.
        return Boolean.hashCode(this.equipped) + h1;
    }

    @Override
    public final String toString() {
        // Fields appear in the same order as in equals. StringFormatter.finish receives the
        // builder, the equipped value and the closing parenthesis.
        StringBuilder sb = new StringBuilder("DressCard(giftId=");
        sb.append(giftId);
        sb.append(", giftType=");
        sb.append(giftType);
        sb.append(", name=");
        sb.append(name);
        sb.append(", iconUrl=");
        sb.append(iconUrl);
        sb.append(", animUrl=");
        sb.append(animUrl);
        sb.append(", meta=");
        sb.append(meta);
        sb.append(", priceCoinMinor=");
        sb.append(priceCoinMinor);
        sb.append(", durationDays=");
        sb.append(durationDays);
        sb.append(", count=");
        sb.append(count);
        sb.append(", mall=");
        sb.append(mall);
        sb.append(", siblings=");
        sb.append(siblings);
        sb.append(", expireAt=");
        sb.append(expireAt);
        sb.append(", durationPrices=");
        sb.append(durationPrices);
        sb.append(", equipped=");
        return StringFormatter.finish(sb, equipped, ")");
    }
}
