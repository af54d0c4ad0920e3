package types;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The ordered kinds app.util4.CommonUtils.orderedTypeAt picks by position. The first commit names
 * no constant of it and nothing calls orderedTypeAt, so it holds none yet.
 */
public enum OrderedType {
    ;

    public static final EnumEntries<OrderedType> entries = EnumEntriesKt.enumEntries(values());
}
