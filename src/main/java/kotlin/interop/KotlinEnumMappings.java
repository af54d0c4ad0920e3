/*
 * Builds switch lookup tables that map enum ordinals to case numbers for the modality, visibility,
 * class kind, variance and member kind enums used in deserialization. Each table has one slot per
 * constant, sized from values(), and a slot that is never assigned stays 0. Every assignment sits
 * in its own try with an empty NoSuchFieldError handler. The proto modality and descriptor
 * modality tables are published in static fields.
 */
package kotlin.interop;

import descriptors.ClassKind;
import descriptors.Modality;
import descriptors.ModalityCompanion;

import proto.ProtoClassKind;
import proto.ProtoMemberKind;
import proto.ProtoModality;
import proto.ProtoVariance;
import proto.ProtoVisibility;

import types.Variance;

/** Ordinal lookup tables used by switches over enum values. */
public abstract class KotlinEnumMappings {
    /**
     * Indexed by ProtoModality ordinal; ordinals 0 to 3 hold cases 1 to 4 in the same order.
     */
    public static final int[] $SwitchMap$proto$ProtoModality;
    /**
     * Indexed by Modality ordinal; the case numbers do not follow ordinal order.
     */
    public static final int[] $SwitchMap$descriptors$Modality;

    static {
        int[] protoModalityMap = new int[ProtoModality.values().length];
        try {
            protoModalityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protoModalityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            protoModalityMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            protoModalityMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$ProtoModality = protoModalityMap;
        int[] modalityMap = new int[Modality.values().length];
        try {
            modalityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ModalityCompanion companion = Modality.Companion;
            // Modality ordinal 0 is case 1, ordinal 2 is case 2, ordinal 3 is case 3, and ordinal
            // 1 is case 4, so a switch on ordinal 1 reaches its fourth branch.
            modalityMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ModalityCompanion companion = Modality.Companion;
            modalityMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ModalityCompanion companion = Modality.Companion;
            modalityMap[1] = 4;
        } catch (NoSuchFieldError e) {}
        // Visibility cases run through ordinals 0, 1, 4, 2, 3, 5. For example, ordinal 4 gets case
        // 3 and ordinal 2 gets case 4.
        int[] visibilityMap = new int[ProtoVisibility.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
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
        // Proto class kind ordinals 0 to 6 map to cases 1 to 7 in order.
        int[] protoClassKindMap = new int[ProtoClassKind.values().length];
        try {
            protoClassKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            protoClassKindMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        // Published only after the proto class kind table is filled, although its contents were
        // complete earlier.
        $SwitchMap$descriptors$Modality = modalityMap;
        // Class kind ordinals 0 to 5 map to cases 1 to 6 in order; any slot past 5 stays 0.
        int[] classKindMap = new int[ClassKind.values().length];
        try {
            classKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ClassKind kind = ClassKind.CLASS;
            classKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ClassKind kind = ClassKind.CLASS;
            classKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ClassKind kind = ClassKind.CLASS;
            classKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ClassKind kind = ClassKind.CLASS;
            classKindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ClassKind kind = ClassKind.CLASS;
            classKindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Proto variance and proto member kind keep ordinal order, with ordinal n mapped to case n
        // plus 1.
        int[] protoVarianceMap = new int[ProtoVariance.values().length];
        try {
            protoVarianceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protoVarianceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            protoVarianceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] memberKindMap = new int[ProtoMemberKind.values().length];
        try {
            memberKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Variance ordinal 1 is case 1, ordinal 2 is case 2 and ordinal 0 is case 3, so the first
        // constant is handled last.
        int[] varianceMap = new int[Variance.values().length];
        try {
            varianceMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            varianceMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            varianceMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
