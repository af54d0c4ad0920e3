/*
 * One-argument function whose behaviour depends on kind, and every branch reads the
 * deserialization context stored in owner.b. Kinds 0 and 1 take an integer index, turn it into a
 * class id through the context's name resolver, and look up a classifier. Kind 0 deserializes
 * local ids and searches the module for the rest, while kind 1 returns a type alias or null. Any
 * other kind passes a class proto and the context's type table to a_2.U.
 */
package kotlin.interop;

import androidx.appcompat.widget.n1_2;

import kotlin.jvm.internal.Intrinsics;
import collections.Lambda;
import app.guide.DeserializationContext;
import descriptors.ClassFinder;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import descriptors.ModuleDescriptor;
import descriptors.TypeAliasDescriptor;
import functions.OneArgFunction;
import name.ClassId;
import proto.ClassProto;
import app.report.ClassIdFactory;
import serialization.NameResolver;
import app.lantaren.constants.TypeTable;

public final class DispatchLambda extends Lambda implements OneArgFunction {
    /** Selects the behaviour of {@link #invoke(Object)}. */
    public final int kind;
    public final n1_2 owner;

    public DispatchLambda(n1_2 owner, int kind) {
        // Arity 1 matches the single argument that invoke accepts.
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The argument must be a Number, so anything else fails with
                    // ClassCastException; the int value is the resolver index.
                    int intValue = ((Number) o).intValue();
                    DeserializationContext context = (DeserializationContext) owner.b;
                    ClassId classId = ClassIdFactory.getClassId((NameResolver) context.nameResolver, intValue);
                    boolean isLocal = classId.isLocal;
                    DeserializationComponents components = (DeserializationComponents) context.components;
                    // Local class ids are built by the deserializer; non-local ones are looked up
                    // in the module descriptor.
                    return isLocal ? components.deserializeClass(classId) : ClassFinder.findClassifier(components.moduleDescriptor, classId);
                }
            case 1:
                {
                    int intValue = ((Number) o).intValue();
                    DeserializationContext context = (DeserializationContext) owner.b;
                    ClassId classId = ClassIdFactory.getClassId((NameResolver) context.nameResolver, intValue);
                    boolean isLocal = classId.isLocal;
                    TypeAliasDescriptor typeAlias = null;
                    // Local ids are never looked up, so for them the result is always null.
                    if (!isLocal) {
                        ModuleDescriptor module = ((DeserializationComponents) context.components).moduleDescriptor;
                        Intrinsics.checkNotNullParameter(module, "<this>");
                        ClassifierDescriptor classifier = ClassFinder.findClassifier(module, classId);
                        // A classifier that is missing, or found but not a type alias, also gives
                        // null.
                        if (classifier instanceof TypeAliasDescriptor) {
                            typeAlias = (TypeAliasDescriptor) classifier;
                        }
                    }
                    return typeAlias;
                }
            default:
                {
                    ClassProto classProto = (ClassProto) o;
                    // A null proto fails here, before the type table is read.
                    Intrinsics.checkNotNullParameter(classProto, "it");
                    return com.ss.android.melrevan.miniapplog.a_2.U(classProto, (TypeTable) ((DeserializationContext) owner.b).typeTable);
                }
        }
    }
}
