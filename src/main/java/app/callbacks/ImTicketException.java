/*
 * A checked exception that carries a numeric failure code alongside a fixed message.
 */
package app.callbacks;

public final class ImTicketException extends Exception {
    public final int code;

    public ImTicketException(int i) {
        super("\u83b7\u53d6\u6d88\u606f\u8fde\u63a5\u7968\u636e\u5931\u8d25");
        this.code = i;
    }
}
