// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// AsyncResult: the outcome of a request that answers on another thread: a code (0 = success) and,
// on success, the value.
package results;

public class AsyncResult {
    public final int code;
    public final Object value;

    public AsyncResult(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
