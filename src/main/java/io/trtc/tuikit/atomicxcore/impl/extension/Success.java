/*
 * A Result that carries raw bytes. The hash is taken from the array contents, and the text form
 * lists every byte, so a large array gives a very long string.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import java.util.Arrays;
import java.util.Objects;

public final class Success extends Result {
    public final byte[] data;

    public Success(final byte[] data) {
        super();
        this.data = data;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Success)) {
            return false;
        }
        if (!Objects.equals(this.data, ((Success)o).data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return "Success(data=" + Arrays.toString(this.data) + ")";
    }
}
