package androidx.appcompat.widget;

/**
 * Holder of eight values that its callers read back by field: the gift panel's host (activity
 * in b, scope in c, target id in d, scene in e, room id in f, the dismiss callback in g_2 and the
 * result callback in h) and the other eight-value holders built the same way.
 */
public final class n1_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g_2;
    public Object h;

    public n1_2(Object b, Object a, Object c, Object d, Object e, Object f, Object g_2, Object h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g_2 = g_2;
        this.h = h;
    }

    /**
     * A type deserializer's values (DeserializationContext.memberDeserializer): its context in b,
     * the parent deserializer in a, the type parameter protos in c, the debug name in d and the
     * container's name in e.
     */
    public n1_2(Object context, Object parent, Object typeParameters, Object debugName, Object containerName) {
        this(context, parent, typeParameters, debugName, containerName, null, null, null);
    }
}
