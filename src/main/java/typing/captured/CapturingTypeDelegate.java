/*
 * Type approximator that wraps another approximator and forwards annotations, special and
 * flexible-bounds checks, and top-level approximation to it unchanged. It reports its own fixed
 * nullability flag instead of the delegate's. When approximating captured types, it passes the
 * delegate's result through ClassIdFactory.projectWithOwner together with the class owner of the
 * type's declaration.
 */
package typing.captured;

import Rb.P_2;
import Rb.v_2;

import app.report.ClassIdFactory;

import app.lantaren.constants.ClassDescriptorOwner;

import kotlin.jvm.internal.Intrinsics;

import typing.types.TypeApproximator;
import typing.types.VarianceKind;

public final class CapturingTypeDelegate extends TypeApproximator {
    public final TypeApproximator delegate;
    /**
     * Fixed at construction and returned by isMarkedNullable, whatever the delegate would report.
     */
    public final boolean markedNullable;

    public CapturingTypeDelegate(TypeApproximator delegate, boolean markedNullable) {
        this.markedNullable = markedNullable;
        this.delegate = delegate;
    }

    @Override
    public final db.h_2 withAnnotations(db.h_2 annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return this.delegate.withAnnotations(annotations);
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.markedNullable;
    }

    @Override
    public final boolean isSpecial() {
        return this.delegate.isSpecial();
    }

    @Override
    public final boolean hasFlexibleBounds() {
        return this.delegate.hasFlexibleBounds();
    }

    @Override
    public final v_2 approximateTopLevel(v_2 kotlinType, VarianceKind varianceKind) {
        Intrinsics.checkNotNullParameter(kotlinType, "topLevelType");
        Intrinsics.checkNotNullParameter(varianceKind, "position");
        return this.delegate.approximateTopLevel(kotlinType, varianceKind);
    }

    @Override
    public final P_2 approximateCapturedType(v_2 kotlinType) {
        // A null from the delegate means no approximation exists, and it is returned as null
        // without further processing.
        P_2 approximateCapturedType = this.delegate.approximateCapturedType(kotlinType);
        if (approximateCapturedType == null) {
            return null;
        }
        // The declaration comes from the type's constructor, z0(), and may be absent.
        cb.h_2 declarationDescriptor = kotlinType.z0().getDeclarationDescriptor();
        // A declaration that is missing or not a ClassDescriptorOwner becomes a null owner for
        // projectWithOwner.
        ClassDescriptorOwner classDescriptorOwner = declarationDescriptor instanceof ClassDescriptorOwner ? (ClassDescriptorOwner) declarationDescriptor : null;
        return ClassIdFactory.projectWithOwner(approximateCapturedType, classDescriptorOwner);
    }
}
