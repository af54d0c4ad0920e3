/*
 * Wraps one Annotation as a SourceDescriptor; with no equals or hashCode of its own, two keys are
 * equal only when they are the same object.
 */
package keys;

import constants.SourceDescriptor;

import java.lang.annotation.Annotation;

public final class AnnotationKey implements SourceDescriptor {

    public final Annotation annotation;

    public AnnotationKey(Annotation annotation) {
        this.annotation = annotation;
    }
}
