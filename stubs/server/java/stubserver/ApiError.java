/* Stand-in for the app's server (kernel): an error answer, sent as {"code","msg"} in the envelope. */
package stubserver;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
