package annotationstore;

import java.util.HashMap;

/**
 * What a class's member visitor collects while kotlin-reflect reads its binary annotations
 * (GiftVideoController kinds 22 and 24 add to it): the annotations of each member signature, and
 * the annotation loader that builds them.
 */
public final class AnnotationStorage {
    public final HashMap memberAnnotations = new HashMap();
    public final Object loader;

    public AnnotationStorage(Object loader) {
        this.loader = loader;
    }
}
