// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestRecord: what the SDK reports about one of its requests.
package report;

public class RequestRecord {
    public String requestId;
    public String url;
    public String response;
    public int retCode;
    public String retMsg;

    public RequestRecord(String requestId) {
        this.requestId = requestId;
    }
}
