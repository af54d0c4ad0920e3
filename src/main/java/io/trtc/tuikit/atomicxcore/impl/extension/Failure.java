/*
 * A Result that carries an ImageException. Two failures are equal when their errors are equal, and
 * the hash and the text form both come from the error.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import java.util.Objects;

public final class Failure extends Result {
    public final ImageException error;

    public Failure(final ImageException error) {
        super();
        this.error = error;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failure)) {
            return false;
        }
        if (!Objects.equals(this.error, ((Failure)o).error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(error=" + this.error + ")";
    }
}
