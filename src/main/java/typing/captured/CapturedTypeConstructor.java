/*
 * Type constructor for a captured type, built around a single type projection. It is never
 * denotable and has no declaration descriptor. Its built-ins come from the constructor of the
 * projected type. Its one supertype is the projected type when the projection is out-variant;
 * otherwise it is a type taken from those built-ins.
 */
package typing.captured;

import Rb.P_2;
import Rb.v_2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import typing.types.VarianceKind;

import java.util.Collection;
import java.util.List;

public final class CapturedTypeConstructor implements CapturedTypeMarker {
    public final P_2 projection;
    public Sb.i cachedScope;

    public CapturedTypeConstructor(P_2 typeProjection) {
        // A null projection throws here, so every later method can rely on projection being set.
        Intrinsics.checkNotNullParameter(typeProjection, "projection");
        this.projection = typeProjection;
        typeProjection.a();
        VarianceKind invariant = VarianceKind.INVARIANT;
    }

    @Override
    public P_2 getProjection() {
        return this.projection;
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    public Za.h_2 getBuiltIns() {
        Za.h_2 builtIns = this.projection.b().z0().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "getBuiltIns(...)");
        return builtIns;
    }

    public String toString() {
        return "CapturedTypeConstructor(" + this.projection + ')';
    }

    @Override
    public List getParameters() {
        return Aa.y_2.a;
    }

    @Override
    public cb.h_2 getDeclarationDescriptor() {
        return null;
    }

    @Override
    public Collection getSupertypes() {
        v_2 type;
        // For an out projection such as out T, the supertype is T itself; an in or invariant
        // projection falls back to the built-ins' o() type.
        if (this.projection.a() == VarianceKind.OUT_VARIANCE) {
            type = this.projection.b();
        } else {
            type = getBuiltIns().o();
        }
        Intrinsics.checkNotNull(type);
        // The result is always a one-element list.
        return (Collection) CollectionsKt.listOf(type);
    }
}
