/*
 * Holds fixed timing and batching settings for a gift cell; each GiftViewHolder creates one in its
 * constructor. equals, hashCode and toString all cover the same six fields. Because the only
 * constructor sets constants, every instance equals every other one and all share one hash code.
 */
package app.gift;

import app.task.CommonUtils;


public final class GiftCellConfiguration {
    public final long animationDuration;
    public final int batchStep;
    public final long comboDuration;
    public final long longPressDelay;
    public final long longPressInterval;
    public final int maxBatchCount;

    /**
     * Takes no parameters, so every field gets the same constant in each instance; for example,
     * batchStep is 5 and maxBatchCount is 999.
     */
    public GiftCellConfiguration() {
        this.comboDuration = 5000L;
        this.batchStep = 5;
        this.longPressInterval = 100L;
        this.longPressDelay = 300L;
        this.maxBatchCount = 999;
        this.animationDuration = 200L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftCellConfiguration)) {
            return false;
        }
        GiftCellConfiguration other = (GiftCellConfiguration) obj;
        if (this.comboDuration != other.comboDuration) {
            return false;
        }
        if (this.batchStep != other.batchStep) {
            return false;
        }
        if (this.longPressInterval != other.longPressInterval) {
            return false;
        }
        if (this.longPressDelay != other.longPressDelay) {
            return false;
        }
        if (this.maxBatchCount != other.maxBatchCount) {
            return false;
        }
        return this.animationDuration == other.animationDuration;
    }

    @Override
    public final int hashCode() {
        // The hash folds in the fields in the order equals checks them. It starts from
        // comboDuration times 31 and adds animationDuration last without a multiplier.
        int hash = Long.hashCode(this.comboDuration) * 31;
        int withBatchStep = CommonUtils.hashCombine(this.batchStep, hash, 31);
        int withInterval = CommonUtils.hashCombine(this.longPressInterval, withBatchStep, 31);
        int withDelay = CommonUtils.hashCombine(this.longPressDelay, withInterval, 31);
        int withMaxBatch = CommonUtils.hashCombine(this.maxBatchCount, withDelay, 31);
        return Long.hashCode(this.animationDuration) + withMaxBatch;
    }

    @Override
    public final String toString() {
        // The output reads like GiftCellConfiguration(comboDuration=5000, batchStep=5, ...,
        // animationDuration=200).
        StringBuilder sb = new StringBuilder("GiftCellConfiguration(comboDuration=");
        sb.append(this.comboDuration);
        sb.append(", batchStep=");
        sb.append(this.batchStep);
        sb.append(", longPressInterval=");
        sb.append(this.longPressInterval);
        sb.append(", longPressDelay=");
        sb.append(this.longPressDelay);
        sb.append(", maxBatchCount=");
        sb.append(this.maxBatchCount);
        sb.append(", animationDuration=");
        return sb.append(this.animationDuration).append(")").toString();
    }
}
