/*
 * Registers streaming encryption support when the class is first initialized. It registers a key
 * manager for StreamingKey, then one for SegmentedStreamingKey, each with a single StreamingCipher
 * factory, and then a wrapper that turns a primitive set into one StreamingCipher. A registration
 * failure makes class initialization fail, so the class stays unusable.
 */
package streaming.crypto;

import keyset.info.KeyRegistry;
import keyset.info.StreamingCipher;

import keymanager.KeyTypeManager;
import keymanager.PrimitiveCreator;

import proto.ConfigProto;
import proto.SegmentedStreamingKey;
import proto.StreamingKey;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class StreamingAeadConfig{

    /**
     * Because it is assigned in the static block rather than as a constant, reading it forces
     * class initialization and therefore runs the registrations below.
     */
    public static final int version;

    static {
        version = 0;
        // Each factory list is checked for duplicate primitives; the resulting maps are not kept.
        PrimitiveCreator[] streamingFactories = {new PrimitiveCreator(12, StreamingCipher.class)};
        HashMap streamingFactoryMap = new HashMap<>();
        // With a single factory the loop runs once. The IllegalArgumentException is raised only
        // when two factories share a primitive class.
        for (int i = 0; i < 1; i++) {
            PrimitiveCreator factory = streamingFactories[i];
            boolean containsKey = streamingFactoryMap.containsKey(factory.primitiveClass);
            Class primitiveClass = factory.primitiveClass;
            if (containsKey) {
                String message = androidx.security.crypto.a_2.l(primitiveClass,
                        new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
                throw new IllegalArgumentException(message);
            }
            streamingFactoryMap.put(primitiveClass, factory);
        }
        Class streamingPrimitiveClass = streamingFactories[0].primitiveClass;
        Collections.unmodifiableMap(streamingFactoryMap);
        PrimitiveCreator[] segmentedFactories = {new PrimitiveCreator(13, StreamingCipher.class)};
        HashMap segmentedFactoryMap = new HashMap<>();
        PrimitiveCreator segmentedFactory = segmentedFactories[0];
        boolean containsKey = segmentedFactoryMap.containsKey(segmentedFactory.primitiveClass);
        Class segmentedClass = segmentedFactory.primitiveClass;
        if (containsKey) {
            String message = androidx.security.crypto.a_2.l(segmentedClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
            throw new IllegalArgumentException(message);
        }
        segmentedFactoryMap.put(segmentedClass, segmentedFactory);
        Class segmentedPrimitiveClass = segmentedFactories[0].primitiveClass;
        Collections.unmodifiableMap(segmentedFactoryMap);
        int configNameField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            // The StreamingKey manager is registered first, then the segmented one, then the
            // wrapper. A GeneralSecurityException from any of these skips the steps after it.
            KeyRegistry.registerKeyManager(new KeyTypeManager(
                    StreamingKey.class, new PrimitiveCreator[]{new PrimitiveCreator(12, StreamingCipher.class)}, 11), true);
            KeyRegistry.registerKeyManager(
                    new KeyTypeManager(SegmentedStreamingKey.class, new PrimitiveCreator[]{new PrimitiveCreator(13, StreamingCipher.class)}, 12), true);
            // The wrapper produces StreamingAeadWrapper objects that combine a set's entries into
            // one StreamingCipher.
            KeyRegistry.registerWrapper(new StreamingAeadKeyManager());
        } catch (GeneralSecurityException e) {
            // Wrapping the exception fails class initialization, and any later use of the class
            // throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
