package Nb;

import app.guide.DeserializationContext;

/** A deserialization context's member deserializer (DeserializationContext.classDataFinder): the context it reads members in. */
public final class r_2 {
    public final DeserializationContext c;

    public r_2(DeserializationContext c) {
        this.c = c;
    }
}
