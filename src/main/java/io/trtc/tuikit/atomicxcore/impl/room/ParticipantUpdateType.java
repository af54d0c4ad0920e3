/*
 * Enumerates kinds of participant-list update, each tied to an integer code from 0 to 4, and
 * builds a lookup table from code to constant when the class loads.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParticipantUpdateType {
    NONE(0),
    FULL(1),
    ADD(2),
    REMOVE(3),
    REPLACE(4);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ParticipantUpdateTypeCompanion Companion = new ParticipantUpdateTypeCompanion();
    private static final Map<Integer, ParticipantUpdateType> valueMap;
    /**
     * Code stored for each constant; also its key in valueMap.
     */
    private final int value;

    ParticipantUpdateType(int i) {
        this.value = i;
    }

    static {
        ParticipantUpdateType[] $values = values();
        int capacity = MapsKt.mapCapacity($values.length);
        // mapCapacity(5) gives 7, which is below 16, so the table starts at capacity 16.
        Map<Integer, ParticipantUpdateType> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ParticipantUpdateType type : $values) {
            // The codes are distinct, so no constant overwrites another in the table.
            linkedHashMap.put(type.value, type);
        }
        valueMap = linkedHashMap;
    }
}
