package app.errors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several failures gathered while disposing a set of resources, thrown once all of them were
 * visited. The first failure is the cause; the others are suppressed, so each shows in the trace.
 */
public final class MultipleErrorsException extends RuntimeException {
    public final List<Throwable> errors;

    public MultipleErrorsException(List<? extends Throwable> errors) {
        super(errors.size() + " exceptions occurred.", errors.isEmpty() ? null : errors.get(0));
        this.errors = Collections.unmodifiableList(new ArrayList<Throwable>(errors));
        for (int i = 1; i < errors.size(); i++) {
            addSuppressed(errors.get(i));
        }
    }
}
