/*
 * Contract for a resource that can be released with dispose and whose state is queried with
 * isDisposed.
 */
package app.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
