package app.picture.preview;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;

/**
 * kotlin-reflect's member visitor of AbstractBinaryClassAnnotationAndConstantLoader (its
 * loadAnnotationsAndInitializers object) and that visitor's method-annotation visitor, built for
 * CallbackBridge, which copies the member visitor: both are an anonymous object and its inner
 * class, so they are reached by reflection and work only while kotlin-reflect keeps those names.
 */
public final class MemberAnnotationVisitors {
    private static final String MEMBER_VISITOR =
            "kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader$loadAnnotationsAndInitializers$1";

    private MemberAnnotationVisitors() {
    }

    /**
     * The visitor that collects the annotations of the method with the given signature into
     * memberAnnotations, for the loader.
     */
    public static KotlinJvmBinaryClass.MethodAnnotationVisitor forMethod(Object loader, Object memberAnnotations, MemberSignature signature) {
        try {
            Class outerClass = Class.forName(MEMBER_VISITOR);
            Constructor outerConstructor = outerClass.getDeclaredConstructors()[0];
            outerConstructor.setAccessible(true);
            Object memberVisitor = outerConstructor.newInstance(loader, memberAnnotations, null, new HashMap(), new HashMap());
            Class visitorClass = Class.forName(MEMBER_VISITOR + "$AnnotationVisitorForMethod");
            Constructor visitorConstructor = visitorClass.getDeclaredConstructor(outerClass, MemberSignature.class);
            visitorConstructor.setAccessible(true);
            return (KotlinJvmBinaryClass.MethodAnnotationVisitor) visitorConstructor.newInstance(memberVisitor, signature);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
