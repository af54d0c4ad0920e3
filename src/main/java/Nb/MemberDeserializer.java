package Nb;

import app.guide.DeserializationContext;

/** A deserialization context's member deserializer (DeserializationContext.classDataFinder): the context it reads members in. */
public final class MemberDeserializer {
    public final DeserializationContext context;

    public MemberDeserializer(DeserializationContext context) {
        this.context = context;
    }
}
