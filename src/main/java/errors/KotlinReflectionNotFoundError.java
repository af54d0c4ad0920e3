/*
 * An Error with a fixed default message saying kotlin-reflect is missing at runtime. Other
 * constructors take a custom message, a message with a cause, or a message with an int.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinReflectionNotFoundError extends Error {
    public KotlinReflectionNotFoundError() {
        super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }

    /**
     * Rejects a null message through Intrinsics; the check runs after super has already stored the
     * message.
     */
    public KotlinReflectionNotFoundError(String message, int kind) {
        super(message);
        // Every kind checks the message the same way.
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * Unlike the constructor with the int, this one accepts a null message without any check.
     */
    public KotlinReflectionNotFoundError(String message) {
        super(message);
    }

    public KotlinReflectionNotFoundError(String message, Throwable cause) {
        super(message, cause);
    }
}
