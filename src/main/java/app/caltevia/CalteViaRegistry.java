/*
 * Registers MAC support once, when the class is first initialized. The static block builds a
 * provider map keyed by primitive class and then calls registerKeyManagers, which adds two
 * MacKeyManager instances and the PrefixedMacFactory wrapper to KeyRegistry. A registration
 * failure surfaces as an ExceptionInInitializerError, so the class cannot be used after one.
 */
package app.caltevia;

import keyset.info.KeyRegistry;
import keyset.info.MacPrimitive;

import keymanagers.MacKeyManager;
import keymanagers.PrimitiveProvider;

import proto.AesCmacKey;
import proto.RegistryConfig;

import androidx.security.crypto.a_2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class CalteViaRegistry {
    static {
        PrimitiveProvider[] providers = {new PrimitiveProvider(11, MacPrimitive.class)};
        HashMap hashMap = new HashMap();
        PrimitiveProvider provider = providers[0];
        // A duplicate primitive class is rejected with IllegalArgumentException; with the single
        // provider here the map is still empty at this point.
        if (hashMap.containsKey(provider.primitiveClass)) {
            throw new IllegalArgumentException(a_2.l(provider.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
        hashMap.put(provider.primitiveClass, provider);
        Class cls = providers[0].primitiveClass;
        Collections.unmodifiableMap(hashMap);
        int i = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            registerKeyManagers();
        } catch (GeneralSecurityException e) {
            // A static block cannot throw checked exceptions, so the registration failure is
            // rethrown as an initializer error.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerKeyManagers() throws GeneralSecurityException {
        KeyRegistry.registerKeyManager(new MacKeyManager(), true);
        MacKeyManager keyManager = new MacKeyManager(AesCmacKey.class, new PrimitiveProvider[]{new PrimitiveProvider(10, MacPrimitive.class)}, 9);
        KeyRegistry.registerKeyManager(keyManager, true);
        // Registers the factory whose getPrimitive wraps a key holder in a PrefixedMac.
        KeyRegistry.registerPrimitiveWrapper(new PrefixedMacFactory());
    }
}
