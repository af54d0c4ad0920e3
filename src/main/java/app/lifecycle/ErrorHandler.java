package app.lifecycle;

/**
 * Reports a failure that the app survives, under a category such as "gift.svga.decode", as the
 * crash reporter's recordNonFatal does.
 */
public interface ErrorHandler {
    void invoke(String category, Throwable error);
}
