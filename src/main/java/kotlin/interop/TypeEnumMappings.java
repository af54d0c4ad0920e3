/*
 * Builds ordinal-to-case-number switch tables for proto projection, a group of integer-coded enum
 * values and proto visibility. Each slot left unassigned stays 0, and the projection and
 * visibility tables are published in static fields.
 */
package kotlin.interop;

import proto.ProtoProjection;
import proto.ProtoVisibility;

import util.IntEnums;

/** Ordinal lookup tables used by switches over enum values. */
public abstract class TypeEnumMappings {
    /**
     * Indexed by ProtoProjection ordinal; ordinals 0 to 3 hold cases 1 to 4 in the same order.
     */
    public static final int[] $SwitchMap$proto$ProtoProjection;
    public static final int[] $SwitchMap$proto$ProtoVisibility;

    static {
        int[] projectionMap = new int[ProtoProjection.values().length];
        try {
            projectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$ProtoProjection = projectionMap;
        // Sized by the length that IntEnums.values(4) returns; slots 0 to 3 get cases 1 to 4.
        int[] intEnumMap = new int[IntEnums.values(4).length];
        try {
            intEnumMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            intEnumMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] visibilityMap = new int[ProtoVisibility.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 4 gets case 3, ahead of ordinals 2 and 3, so visibility cases follow
            // ordinals 0, 1, 4, 2, 3, 5.
            visibilityMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$ProtoVisibility = visibilityMap;
    }
}
