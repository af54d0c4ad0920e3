/*
 * Key manager for AES-CMAC key formats. parseKey reads a serialized AesCmacKeyFormat, validateKey
 * checks it, and createKey turns a format into a new AesCmacKey with freshly generated random key
 * bytes. The format's params pass unchanged into the key, and MacKeyManager.validateParams is the
 * shared parameter check.
 */
package app.caltevia;

import keyset.info.TypeWrapper;

import keymanagers.MacKeyManager;

import cryptoutil.RandomBytes;

import proto.AesCmacKey;
import proto.AesCmacKeyFormat;
import proto.AesCmacParams;

import com.google.crypto.tink.shaded.protobuf.B_2;
import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.g;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.n_2;
import com.google.crypto.tink.shaded.protobuf.t;

import java.security.GeneralSecurityException;

public final class CalteViaKeyManager extends TypeWrapper {
    public CalteViaKeyManager(int i, Object obj) {
        super(i, obj);
    }

    @Override // keyset.info.TypeWrapper
    public final a_2 parseKey(h_2 serialized) throws B_2 {
        return AesCmacKeyFormat.parseFrom(serialized, n_2.a());
    }

    @Override // keyset.info.TypeWrapper
    public final void validateKey(a_2 message) throws GeneralSecurityException {
        AesCmacKeyFormat keyFormat = (AesCmacKeyFormat) message;
        MacKeyManager.validateParams(keyFormat.getParams());
        // Only 32-byte keys pass; every other size, including 0, is rejected after the params have
        // already been checked.
        if (keyFormat.getKeySize() != 32) {
            throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
        }
    }

    @Override // keyset.info.TypeWrapper
    public final Object createKey(a_2 message) {
        AesCmacKeyFormat keyFormat = (AesCmacKeyFormat) message;
        t builder = AesCmacKey.newBuilder();
        builder.c();
        AesCmacKey.initVersion((AesCmacKey) builder.b);
        // The length comes straight from the format, and createKey does no size check of its own.
        // The 32-byte rule therefore holds only where validateKey ran on the same format.
        byte[] keyBytes = RandomBytes.generate(keyFormat.getKeySize());
        g keyValue = h_2.m(0, keyBytes.length, keyBytes);
        builder.c();
        AesCmacKey.setKeyValue((AesCmacKey) builder.b, keyValue);
        AesCmacParams params = keyFormat.getParams();
        builder.c();
        AesCmacKey.setParams((AesCmacKey) builder.b, params);
        return (AesCmacKey) builder.a();
    }
}
