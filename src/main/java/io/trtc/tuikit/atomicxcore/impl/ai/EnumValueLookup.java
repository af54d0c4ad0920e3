package io.trtc.tuikit.atomicxcore.impl.ai;

public final class EnumValueLookup {

    /** Returns the change type for a raw value, or {@link ChangeType#NONE} when unknown. */
    public static ChangeType fromValue(int value) {
        ChangeType type = ChangeType.getValueMap().get(value);
        // An unmapped raw value, for example 99, yields NONE rather than null.
        return type != null ? type : ChangeType.NONE;
    }
}
