/*
 * Serializable wrapper around one result value that is either a plain success value or a Failure,
 * with static helpers that take the Throwable out of such values. equals and hashCode follow the
 * wrapped value, and toString prints a Failure as itself and anything else inside Success(...).
 */
package wallet.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Returns null for any value that is not a Failure, null included.
     */
    public static final Throwable exceptionOf(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }

    /**
     * The throwable of a failed result value: a kotlin.Result failure (as ResultKt.createFailure
     * makes them) or a Failure; null for any other value.
     */
    public static final Throwable exceptionOrNull(Object value) {
        if (value instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) value).exception;
        }
        return exceptionOf(value);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Result) && Intrinsics.areEqual(this.value, ((Result) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A wrapped null hashes to 0, consistent with equals treating two null-wrapping Results as
        // equal.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        if (obj instanceof Failure) {
            return obj.toString();
        }
        // Example: a wrapped 5 prints Success(5), and a wrapped null prints Success(null).
        return "Success(" + obj + ")";
    }
}
