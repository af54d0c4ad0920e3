// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DownloadTrace: the trace of one download (its sequence id and timings), reported with the result.
package downloadtrace;

public class DownloadTrace {
    public String seqId;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "{seqId=" + seqId + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
