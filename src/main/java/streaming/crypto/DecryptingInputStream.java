/*
 * On the first non-empty read, tries the raw-prefix entries of the primitive set one by one,
 * rewinding the ciphertext between attempts. Every later read goes to the decrypting stream of the
 * entry that succeeded. Before the first read, the caller must supply a ciphertext stream that
 * supports mark and reset and is marked at its start. The search runs only once, and every read
 * after a failed search throws. All reads are synchronized on this stream.
 */
package streaming.crypto;

import app.callbacks.DynamicHolder;

import keyset.info.KeyPrefix;
import keyset.info.PrimitiveEntry;
import keyset.info.StreamingCipher;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.List;

/**
 * Decrypts a ciphertext stream with the first raw-prefixed key whose stream yields data.
 */
public final class DecryptingInputStream extends InputStream {
    /**
     * Set at the first non-empty read so the key search is never repeated.
     */
    public boolean searched;
    public InputStream ciphertextStream;
    public InputStream currentStream;
    public DynamicHolder primitiveSet;
    public byte[] associatedData;

    @Override
    public final synchronized int available() throws IOException {
        // Until a key has been chosen, no bytes are reported as available.
        return this.currentStream == null ? 0 : this.currentStream.available();
    }

    @Override
    public final synchronized void close() throws IOException {
        // Closes the underlying ciphertext stream, not currentStream.
        this.ciphertextStream.close();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final synchronized int read() throws IOException {
        byte[] b = new byte[1];
        // Masking with 0xff returns a byte of -1 as 255, so it cannot be mistaken for end of
        // stream.
        return read(b) == 1 ? b[0] & 0xff : -1;
    }

    @Override
    public final synchronized int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final synchronized int read(byte[] dst, int offset, int length) throws IOException {
        // Zero-length reads return early, so they never start the key search.
        if (length == 0) {
            return 0;
        }
        if (this.currentStream != null) {
            return this.currentStream.read(dst, offset, length);
        }
        if (this.searched) {
            throw new IOException("No matching key found for the ciphertext in the stream.");
        }
        this.searched = true;
        for (PrimitiveEntry primitiveEntry : (List<PrimitiveEntry>) this.primitiveSet.getEntries(KeyPrefix.RAW)) {
            try {
                // Lets the checked GeneralSecurityException be caught below.
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                InputStream candidate = ((StreamingCipher) primitiveEntry.primitive).newDecryptingStream(this.ciphertextStream, this.associatedData);
                int read = candidate.read(dst, offset, length);
                // Only a read of 0 counts as a failure. A result of -1, meaning an empty
                // plaintext, still makes this entry the chosen stream.
                if (read == 0) {
                    throw new IOException("Could not read bytes from the ciphertext stream");
                }
                this.currentStream = candidate;
                // Moving the mark with a read limit of 0 lets a buffering stream drop the bytes it
                // kept for rewinding.
                this.ciphertextStream.mark(0);
                return read;
            } catch (IOException | GeneralSecurityException attemptExceptin) {
                // Rewind so the next key starts from the beginning of the ciphertext.
                this.ciphertextStream.reset();
            }
        }
        // Reached when there are no raw entries or every entry failed.
        throw new IOException("No matching key found for the ciphertext in the stream.");
    }
}
