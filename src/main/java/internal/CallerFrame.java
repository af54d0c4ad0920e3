package internal;

/**
 * A continuation that knows the frame that called it; SafeContinuation hands on its delegate's.
 */
public interface CallerFrame {
    CallerFrame getCallerFrame();
}
