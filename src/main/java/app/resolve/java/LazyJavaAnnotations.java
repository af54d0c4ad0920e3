/*
 * Exposes the annotations of one Java annotation owner both as a lookup by name and as an
 * iterable. The constructor builds annotationsByFqName once through the context's storage manager,
 * and both k and iterator map owner annotations through it. When no owner annotation matches, k
 * falls back to mb.c_2.a for the requested name.
 */
package app.resolve.java;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import Ab.f_2;

import C8.r_2;

import kotlin.jvm.internal.Intrinsics;

import Qb.j_2;

import app.lantaren.sequence.g;
import app.lantaren.sequence.i;
import app.lantaren.sequence.k_2;
import app.lantaren.sequence.o_2;
import app.lantaren.sequence.s_2;

import db.h_2;

import app.moment.F0_2;

public final class LazyJavaAnnotations implements h_2 {
    public final j_2 annotationsByFqName;
    public final rb.b_2 annotationOwner;
    public final r_2 context;
    public final boolean includeInherited;

    public LazyJavaAnnotations(r_2 c, rb.b_2 annotationOwner, boolean includeInherited) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(annotationOwner, "annotationOwner");
        this.context = c;
        this.annotationOwner = annotationOwner;
        this.includeInherited = includeInherited;
        // Created once per instance, so repeated lookups for the same owner annotation share this
        // one function.
        this.annotationsByFqName = ((JavaResolveContext) c.b).storageManager.c(new F0_2(16, this));
    }

    @Override
    public final boolean h(Ab.c_2 fqName) {
        return T9.a_2.s(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        return this.annotationOwner.e().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        rb.b_2 javaAnnotationOwner = this.annotationOwner;
        s_2 mapped = cc.m.O(CollectionsKt.asSequence((Iterable) javaAnnotationOwner.e()), this.annotationsByFqName);
        f_2 defaultName = mb.c_2.a;
        // The owner's own annotations, mapped through annotationsByFqName, come first. A single
        // extra entry from mb.c_2.a for Za.m.m_2 follows them.
        return new cc.f_2(new g(cc.m.K(ArraysKt.asList(new k_2[]{mapped, ArraysKt.asList(new Object[]{mb.c_2.a(Za.m.m_2, javaAnnotationOwner, this.context)})})), false, o_2.j));
    }

    @Override
    public final db.b_2 k(Ab.c_2 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        rb.b_2 javaAnnotationOwner = this.annotationOwner;
        ib.d_2 javaAnnotation = javaAnnotationOwner.a(fqName);
        // A missing owner annotation and a null mapping both fall through to the fallback below.
        db.b_2 annotation = javaAnnotation != null ? (db.b_2) this.annotationsByFqName.invoke(javaAnnotation) : null;
        if (annotation != null) {
            return annotation;
        }
        f_2 defaultName = mb.c_2.a;
        return mb.c_2.a(fqName, javaAnnotationOwner, this.context);
    }
}
