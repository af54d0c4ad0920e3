// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// FqsResult: the outcome code and message of a service lookup.
package results;

public class FqsResult {
    public final int kind;
    public int code;
    public String message;

    public FqsResult(int kind) {
        this.kind = kind;
    }
}
