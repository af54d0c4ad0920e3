/*
 * Presents a whole primitive set as one StreamingCipher. Encryption always goes through the
 * primary entry held in secondary. Decryption returns a DecryptingInputStream set up to search the
 * set's raw entries. primitiveSet must be assigned before either method is called.
 */
package streaming.crypto;

import app.callbacks.DynamicHolder;

import keyset.info.PrimitiveEntry;
import keyset.info.StreamingCipher;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public final class StreamingAeadWrapper implements StreamingCipher {
    public DynamicHolder primitiveSet;

    @Override
    public final InputStream newDecryptingStream(InputStream ciphertextStream, byte[] associatedData) {
        DecryptingInputStream decryptingInputStream = new DecryptingInputStream();
        decryptingInputStream.searched = false;
        decryptingInputStream.currentStream = null;
        decryptingInputStream.primitiveSet = this.primitiveSet;
        // A stream without mark support is wrapped in a BufferedInputStream, so that failed key
        // attempts can reset to the start.
        if (ciphertextStream.markSupported()) {
            decryptingInputStream.ciphertextStream = ciphertextStream;
        } else {
            decryptingInputStream.ciphertextStream = new BufferedInputStream(ciphertextStream);
        }
        // Marks the start so each key attempt can rewind to it.
        decryptingInputStream.ciphertextStream.mark(Integer.MAX_VALUE);
        // Cloning keeps later changes by the caller out of decryption. A null array throws
        // NullPointerException here.
        decryptingInputStream.associatedData = (byte[]) associatedData.clone();
        return decryptingInputStream;
    }

    @Override
    public final OutputStream newEncryptingStream(FileOutputStream ciphertextDestination, byte[] associatedData) throws IOException, GeneralSecurityException {
        return ((StreamingCipher) ((PrimitiveEntry) this.primitiveSet.secondary).primitive).newEncryptingStream(ciphertextDestination, associatedData);
    }
}
