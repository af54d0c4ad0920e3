/*
 * Supplies the initializer for AudioEffectStoreImpl's lazy singleton. Each invoke builds a new
 * store, so only the Lazy keeps a single instance.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

// Creates the shared audio effect store on first use.
public final class AudioEffectStoreFactory extends Lambda implements Function0 {
    public static final AudioEffectStoreFactory INSTANCE = new AudioEffectStoreFactory();

    public AudioEffectStoreFactory() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AudioEffectStoreImpl();
    }
}
