/*
 * ClassCastException that carries only a message, so existing ClassCastException handlers also
 * catch it.
 */
package wallet.model;

public final class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String message) {
        super(message);
    }
}
